/*
 * Holds a target, a boolean and a variant. On invoke it passes them, together with the received
 * argument, to one of two static handlers, so a single small object satisfies both listener
 * interfaces.
 */
package app.callback;

import com.applovin.exoplayer2.a.a_2;
import com.applovin.exoplayer2.a.b_2;
import com.yandex.mobile.ads.impl.kn;
import com.yandex.mobile.ads.impl.r80;
import com.yandex.mobile.ads.impl.x8_2;

public final class BooleanCallback implements com.applovin.exoplayer2.l.p_2.a_2, r80.a_2 {
    public final int variant;
    public final boolean flag;
    public final Object target;

    public BooleanCallback(int variant, Object target, boolean flag) {
        this.variant = variant;
        this.target = target;
        this.flag = flag;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2, r80.a_2
    public final void invoke(Object obj) {
        int variant = this.variant;
        boolean flag = this.flag;
        Object target = this.target;
        // Variant 0 selects the first handler; every other value falls through to the second.
        switch (variant) {
            case 0:
                a_2.A((b_2.a_2) target, flag, (b_2) obj);
                return;
            default:
                kn.P((x8_2.a_2) target, flag, (x8_2) obj);
                return;
        }
    }
}
