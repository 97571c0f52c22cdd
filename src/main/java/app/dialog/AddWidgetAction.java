package app.dialog;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;

import app.widgetdata.AppShortcutData;
import app.dragdrop.HomeScreenView;
import app.dragdrop.HomeScreenView.ViewListener;
import app.model.WidgetInfo;
import app.tracking.ActionTracker;
import app.widgetpicker.WidgetPickerInterface;

import com.jaltaren.customnotification.HomeActivity;
import com.jaltaren.customnotification.HomeActivity.OrgResultCallback;

import widget.WidgetPanelView;

public final class AddWidgetAction extends WidgetPanelView {
    public AppWidgetProviderInfo providerInfo;

    @Override
    public final void addWidget() {
        WidgetPickerInterface pickerInterface = this.pikerWInterf;
        WidgetInfo data = this.widgetData;
        AppWidgetProviderInfo info = this.providerInfo;
        // pikerWInterf must be a HomeScreenView.ViewListener to reach the home screen.
        HomeScreenView homeScreen = ((ViewListener) pickerInterface).homeScreen;
        homeScreen.widgetListView.hideView(true);
        homeScreen.widgetPicker.close();
        // Stored before binding starts, so it is already set whichever branch below runs.
        homeScreen.pendingWidget = (AppShortcutData) data;
        HomeActivity activity = ((OrgResultCallback) homeScreen.activityCallback).activity;
        AppWidgetHost appWidgetHost = activity.appWidgetHost;
        // With no widget host nothing is added, even though the picker is already closed.
        if (appWidgetHost != null) {
            int widgetId = appWidgetHost.allocateAppWidgetId();
            // Returns false when this app may not yet bind the provider, so the user has to
            // approve it.
            if (!activity.appWidgetManager.bindAppWidgetIdIfAllowed(widgetId, info.provider)) {
                // Binding not yet permitted: ask the user through the system bind screen.
                Intent intent = new Intent("android.appwidget.action.APPWIDGET_BIND");
                intent.putExtra("appWidgetId", widgetId);
                intent.putExtra("appWidgetProvider", info.provider);
                // The profile extra lets the system bind a provider from another user profile,
                // such as a work profile.
                intent.putExtra("appWidgetProviderProfile", info.getProfile());
                ActionTracker.markExternalLaunch();
                activity.bindWidgetLauncher.launch(intent);
            } else {
                // Already bound, so the view is added at once with the provider info for the new
                // id.
                activity.addWidgetView(widgetId, activity.appWidgetManager.getAppWidgetInfo(widgetId));
            }
        }
    }

    public AddWidgetAction(Context context) {
        super(context);
    }
}
