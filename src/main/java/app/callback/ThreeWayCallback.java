/*
 * Captures two objects and a variant and, on invoke, passes them with the event argument to one of
 * three static handlers. Variants 0 and 1 pick the first two, and any other value picks the third.
 */
package app.callback;

import com.applovin.exoplayer2.a.a_2;
import com.applovin.exoplayer2.a.b_2;
import com.applovin.exoplayer2.ak_2;
import com.applovin.exoplayer2.c.e_2;
import com.yandex.mobile.ads.impl.kn;
import com.yandex.mobile.ads.impl.r80;
import com.yandex.mobile.ads.impl.wq0;
import com.yandex.mobile.ads.impl.x8_2;

public final class ThreeWayCallback implements com.applovin.exoplayer2.l.p_2.a_2, r80.a_2 {
    public final int variant;
    public final Object first;
    public final Object second;

    public ThreeWayCallback(Object first, int variant, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2, r80.a_2
    public final void invoke(Object obj) {
        int variant = this.variant;
        Object second = this.second;
        Object first = this.first;
        // The casts happen here, so the captured objects must match the types the chosen branch
        // expects or invoke throws ClassCastException.
        switch (variant) {
            case 0:
                a_2.g0((b_2.a_2) first, (ak_2) second, (b_2) obj);
                return;
            case 1:
                a_2.j0((b_2.a_2) first, (e_2) second, (b_2) obj);
                return;
            default:
                kn.H((x8_2.a_2) first, (wq0) second, (x8_2) obj);
                return;
        }
    }
}
