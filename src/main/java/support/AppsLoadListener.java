package support;

import java.util.ArrayList;

/**
 * Told on the main thread when AppLoadTask has loaded the launchable apps: apps without the
 * hidden ones, and every launchable app.
 */
public interface AppsLoadListener {
    void onAppsLoaded(ArrayList apps, ArrayList allApps);
}
