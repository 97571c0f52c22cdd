package utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import app.model.AppInfo;

/**
 * Builds AppInfo entries for launchable activities (LauncherApps, or the package manager's
 * MAIN/LAUNCHER activities when LauncherApps lists none) and for packages.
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

    /**
     * The entry of a MAIN/LAUNCHER activity found through the package manager. It has no user, so
     * it is started with a plain intent.
     */
    public static AppInfo fromResolveInfo(Context context, ResolveInfo resolveInfo) {
        PackageManager pm = context.getPackageManager();
        ActivityInfo activity = resolveInfo.activityInfo;
        ApplicationInfo app = activity.applicationInfo;
        AppInfo appInfo = new AppInfo();
        appInfo.packageName = activity.packageName;
        appInfo.className = activity.name;
        appInfo.label = String.valueOf(resolveInfo.loadLabel(pm));
        appInfo.icon = resolveInfo.loadIcon(pm);
        appInfo.category = Build.VERSION.SDK_INT >= 26 && app != null ? app.category : -1;
        appInfo.isSystem = app != null && (app.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        return appInfo;
    }

    /**
     * The launchable activities of one package (all packages when null).
     */
    public static ArrayList<AppInfo> launchables(Context context, String packageName) {
        ArrayList<AppInfo> result = new ArrayList<>();
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        List<LauncherActivityInfo> list = launcherApps != null ? launcherApps.getActivityList(packageName, Process.myUserHandle()) : null;
        if (list != null) {
            for (LauncherActivityInfo info : list) {
                result.add(fromActivity(info));
            }
        }
        if (result.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            if (packageName != null) {
                intent.setPackage(packageName);
            }
            for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
                result.add(fromResolveInfo(context, resolveInfo));
            }
        }
        return result;
    }

    /**
     * The package's first launchable activity, or null when it has none.
     */
    public static AppInfo findApp(Context context, String packageName) {
        ArrayList<AppInfo> list = launchables(context, packageName);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The given launchable activity of the package, or null.
     */
    public static AppInfo findActivity(Context context, String packageName, String className) {
        for (AppInfo info : launchables(context, packageName)) {
            if (info.className.equals(className)) {
                return info;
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
