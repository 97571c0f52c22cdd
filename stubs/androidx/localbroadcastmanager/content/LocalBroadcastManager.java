// Stand-in for AndroidX LocalBroadcastManager (androidx.localbroadcastmanager.content.LocalBroadcastManager):
// an in-process registry of receivers, one for the whole app. sendBroadcast finds the receivers whose
// IntentFilter matches and delivers to them on the main looper.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Keeps one list of receiver and filter pairs for the whole app; sendBroadcast finds the matches
 * at once and posts their delivery to the main looper, skipping any receiver unregistered in
 * between.
 */
public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    private final Context appContext;
    private final Handler mainHandler;
    private final ArrayList<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final BroadcastReceiver receiver;
        final IntentFilter filter;

        Registration(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }

    private LocalBroadcastManager(Context context) {
        appContext = context;
        mainHandler = new Handler(context.getMainLooper());
    }

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (LocalBroadcastManager.class) {
            if (instance == null) {
                Context app = context.getApplicationContext();
                instance = new LocalBroadcastManager(app != null ? app : context);
            }
            return instance;
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (registrations) {
            registrations.add(new Registration(receiver, filter));
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (registrations) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                if (registrations.get(i).receiver == receiver) {
                    registrations.remove(i);
                }
            }
        }
    }

    private ArrayList<BroadcastReceiver> matching(Intent intent) {
        ArrayList<BroadcastReceiver> receivers = new ArrayList<>();
        String type = intent.resolveTypeIfNeeded(appContext.getContentResolver());
        synchronized (registrations) {
            for (Registration registration : registrations) {
                int match = registration.filter.match(intent.getAction(), type, intent.getScheme(), intent.getData(),
                        intent.getCategories(), "LocalBroadcastManager");
                if (match >= 0) {
                    receivers.add(registration.receiver);
                }
            }
        }
        return receivers;
    }

    /** Returns whether any receiver matched; delivery happens later on the main looper. */
    public boolean sendBroadcast(final Intent intent) {
        final ArrayList<BroadcastReceiver> receivers = matching(intent);
        if (receivers.isEmpty()) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(receivers, intent);
            }
        });
        return true;
    }

    /** Delivers at once, on the calling thread. */
    public void sendBroadcastSync(Intent intent) {
        // Delivers only this intent's matches, at once; the library's sendBroadcastSync also
        // delivers every broadcast still queued from sendBroadcast.
        deliver(matching(intent), intent);
    }

    private void deliver(ArrayList<BroadcastReceiver> receivers, Intent intent) {
        for (BroadcastReceiver receiver : receivers) {
            boolean stillRegistered;
            synchronized (registrations) {
                stillRegistered = false;
                for (Registration registration : registrations) {
                    if (registration.receiver == receiver) {
                        stillRegistered = true;
                        break;
                    }
                }
            }
            if (stillRegistered) {
                receiver.onReceive(appContext, intent);
            }
        }
    }
}
