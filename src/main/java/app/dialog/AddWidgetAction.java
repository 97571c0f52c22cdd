/*
 * Adds the chosen widget to the home screen. It hides the widget panel and picker, stores
 * widgetData as the home screen's pending drop, and allocates a widget id from the activity's
 * AppWidgetHost. The id is then bound at once, or, when the system refuses to bind it silently,
 * the system bind screen is launched through homeCallbackLauncher. If the activity has no
 * AppWidgetHost, only the hiding and the pending drop take effect.
 */
package app.dialog;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;

import app.widgetdata.AppShortcutData;
import app.dragdrop.HomeScreenView;
import app.model.WidgetInfo;
import tracking.ActionTracker;
import app.widget.panel.WidgetPanelListener;

import com.jaltaren.customnotification.HomeActivity;
import com.jaltaren.customnotification.HomeActivityHost;

import widget.WidgetPanelView;

public final class AddWidgetAction extends WidgetPanelView {
    public AppWidgetProviderInfo providerInfo;

    @Override
    public final void addWidget() {
        WidgetPanelListener pickerInterface = this.pikerWInterf;
        WidgetInfo data = this.widgetData;
        AppWidgetProviderInfo info = this.providerInfo;
        HomeScreenView homeScreen = pickerInterface.homeScreen;
        homeScreen.widgetPanel.hideView(true);
        homeScreen.widgetPicker.hide();
        // The cast requires widgetData to be an AppShortcutData; it is stored before any id is
        // allocated.
        homeScreen.pendingDrop = (AppShortcutData) data;
        HomeActivity activity = ((HomeActivityHost) homeScreen.homeOwner).homeActivity;
        AppWidgetHost appWidgetHost = activity.appWidgetHost;
        if (appWidgetHost != null) {
            // Each call reserves a fresh id from the host.
            int widgetId = appWidgetHost.allocateAppWidgetId();
            // bindAppWidgetIdIfAllowed returns true only when this app may already bind the
            // provider without asking the user.
            if (!activity.appWidgetManager.bindAppWidgetIdIfAllowed(widgetId, info.provider)) {
                // Binding not yet permitted: ask the user through the system bind screen.
                Intent intent = new Intent("android.appwidget.action.APPWIDGET_BIND");
                // These are the standard AppWidgetManager extra keys for the id, the provider and
                // its user profile, which the system bind screen reads.
                intent.putExtra("appWidgetId", widgetId);
                intent.putExtra("appWidgetProvider", info.provider);
                intent.putExtra("appWidgetProviderProfile", info.getProfile());
                // The launch is recorded just before control leaves for the system screen.
                ActionTracker.markExternalLaunch();
                activity.homeCallbackLauncher.launch(intent);
            } else {
                // Binding succeeded, so the manager's provider info for the new id is passed
                // straight on.
                activity.bindAppWidget(widgetId, activity.appWidgetManager.getAppWidgetInfo(widgetId));
            }
        }
    }

    public AddWidgetAction(Context context) {
        super(context);
    }
}
