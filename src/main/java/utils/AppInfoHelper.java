package utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.List;

import app.model.AppInfo;

/**
 * Builds AppInfo entries for launchable activities (LauncherApps) and for packages.
 */
public final class AppInfoHelper {

    /**
     * The entry of one launchable activity: identity, label, icon, user, category and whether it is
     * a system app (which cannot be uninstalled).
     */
    public static AppInfo fromActivity(LauncherActivityInfo activityInfo) {
        AppInfo appInfo = new AppInfo();
        ApplicationInfo app = activityInfo.getApplicationInfo();
        appInfo.packageName = activityInfo.getComponentName().getPackageName();
        appInfo.className = activityInfo.getComponentName().getClassName();
        appInfo.label = String.valueOf(activityInfo.getLabel());
        appInfo.icon = activityInfo.getIcon(0);
        appInfo.user = activityInfo.getUser();
        appInfo.category = Build.VERSION.SDK_INT >= 26 ? app.category : -1;
        appInfo.isSystem = (app.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        return appInfo;
    }

    private static List<LauncherActivityInfo> activities(Context context, String packageName) {
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        return launcherApps.getActivityList(packageName, Process.myUserHandle());
    }

    /**
     * The package's first launchable activity, or null when it has none.
     */
    public static AppInfo findApp(Context context, String packageName) {
        List<LauncherActivityInfo> list = activities(context, packageName);
        return list == null || list.isEmpty() ? null : fromActivity(list.get(0));
    }

    /**
     * The given launchable activity of the package, or null.
     */
    public static AppInfo findActivity(Context context, String packageName, String className) {
        List<LauncherActivityInfo> list = activities(context, packageName);
        if (list != null) {
            for (LauncherActivityInfo info : list) {
                if (info.getComponentName().getClassName().equals(className)) {
                    return fromActivity(info);
                }
            }
        }
        return null;
    }

    /**
     * Label and icon of any installed package (a launchable activity's when it has one); null
     * when the package is not installed.
     */
    public static AppInfo getAppInfo(Context context, String packageName) {
        AppInfo found = findApp(context, packageName);
        if (found != null) {
            return found;
        }
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
            AppInfo appInfo = new AppInfo();
            appInfo.packageName = packageName;
            appInfo.className = "";
            appInfo.label = String.valueOf(pm.getApplicationLabel(app));
            appInfo.icon = pm.getApplicationIcon(app);
            appInfo.isSystem = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            return appInfo;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
