package loader;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Handler;
import android.os.Message;
import android.os.UserHandle;
import android.os.UserManager;

import com.jaltaren.customnotification.AppDB.Data.Library_Cate;
import com.jaltaren.customnotification.AppDB.LauncherAppDB;
import com.jaltaren.customnotification.AppUtils.Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.dragdrop.HomeScreenView;
import app.hidden.HiddenApp;
import app.model.AppInfo;
import utils.AppInfoHelper;

/**
 * Loads the launchable activities of every profile through LauncherApps (else the package
 * manager's MAIN/LAUNCHER activities) on a worker thread,
 * sorted by label, with the categories the user picked in the app library. allApps gets every
 * app; the message to handler (what 0) carries the apps that are not hidden (Preferences
 * "hide_apps"). home is the home screen being built, or null for the settings hub.
 */
public final class AppLoadTask implements Runnable {
    public final Context context;
    public final ArrayList<AppInfo> allApps;
    public final HomeScreenView home;
    public final Handler handler;

    public AppLoadTask(Context context, ArrayList allApps, HomeScreenView home, Handler handler) {
        this.context = context;
        this.allApps = allApps;
        this.home = home;
        this.handler = handler;
    }

    @Override
    public void run() {
        ArrayList<AppInfo> loaded = new ArrayList<>();
        LauncherApps launcherApps = (LauncherApps) this.context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        UserManager userManager = (UserManager) this.context.getSystemService(Context.USER_SERVICE);
        List<UserHandle> profiles = userManager != null ? userManager.getUserProfiles() : null;
        if (profiles == null || profiles.isEmpty()) {
            profiles = Collections.singletonList(android.os.Process.myUserHandle());
        }
        for (UserHandle profile : profiles) {
            for (LauncherActivityInfo activityInfo : launcherApps.getActivityList(null, profile)) {
                loaded.add(AppInfoHelper.fromActivity(activityInfo));
            }
        }
        // Without LauncherApps entries the package manager's launcher activities are used.
        if (loaded.isEmpty()) {
            loaded.addAll(AppInfoHelper.launchables(this.context, null));
        }
        Collections.sort(loaded, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo first, AppInfo second) {
                return first.label.compareToIgnoreCase(second.label);
            }
        });

        ArrayList<Library_Cate> categories = LauncherAppDB.loadLibraryCategories(this.context);
        if (categories != null) {
            for (AppInfo app : loaded) {
                for (Library_Cate saved : categories) {
                    if (app.packageName.equals(saved.lcPkg) && app.className.equals(saved.lcCName)) {
                        app.category = saved.lcCategory;
                        break;
                    }
                }
            }
        }

        ArrayList<AppInfo> shown = new ArrayList<>(loaded);
        ArrayList<HiddenApp> hiddenApps = Preferences.getHiddenApps(this.context);
        if (hiddenApps != null) {
            for (HiddenApp hidden : hiddenApps) {
                for (int i = 0; i < shown.size(); i++) {
                    AppInfo app = shown.get(i);
                    if (app.packageName.equals(hidden.pkg) && app.className.equals(hidden.className)) {
                        shown.remove(i);
                        break;
                    }
                }
            }
        }

        Message message = new Message();
        message.what = 0;
        message.obj = shown;
        // allApps is filled on the main thread, so the listener never sees it half-filled.
        final ArrayList<AppInfo> all = loaded;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                AppLoadTask.this.allApps.clear();
                AppLoadTask.this.allApps.addAll(all);
            }
        });
        this.handler.sendMessage(message);
    }
}
