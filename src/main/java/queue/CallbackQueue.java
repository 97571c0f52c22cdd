package queue;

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
        this.observer = observer;
        ArrayList<T> values = new ArrayList<>(pending);
        pending.clear();
        for (T value : values) {
            observer.onChanged(value);
        }
    }
}
