/*
 * Subclasses AppWidgetHost so that each widget view it creates is an
 * app.widgethost.WidgetHostView.
 */
package widgethost;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import app.widgethost.WidgetHostView;

/**
 * The home's app-widget host (host id 1024): its views are app.widgethost.WidgetHostView.
 */
public final class LauncherWidgetHost extends AppWidgetHost {

    public LauncherWidgetHost(Context context) {
        super(context, 1024);
    }

    @Override
    protected android.appwidget.AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        // The widget id and provider info go unused here; AppWidgetHost binds the returned view to
        // its widget after this returns.
        return new WidgetHostView(context);
    }
}
