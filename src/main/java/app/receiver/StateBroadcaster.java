/*
 * A base for sources that turn system broadcasts matching filter into listener notifications. A
 * StateBroadcastReceiver is registered while enabled is set or listeners exist, and unregistered
 * once neither holds. Subclasses implement onReceive and call notifyListeners. The application
 * context is used, falling back to the given one when it is null.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.logging.Logger;

import java.util.HashSet;

public abstract class StateBroadcaster<StateT> {
    public final IntentFilter filter;
    public final Logger stateSource;
    public final HashSet listeners = new HashSet();
    public StateBroadcastReceiver receiver = null;
    public volatile boolean enabled = false;
    public final Context context;

    public StateBroadcaster(Logger stateSource, IntentFilter filter, Context context) {
        this.stateSource = stateSource;
        this.filter = filter;
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
    }

    public abstract void onReceive(Context context, Intent intent);

    public final synchronized void notifyListeners(StateT state) {
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException; the state argument is not passed on.
        for (StateListener listener : new HashSet<StateListener>(this.listeners)) {
            listener.onStateChanged();
        }
    }

    public final synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateReceiver();
    }

    // Keeps the receiver registered only while enabled or while listeners exist.
    public final void updateReceiver() {
        if ((this.enabled || !this.listeners.isEmpty()) && this.receiver == null) {
            this.receiver = new StateBroadcastReceiver(this);
            this.context.registerReceiver(this.receiver, this.filter);
            return;
        }

        if (!this.enabled && this.listeners.isEmpty() && this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }
}
