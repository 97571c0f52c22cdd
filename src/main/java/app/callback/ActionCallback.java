/*
 * Adapts a three-argument static call to a one-argument callback: the callback and two values are
 * fixed at construction, and invoke supplies the listener as the last argument.
 */
package app.callback;

import com.applovin.exoplayer2.a.a_2;
import com.applovin.exoplayer2.a.b_2;
import com.applovin.exoplayer2.h.m_2;

public final class ActionCallback implements com.applovin.exoplayer2.l.p_2.a_2 {

    public final Object callback;

    public final Object first;
    public final Object second;

    public ActionCallback(b_2.a_2 callback, Object first, Object second) {
        this.callback = callback;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object o) {
        a_2.r((b_2.a_2) this.callback, (com.applovin.exoplayer2.h.j_2) this.first, (m_2) this.second, (b_2) o);
    }
}
