/*
 * Stores a callback, an index and two an.e_2 values and hands them, with the listener given to
 * invoke, to a_2.f0.
 */
package app.callback;

import com.applovin.exoplayer2.a.a_2;
import com.applovin.exoplayer2.a.b_2;
import com.applovin.exoplayer2.an;

public final class ExtractorCallback implements com.applovin.exoplayer2.l.p_2.a_2 {

    public final b_2.a_2 callback;
    public final int index;

    public final an.e_2 first;
    public final an.e_2 second;

    public ExtractorCallback(b_2.a_2 callback, an.e_2 first, an.e_2 second, int index) {
        this.callback = callback;
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object o) {
        an.e_2 second = this.second;
        b_2 listener = (b_2) o;
        // f0 takes the index as its second argument, while the constructor takes it last.
        a_2.f0(this.callback, this.index, this.first, second, listener);
    }
}
