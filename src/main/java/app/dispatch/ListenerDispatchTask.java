/*
 * Runnable that stores a target and an argument and, when run, forwards them to one static call
 * chosen by an integer type, casting both to the types that call expects.
 */
package app.dispatch;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

public final class ListenerDispatchTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public ListenerDispatchTask(Object target, int type, Object argument) {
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
            case 0: com.applovin.exoplayer2.b.g_2.a_2.b((com.applovin.exoplayer2.b.g_2.a_2) target, (com.applovin.exoplayer2.c.e_2) argument); break;
            case 1: com.applovin.exoplayer2.d.g_2.a_2.f((com.applovin.exoplayer2.d.g_2.a_2) target, (com.applovin.exoplayer2.d.g_2) argument);break;
            // Every type other than 0 and 1 takes this path.
            default:
                InterstitialAd.a((InterstitialAd)target, (AdRequest)argument);
        }
    }
}
