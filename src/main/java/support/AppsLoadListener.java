package support;

import java.util.ArrayList;

import app.model.AppInfo;

/**
 * Told on the main thread when AppLoadTask has loaded the launchable apps: apps without the
 * hidden ones, and every launchable app.
 */
public interface AppsLoadListener {
    void onAppsLoaded(ArrayList<AppInfo> apps, ArrayList<AppInfo> allApps);
}
