/*
 * Wraps three captured values and a variant. When invoked, variant 0 passes them with the event
 * argument to one static handler and every other variant passes them to another.
 */
package app.callback;

import com.applovin.exoplayer2.a.a_2;
import com.applovin.exoplayer2.a.b_2;
import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.j.h_2;

public final class EventCallback implements com.applovin.exoplayer2.l.p_2.a_2 {
    public final int variant;
    public final b_2.a_2 first;
    public final com.applovin.exoplayer2.g_2 second;
    public final Object third;

    public EventCallback(b_2.a_2 first, com.applovin.exoplayer2.g_2 second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        int variant = this.variant;
        b_2.a_2 first = this.first;
        Object third = this.third;
        com.applovin.exoplayer2.g_2 second = this.second;
        // The second field is declared with a shared supertype and cast down per branch, so
        // constructing with the wrong subtype for the variant fails only at invoke time, with
        // ClassCastException.
        switch (variant) {
            case 0:
                a_2.N(first, (ad_2) second, (h_2) third, (b_2) obj);
                return;
            default:
                a_2.l(first, (com.applovin.exoplayer2.v_2) second, (com.applovin.exoplayer2.c.h_2) third, (b_2) obj);
                return;
        }
    }
}
