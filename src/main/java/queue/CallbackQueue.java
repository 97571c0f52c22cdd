/*
 * Holds values until an observer is attached, then forwards them. When the observer's lifecycle
 * owner is destroyed, the observer is dropped and values queue again.
 */
package queue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

/**
 * Queue of values handed to one observer: values added before observe wait and are delivered on
 * observe, later ones at once. Each value is delivered once.
 */
public final class CallbackQueue<T> {

    private final ArrayList<T> pending = new ArrayList<>();
    private Observer<T> observer;

    public void add(T value) {
        if (observer != null) {
            observer.onChanged(value);
        } else {
            pending.add(value);
        }
    }

    public void observe(LifecycleOwner owner, Observer<T> observer) {
        // An owner that is already destroyed is ignored: no observer is set, and pending values
        // stay queued.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    // The field is cleared only if a later observe call has not replaced this
                    // observer.
                    if (CallbackQueue.this.observer == observer) {
                        CallbackQueue.this.observer = null;
                    }
                }
            }
        });
        this.observer = observer;
        // Pending values are copied and cleared before delivery, so a value added from onChanged
        // goes straight to the observer and is never delivered twice.
        ArrayList<T> values = new ArrayList<>(pending);
        pending.clear();
        for (T value : values) {
            observer.onChanged(value);
        }
    }
}
