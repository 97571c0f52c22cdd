/*
 * Relays full-screen content events for an interstitial to a mediation listener with the stored
 * adapter. Showing maps to opened and dismissal maps to closed; every other callback keeps the
 * base class behaviour.
 */
package app.ads.listeners;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class InterstitialListenerForwarder extends FullScreenContentCallback {
    public final AbstractAdViewAdapter adapter;
    public final MediationInterstitialListener listener;

    public InterstitialListenerForwarder(AbstractAdViewAdapter abstractAdViewAdapter, MediationInterstitialListener mediationInterstitialListener) {
        this.adapter = abstractAdViewAdapter;
        this.listener = mediationInterstitialListener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.listener.onAdClosed(this.adapter);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        this.listener.onAdOpened(this.adapter);
    }
}
