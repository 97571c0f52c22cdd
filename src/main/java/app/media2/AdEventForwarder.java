/*
 * Fans out ad events from one session to several listener slots, each an AtomicReference so a
 * listener can be stored or cleared from another thread while events arrive. Each callback either
 * reads a slot once, casts the listener to the type that slot is used with and calls it directly,
 * or hands a callback object to ListenerDispatch.dispatch for that slot. A direct call that fails
 * with a RemoteException is logged as an error and a NullPointerException as a warning, so the
 * failure does not reach the caller and later deliveries in the same event still run. Besides the
 * slots, onAdLeftApp also updates the state bound to the session.
 */
package app.media2;

import android.os.Parcel;
import android.os.RemoteException;

import app.ads.MultiCallback;

import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzs;
import com.google.android.gms.ads.rewarded.OnAdMetadataChangedListener;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Implements eight listener interfaces so one object can fill every listener role it forwards for.
 */
public final class AdEventForwarder
  implements OnAdMetadataChangedListener, AdFailureListener, AdAppEventListener, AdImpressionListener, AdLifecycleListener, AdFullScreenListener, AdHandoff, AdVideoListener {

    /**
     * Every slot starts empty and is read with get() at delivery time, so a listener stored
     * mid-event is seen only by reads that happen after the store.
     */
    public final AtomicReference metadataListeners = new AtomicReference<>();
    public final AtomicReference adFailedListeners = new AtomicReference<>();
    public final AtomicReference rewardedListeners = new AtomicReference<>();
    public final AtomicReference adListeners = new AtomicReference<>();
    public final AtomicReference appEventTargets = new AtomicReference<>();
    /**
     * Holds the receiver that onAppEvent reaches through a Parcel transaction instead of a direct
     * method call.
     */
    public final AtomicReference remoteListeners = new AtomicReference<>();
    /**
     * Read only by onAdFailedToShow.
     */
    public final AtomicReference fullScreenListeners = new AtomicReference<>();
    /**
     * Session whose binding onAdLeftApp checks and updates.
     */
    public final AdSession source;

    public AdEventForwarder(AdSession source) {
        this.source = source;
    }

    @Override
    public final void onAdFailedToShow(final zzs loaded) {
        // Reading the slot once into a local keeps the null check and the call on the same
        // listener even if another thread replaces it in between.
        final Object listener = this.fullScreenListeners.get();
        if (listener != null) {
            try {
                ((zzdg) listener).zze(loaded);
            } catch (final RemoteException remoteException) {
                // Both catches only log, so a failed delivery never propagates back to whoever
                // raised this event.
                AdLog.error("#007 Could not call remote method.", remoteException);
            } catch (final NullPointerException nullPointerException) {
                AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", nullPointerException);
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(final zze error) {
        // The code is read once and reused for the code-only callback and the direct listener call
        // below.
        final int code = error.zza;
        // Failure listeners are notified twice, in order: first with the whole error object, then
        // with just its code.
        ListenerDispatch.dispatch(this.adFailedListeners, new FailureCallback(1, error));
        ListenerDispatch.dispatch(this.adFailedListeners, new ErrorCodeCallback(code));
        final Object callback = this.adListeners.get();
        if (callback != null) {
            try {
                ((RewardedAdCallback) callback).onFailedToLoad(code);
            } catch (final RemoteException remoteException) {
                AdLog.error("#007 Could not call remote method.", remoteException);
            } catch (final NullPointerException nullPointerException) {
                AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", nullPointerException);
            }
        }
    }

    @Override
    public final void onAppEvent(final RewardItemData item, final String s, final String s2) {
        // One app event reaches four slots in this order: rewarded listeners, app-event targets,
        // ad listeners, then the remote receiver.
        ListenerDispatch.dispatch(this.rewardedListeners, new RewardCallback(item, 5));
        ListenerDispatch.dispatch(this.appEventTargets, new AppEventCallback(item, s, s2, 2));
        ListenerDispatch.dispatch(this.adListeners, new Binding(item, 11));
        final Object receiver = this.remoteListeners.get();
        if (receiver != null) {
            try {
                final RemoteProxy proxy = (RewardReceiver) receiver;
                // The parcel is filled as item, first string, second string, and the receiving
                // side has to read it in that same order; 2 is the transaction code passed to
                // transact.
                final Parcel parcel = proxy.obtainRequest();
                ParcelHelper.writeInterface(parcel, item);
                parcel.writeString(s);
                parcel.writeString(s2);
                proxy.transact(parcel, 2);
            } catch (final RemoteException remoteException) {
                AdLog.error("#007 Could not call remote method.", remoteException);
            } catch (final NullPointerException nullPointerException) {
                AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", nullPointerException);
            }
        }
    }

    @Override
    public final void onAdImpression() {
        final Object callback = this.adListeners.get();
        if (callback != null) {
            try {
                ((RewardedAdCallback) callback).onImpression();
            } catch (final RemoteException remoteException) {
                AdLog.error("#007 Could not call remote method.", remoteException);
            } catch (final NullPointerException nullPointerException) {
                AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", nullPointerException);
            }
        }
    }

    @Override
    public final void onAdFailedToLoadFullScreen(final zze error) {
        // Both callbacks go to the same rewarded slot, read once into a local, MultiCallback first
        // and LoadErrorCallback second.
        final AtomicReference rewardedListeners = this.rewardedListeners;
        ListenerDispatch.dispatch(rewardedListeners, new MultiCallback(error, 4));
        ListenerDispatch.dispatch(rewardedListeners, new LoadErrorCallback(error, 7));
    }

    @Override
    public final void onAdLeftApp() {
        // Status 1 is set and update() runs inside the state's own monitor, so code that also
        // locks the state sees the change and the refresh as one step; a missing binding skips
        // this and the listeners below are still told.
        Binding binding = this.source.binding;
        if (binding != null) {
            final SessionState state = (SessionState) binding.target;
            synchronized (state) {
                state.status = 1;
                state.update();
            }
        }
        // After the state change the rewarded listener is told before the ad listener, each in its
        // own try block, so a failure in the first does not skip the second.
        final Object rewardListener = this.rewardedListeners.get();
        if (rewardListener != null) {
            try {
                ((RewardListener) rewardListener).onLeftApp();
            } catch (final RemoteException remoteException) {
                AdLog.error("#007 Could not call remote method.", remoteException);
            } catch (final NullPointerException nullPointerException) {
                AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", nullPointerException);
            }
        }
        final Object callback = this.adListeners.get();
        if (callback != null) {
            try {
                ((RewardedAdCallback) callback).onLeftApp();
            } catch (final RemoteException remoteException2) {
                AdLog.error("#007 Could not call remote method.", remoteException2);
            } catch (final NullPointerException nullPointerException2) {
                AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", nullPointerException2);
            }
        }
    }

    @Override
    public final void onAdOpened() {
        final Object callback = this.adListeners.get();
        if (callback != null) {
            try {
                ((RewardedAdCallback) callback).onOpened();
            } catch (final RemoteException remoteException) {
                AdLog.error("#007 Could not call remote method.", remoteException);
            } catch (final NullPointerException nullPointerException) {
                AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", nullPointerException);
            }
        }
    }

    @Override
    public final void onAdCompleted() {
        // Failure-slot listeners receive ShownCallback before the ad listener's onCompleted runs.
        ListenerDispatch.dispatch(this.adFailedListeners, ShownCallback.INSTANCE);
        final Object callback = this.adListeners.get();
        if (callback != null) {
            try {
                ((RewardedAdCallback) callback).onCompleted();
            } catch (final RemoteException remoteException) {
                AdLog.error("#007 Could not call remote method.", remoteException);
            } catch (final NullPointerException nullPointerException) {
                AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", nullPointerException);
            }
        }

    }

    @Override
    public final void onAdRewarded() {
        final AtomicReference rewardedListeners = this.rewardedListeners;
        // Reward delivery order: RewardedCallback to the rewarded slot, onRewarded on the ad
        // listener, then onRewardEarned on the rewarded slot again.
        ListenerDispatch.dispatch(rewardedListeners, RewardedCallback.INSTANCE);
        final Object callback = this.adListeners.get();
        if (callback != null) {
            try {
                ((RewardedAdCallback) callback).onRewarded();
            } catch (final RemoteException remoteException) {
                AdLog.error("#007 Could not call remote method.", remoteException);
            } catch (final NullPointerException nullPointerException) {
                AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", nullPointerException);
            }
        }

        ListenerDispatch.dispatch(rewardedListeners, listener -> ((RewardListener) listener).onRewardEarned());
    }

    @Override
    public final void onAdVideoEnd() {
        final Object callback = this.adListeners.get();
        if (callback != null) {
            try {
                ((RewardedAdCallback) callback).onVideoEnded();
            } catch (final RemoteException remoteException) {
                AdLog.error("#007 Could not call remote method.", remoteException);
            } catch (final NullPointerException nullPointerException) {
                AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", nullPointerException);
            }
        }
    }

    @Override
    public final void onAdUserEarnedReward() {
    }

    @Override
    public final void onAdMetadataChanged() {
        ListenerDispatch.dispatch(this.metadataListeners, listener -> ((OnAdMetadataChangedListener) listener).onAdMetadataChanged());
    }

    @Override
    public final void onVideoEnd() {
        final AtomicReference rewardedListeners = this.rewardedListeners;
        // This video-end event goes only to the rewarded slot, while onAdVideoEnd goes only to the
        // ad listener.
        ListenerDispatch.dispatch(rewardedListeners, VideoEndCallback.INSTANCE);
    }

    @Override
    public final void handoff(final AdHandoff listener) {
        throw null;
    }
}
