// Stand-in for AndroidX Activity (androidx.activity.OnBackPressedDispatcher): back goes to the last added
// enabled callback; with none enabled, the fallback runs (the activity's default back: finish).
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

public final class OnBackPressedDispatcher {
    private final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();
    private final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void addCallback(OnBackPressedCallback callback) {
        callbacks.add(callback);
        callback.dispatcher = this;
    }

    /** The callback is dropped when the owner is destroyed. */
    public void addCallback(LifecycleOwner owner, final OnBackPressedCallback callback) {
        // The callback is added at once and also handles back while the owner is stopped. AndroidX
        // adds it only at ON_START and takes it out at ON_STOP.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        addCallback(callback);
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    removeCallback(callback);
                }
            }
        });
    }

    void removeCallback(OnBackPressedCallback callback) {
        callbacks.remove(callback);
        if (callback.dispatcher == this) {
            callback.dispatcher = null;
        }
    }

    public boolean hasEnabledCallbacks() {
        for (OnBackPressedCallback callback : callbacks) {
            if (callback.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    public void onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            OnBackPressedCallback callback = callbacks.get(i);
            if (callback.isEnabled()) {
                callback.handleOnBackPressed();
                return;
            }
        }
        if (fallback != null) {
            fallback.run();
        }
    }
}
