/*
 * Binds an owner, a kind and an extra value and, on invoke, forwards them with the listener to a
 * static method picked by kind: 0 to a_2.E and 1 to a_2.c, both with a String extra, and any other
 * kind to kn.O with a dc0 extra.
 */
package app.callback;

import com.applovin.exoplayer2.a.a_2;
import com.applovin.exoplayer2.a.b_2;
import com.yandex.mobile.ads.impl.dc0;
import com.yandex.mobile.ads.impl.kn;
import com.yandex.mobile.ads.impl.r80;
import com.yandex.mobile.ads.impl.x8_2;

public final class ErrorCallback implements com.applovin.exoplayer2.l.p_2.a_2, r80.a_2 {

    public final int kind;
    public final Object owner;

    public final Object extra;

    public ErrorCallback(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void invoke(Object o) {
        int kind = this.kind;
        Object extra = this.extra;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                a_2.E((b_2.a_2) owner, (String) extra, (b_2) o);
                return;
            case 1:
                a_2.c((b_2.a_2) owner, (String) extra, (b_2) o);
                return;
            default:
                kn.O((x8_2.a_2) owner, (dc0) extra, (x8_2) o);
        }

    }
}
