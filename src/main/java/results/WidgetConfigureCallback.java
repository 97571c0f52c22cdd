package results;

import android.appwidget.AppWidgetHost;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jaltaren.customnotification.HomeActivity;

/**
 * Result of an app widget's configuration screen: when it is accepted the widget is placed on
 * the home (HomeScreenView.dropPendingWidget); when it is cancelled its id is released.
 */
public final class WidgetConfigureCallback implements ActivityResultCallback<ActivityResult> {
    public final HomeActivity activity;

    public WidgetConfigureCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        int widgetId = data != null ? data.getIntExtra("appWidgetId", -1) : -1;
        if (widgetId == -1) {
            widgetId = activity.lastAppWidgetId;
        }
        if (result.getResultCode() == -1 && activity.homeView.pendingDrop != null) {
            activity.homeView.dropPendingWidget(widgetId);
        } else {
            activity.homeView.pendingDrop = null;
            AppWidgetHost host = activity.appWidgetHost;
            if (host != null && widgetId != -1) {
                host.deleteAppWidgetId(widgetId);
            }
        }
    }
}
