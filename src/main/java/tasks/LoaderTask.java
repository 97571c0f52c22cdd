/*
 * Builds the two lists the controls editor shows, reading preferences and the package manager on
 * the calling thread and handing both lists to the view's handler. The first list keeps the saved
 * controls in saved order, with labels resolved. The second holds the remaining built-in control
 * types in type order, followed by the launchable apps sorted by label. Whether an item is already
 * included is decided through ControlApp.sameAs.
 */
package tasks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Message;

import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.Controls.MainControlView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import controls.ControlApp;
import notification.model.AppComponentInfo;

/**
 * Background load of the custom controls editor (kind 3): the saved controls (arr_control) in their
 * order, then every other built-in control and launchable app, sorted by label; the result goes to
 * the editor's handler.
 */
public final class LoaderTask implements Runnable {
    public final Object target;
    public final int kind;

    public LoaderTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainControlView view = (MainControlView) target;
        Context context = view.getContext();
        PackageManager packageManager = context.getPackageManager();
        // Control type n, counting from 1, takes the label at index n - 1, so valid built-in types
        // run from 1 to the array length.
        String[] typeLabels = context.getResources().getStringArray(R.array.control_types);

        ArrayList<ControlApp> included = new ArrayList<>();
        ArrayList<AppComponentInfo> saved = Preferences.getControlItems(context);
        if (saved != null) {
            for (AppComponentInfo item : saved) {
                String label;
                // A saved entry with a package is an app. If that package is no longer installed,
                // the entry is dropped.
                if (item.pkg != null) {
                    try {
                        label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(item.pkg, 0)).toString();
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }
                } else if (item.type >= 1 && item.type <= typeLabels.length) {
                    label = typeLabels[item.type - 1];
                } else {
                    continue;
                }
                included.add(new ControlApp(item.type, item.pkg, item.className, label));
            }
        }

        ArrayList<ControlApp> more = new ArrayList<>();
        for (int type = 1; type <= typeLabels.length; type++) {
            // Each built-in type not already saved is offered. For example, with five labels and
            // types 2 and 4 saved, types 1, 3 and 5 are added in that order.
            if (!contains(included, type, null, null)) {
                more.add(new ControlApp(type, null, null, typeLabels[type - 1]));
            }
        }
        ArrayList<ControlApp> apps = new ArrayList<>();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = packageManager.queryIntentActivities(launcher, 0);
        for (ResolveInfo info : activities) {
            String pkg = info.activityInfo.packageName;
            String cls = info.activityInfo.name;
            // This app's own activities, and apps whose package and class are already saved, are
            // left out.
            if (pkg.equals(context.getPackageName()) || contains(included, 0, pkg, cls)) {
                continue;
            }
            apps.add(new ControlApp(0, pkg, cls, String.valueOf(info.loadLabel(packageManager))));
        }
        // Only the apps are sorted, ignoring case; the built-in controls stay ahead of them in
        // type order.
        Collections.sort(apps, new Comparator<ControlApp>() {
            @Override
            public int compare(ControlApp a, ControlApp b) {
                return a.label.compareToIgnoreCase(b.label);
            }
        });
        more.addAll(apps);

        // Sends message what 1 carrying the array {included, more}; the handler has to unpack the
        // lists in that order.
        Message message = Message.obtain(view.handler, 1, new Object[]{included, more});
        view.handler.sendMessage(message);
    }

    /**
     * A linear scan using sameAs. The built-in check passes null package and class, while the app
     * check passes type 0.
     */
    private static boolean contains(ArrayList<ControlApp> list, int type, String pkg, String cls) {
        for (ControlApp app : list) {
            if (app.sameAs(type, pkg, cls)) {
                return true;
            }
        }
        return false;
    }
}
