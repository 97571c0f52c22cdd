/*
 * Holds two captured objects for two callbacks. invoke forwards them with the event argument to
 * one static handler, and onActivityCreated passes them with the newly created activity to
 * another.
 */
package app.callback;

import android.app.Activity;

import com.applovin.exoplayer2.a.a_2;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.impl.mediation.debugger.ui.a.d_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.b_2;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;

public final class WaterfallActivityCallback implements com.applovin.exoplayer2.l.p_2.a_2, b_2.a_2 {
    public final Object first;
    public final Object second;

    public WaterfallActivityCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        a_2.G((com.applovin.exoplayer2.a.b_2.a_2) this.first, (e_2) this.second, (com.applovin.exoplayer2.a.b_2) obj);
    }

    @Override // com.applovin.impl.sdk.utils.b_2.a_2
    public final void onActivityCreated(Activity activity) {
        d_2.d((com.applovin.impl.mediation.debugger.b.a.a_2) this.first, (o_2) this.second,
                (MaxDebuggerAdUnitWaterfallsListActivity) activity);
    }
}
