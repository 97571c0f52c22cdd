/*
 * Runnable that forwards a stored target and argument to one of four static calls chosen by an
 * integer type, casting both values for that call.
 */
package app.dispatch;

import android.graphics.SurfaceTexture;

import com.applovin.exoplayer2.m.n_2;
import com.applovin.exoplayer2.m.o_2;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.impl.tt0;
import com.yandex.mobile.ads.impl.w31;

public final class ListenerEventTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public ListenerEventTask(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int t = type;
        Object target = this.target;
        Object argument = this.argument;
        switch (t) {
            case 0: com.applovin.exoplayer2.b.g_2.a_2.h((com.applovin.exoplayer2.b.g_2.a_2)target, (com.applovin.exoplayer2.c.e_2)argument); break;
            case 1: n_2.a_2.h((n_2.a_2)target, (o_2) argument); break;
            case 2: tt0.b((tt0)target, (ImpressionData) argument);break;
            // Reached for type 3 and for any other value outside 0 to 2.
            default: w31.b((w31)target,(SurfaceTexture) argument);
        }
    }
}
