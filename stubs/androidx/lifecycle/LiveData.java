// Stand-in for AndroidX Lifecycle (androidx.lifecycle.LiveData): a value holder whose observers get each
// new value on the main thread; an owner's observer only while the owner is at least STARTED, and it is
// removed when the owner is destroyed.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();

    private final ArrayList<Entry> entries = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object data = NOT_SET;
    private int version = -1;

    public LiveData() {
    }

    public LiveData(T value) {
        data = value;
        version = 0;
    }

    private final class Entry implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        int lastVersion = -1;

        Entry(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        boolean active() {
            return owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeObserver(observer);
            } else {
                dispatch(this);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Entry entry) {
        if (!entry.active() || entry.lastVersion >= version || data == NOT_SET) {
            return;
        }
        entry.lastVersion = version;
        entry.observer.onChanged((T) data);
    }

    /**
     * Each call adds a new entry, so an observer added twice gets each value twice. AndroidX
     * ignores a repeat with the same owner and throws for a different owner.
     */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        Entry entry = new Entry(owner, observer);
        entries.add(entry);
        owner.getLifecycle().addObserver(entry);
        dispatch(entry);
    }

    public void observeForever(Observer<? super T> observer) {
        Entry entry = new Entry(null, observer);
        entries.add(entry);
        dispatch(entry);
    }

    public void removeObserver(Observer<? super T> observer) {
        for (Entry entry : new ArrayList<>(entries)) {
            if (entry.observer == observer) {
                entries.remove(entry);
                if (entry.owner != null) {
                    entry.owner.getLifecycle().removeObserver(entry);
                }
            }
        }
    }

    protected void setValue(T value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke setValue on a background thread");
        }
        data = value;
        version++;
        for (Entry entry : new ArrayList<>(entries)) {
            dispatch(entry);
        }
    }

    /**
     * Each post runs its own setValue, while AndroidX keeps only the latest value posted before
     * the main thread runs.
     */
    protected void postValue(final T value) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return data == NOT_SET ? null : (T) data;
    }

    public boolean hasObservers() {
        return !entries.isEmpty();
    }
}
