package utils;

import android.content.Context;
import android.os.Message;
import android.os.Handler;

import java.util.ArrayList;

import support.AppsLoadListener;

/**
 * Main-thread end of AppLoadTask: its message carries the shown apps as obj; the listener gets
 * them with the list of every app that the task filled.
 */
public final class AppsLoadedHandler implements Handler.Callback {
    public final Context context;
    public final AppsLoadListener listener;
    public final ArrayList allApps;

    public AppsLoadedHandler(Context context, AppsLoadListener listener, ArrayList allApps) {
        this.context = context;
        this.listener = listener;
        this.allApps = allApps;
    }

    @Override
    public boolean handleMessage(Message message) {
        this.listener.onAppsLoaded((ArrayList) message.obj, this.allApps);
        return true;
    }
}
