/*
 * Captures three objects and a variant so that one instance can serve as an invoke callback for
 * either library interface or as a click listener. invoke picks a static handler by variant and
 * passes it the three captured values plus the event argument. onClick ignores the variant and
 * forwards the captured values with the clicked source and item to a single handler.
 */
package app.callback;

import com.applovin.exoplayer2.a.a_2;
import com.applovin.exoplayer2.a.b_2;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.impl.mediation.debugger.ui.d.d_2;
import com.applovin.impl.sdk.o_2;
import com.yandex.mobile.ads.impl.cn;
import com.yandex.mobile.ads.impl.dc0;
import com.yandex.mobile.ads.impl.kn;
import com.yandex.mobile.ads.impl.r80;
import com.yandex.mobile.ads.impl.v80;
import com.yandex.mobile.ads.impl.x8_2;
import com.yandex.mobile.ads.impl.yv;

public final class DispatchCallback implements com.applovin.exoplayer2.l.p_2.a_2, d_2.a_2, r80.a_2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchCallback(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2, r80.a_2
    public final void invoke(Object obj) {
        int variant = this.variant;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Variants 0 and 2 each have their own handler, while 1 and any unlisted value share the
        // default handler. The three captured objects must have the types the chosen branch casts
        // to, or invoke throws ClassCastException.
        switch (variant) {
            case 0:
                a_2.F((b_2.a_2) first, (com.applovin.exoplayer2.v_2) second, (h_2) third, (b_2) obj);
                return;
            case 1:
            default:
                kn.G((x8_2.a_2) first, (v80) second, (dc0) third, (x8_2) obj);
                return;
            case 2:
                kn.w((x8_2.a_2) first, (yv) second, (cn) third, (x8_2) obj);
                return;
        }
    }

    @Override // com.applovin.impl.mediation.debugger.ui.d.d_2.a_2
    public final void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 source,
            com.applovin.impl.mediation.debugger.ui.d.c_2 item) {
        com.applovin.impl.mediation.debugger.ui.a.c_2.a((com.applovin.impl.mediation.debugger.ui.a.c_2) this.first,
                (o_2) this.second, (com.applovin.impl.mediation.debugger.b.a.a_2) this.third, source, item);
    }
}
