/*
 * Builds one WidgetGroup per package from the provider list. Each provider either joins the group
 * whose AppInfo has its package name, or starts a new group. A new group's AppInfo carries the
 * package, the provider's profile, and the app's label and icon. The groups are then ordered by
 * label, ignoring case, and posted as one message. Only home's context and the handler are read
 * while this runs.
 */
package app.page;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.dragdrop.HomeScreenView;
import app.model.AppInfo;
import widget.WidgetGroup;

/**
 * Groups the installed widget providers by their app off the UI thread and hands the groups,
 * sorted by app name, to the handler as message 0.
 */
public final class ProviderLoadTask implements Runnable {
    public final PageView picker;
    public final List<AppWidgetProviderInfo> providers;
    public final HomeScreenView home;
    public final Handler handler;

    public ProviderLoadTask(PageView picker, List<AppWidgetProviderInfo> providers, HomeScreenView home, Handler handler) {
        this.picker = picker;
        this.providers = providers;
        this.home = home;
        this.handler = handler;
    }

    @Override
    public final void run() {
        PackageManager pm = home.getContext().getPackageManager();
        ArrayList<WidgetGroup> groups = new ArrayList<>();
        for (AppWidgetProviderInfo provider : providers) {
            String packageName = provider.provider.getPackageName();
            WidgetGroup found = null;
            // Linear search over the groups built so far, so n providers cost up to about n
            // squared comparisons. Two providers of the same package end up in one group.
            for (WidgetGroup group : groups) {
                if (group.group.packageName.equals(packageName)) {
                    found = group;
                    break;
                }
            }
            if (found != null) {
                found.providers.add(provider);
                continue;
            }
            AppInfo appInfo = new AppInfo();
            appInfo.packageName = packageName;
            appInfo.user = provider.getProfile();
            try {
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                appInfo.label = pm.getApplicationLabel(info).toString();
                appInfo.icon = pm.getApplicationIcon(info);
            } catch (PackageManager.NameNotFoundException e) {
                appInfo.label = provider.loadLabel(pm);
            }
            groups.add(new WidgetGroup(appInfo, provider));
        }
        Collections.sort(groups, new Comparator<WidgetGroup>() {
            @Override
            public int compare(WidgetGroup a, WidgetGroup b) {
                // String.valueOf turns a null label into the text "null", so the compare never
                // throws. Because case is ignored, "alarm" sorts before "Clock".
                return String.valueOf(a.group.label).compareToIgnoreCase(String.valueOf(b.group.label));
            }
        });
        // what=0 and obj=the sorted list; the handler's own thread receives it.
        handler.sendMessage(handler.obtainMessage(0, groups));
    }
}
