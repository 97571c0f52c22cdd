/*
 * Holds one app's info with a list of its widget providers, starting with the provider passed to
 * the constructor.
 */
package widget;

import android.appwidget.AppWidgetProviderInfo;

import java.util.ArrayList;

import app.model.AppInfo;

public final class WidgetGroup {
    public final AppInfo group;
    public final ArrayList<AppWidgetProviderInfo> providers;

    public WidgetGroup(AppInfo appInfo, AppWidgetProviderInfo provider) {
        group = appInfo;
        providers = new ArrayList<>();
        providers.add(provider);
    }

}
