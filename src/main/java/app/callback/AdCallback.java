/*
 * Holds an owner, a kind and an extra value and forwards them to static helpers: a() always calls
 * j4.b regardless of kind, while invoke picks its target by kind, sending kind 0 to a_2.x and
 * every other kind to kn.X, with the listener argument last.
 */
package app.callback;

import com.applovin.exoplayer2.a.a_2;
import com.applovin.exoplayer2.a.b_2;
import com.yandex.mobile.ads.impl.dp;
import com.yandex.mobile.ads.impl.h4;
import com.yandex.mobile.ads.impl.j4;
import com.yandex.mobile.ads.impl.kn;
import com.yandex.mobile.ads.impl.r80;
import com.yandex.mobile.ads.impl.x8_2;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

public final class AdCallback implements com.applovin.exoplayer2.l.p_2.a_2, h4.a_2, r80.a_2 {

    public final int kind;
    public final Object owner;

    /**
     * Its type must match the path used: VideoAd for a(), Exception for kind 0, dp for any other
     * kind; a mismatch throws ClassCastException.
     */
    public final Object extra;

    public AdCallback(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void a() {
        j4.b((j4) this.owner, (VideoAd) this.extra);
    }

    @Override
    public final void invoke(Object o) {
        int kind = this.kind;
        Object extra = this.extra;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                a_2.x((b_2.a_2) owner, (Exception) extra, (b_2) o);
                return;
            default:
                kn.X((x8_2.a_2) owner, (dp) extra, (x8_2) o);
        }

    }
}
