/*
 * Forwards a fixed callback and payload, plus the listener passed to invoke, to one of two static
 * a_2 methods chosen by kind: kind 0 goes to a_2.R with an e_2 payload, any other kind to a_2.u
 * with an an.a_2 payload.
 */
package app.callback;

import com.applovin.exoplayer2.a.a_2;
import com.applovin.exoplayer2.a.b_2;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e_2;

public final class DispatchCallback2 implements com.applovin.exoplayer2.l.p_2.a_2 {

    public final int kind;
    public final b_2.a_2 callback;
    public final Object payload;

    public DispatchCallback2(b_2.a_2 callback, Object payload, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object o) {
        int kind = this.kind;
        b_2.a_2 callback = this.callback;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                a_2.R(callback, (e_2) payload, (b_2) o);
                return;
            default:
                a_2.u(callback, (an.a_2) payload, (b_2) o);
        }

    }
}
