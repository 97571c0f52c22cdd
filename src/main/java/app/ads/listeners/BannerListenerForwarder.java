/*
 * Relays each banner ad event to a mediation listener, always passing the stored adapter as the
 * event source. Load errors pass through unchanged, and app events are forwarded to zzd with their
 * name and data.
 */
package app.ads.listeners;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.mediation.MediationBannerListener;

public final class BannerListenerForwarder extends AdListener implements AppEventListener, zza {
    public final AbstractAdViewAdapter adapter;
    public final MediationBannerListener listener;

    public BannerListenerForwarder(AbstractAdViewAdapter abstractAdViewAdapter, MediationBannerListener mediationBannerListener) {
        this.adapter = abstractAdViewAdapter;
        this.listener = mediationBannerListener;
    }

    @Override
    public void onAdClicked() {
        this.listener.onAdClicked(this.adapter);
    }

    @Override
    public void onAdClosed() {
        this.listener.onAdClosed(this.adapter);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.listener.onAdFailedToLoad(this.adapter, loadAdError);
    }

    @Override
    public void onAdLoaded() {
        this.listener.onAdLoaded(this.adapter);
    }

    @Override
    public void onAdOpened() {
        this.listener.onAdOpened(this.adapter);
    }

    /**
     * Both strings go to the listener unchanged and in the same order.
     */
    @Override
    public void onAppEvent(String str, String str2) {
        this.listener.zzd(this.adapter, str, str2);
    }
}
