/*
 * Serves three unrelated owners through one captured target. For MainActivity it is a
 * permission-denied callback that shows a toast. For HomeActivity it is an activity-result
 * callback that sends a picked image to uCrop or releases an abandoned widget id. For
 * NotificationSettingsView it is a switch listener that stores the notification flag and starts
 * the service. The target's required type depends only on which interface method is called, since
 * each method casts it directly.
 */
package app.callback;

import android.appwidget.AppWidgetHost;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.HomeActivity;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.Home.MainActivity;
import com.yalantis.ucrop.UCropActivity;
import com.telriro.permissions.PermissionRequester;

import helpers.PermissionUtils;

import java.io.File;

import app.settings.NotificationSettingsView;

import ui.settings.SwitchItemView;

public final class MultiActionCallback implements ActivityResultCallback<ActivityResult>, PermissionUtils.Callback, SwitchItemView.OnItemChangeListener {
    public final Object target;

    public MultiActionCallback(Object target) {
        this.target = target;
    }

    @Override // helpers.PermissionUtils.Callback
    public final void onDenied(Object obj) {
        MainActivity mainActivity = (MainActivity) this.target;
        PermissionRequester permissionRequester = (PermissionRequester) obj;
        String tag = MainActivity.TAG;
        mainActivity.getClass();
        Toast.makeText(mainActivity, R.string.perm_denied, 1).show();
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult obj) {
        HomeActivity homeActivity = (HomeActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        int noRequest = HomeActivity.DEFAULT_MODE;
        homeActivity.getClass();
        int resultCode = activityResult.getResultCode();
        Intent intent = activityResult.getData();
        // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; OK with data means an image was
        // picked and should be cropped into the background folder.
        if (resultCode == -1 && intent != null) {
            // A file name from the current time in milliseconds keeps successive picks apart; the
            // full path is stored on the activity as pickedImagePath.
            String str = System.currentTimeMillis() + ".jpg";
            homeActivity.pickedImagePath = Make_Other.getBackgroundDir(homeActivity) + "/" + str;
            int lastAppWidgetId = homeActivity.lastAppWidgetId;
            int maxSize = 900;
            int ratioY = 512;
            int ratioX;
            // Crop geometry depends on the last widget id. 8 gives a 1107:512 ratio capped at 900
            // pixels, 16 gives a square capped at 900, and any other id gives a square capped at
            // 512.
            if (lastAppWidgetId == 8) {
                ratioX = 1107;
            } else {
                if (lastAppWidgetId != 16) {
                    maxSize = 512;
                }
                ratioY = 1;
                ratioX = 1;
            }
            Uri data = intent.getData();
            Uri fromFile = Uri.fromFile(new File(homeActivity.pickedImagePath));
            Intent intent2 = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.yalantis.ucrop.InputUri", data);
            bundle.putParcelable("com.yalantis.ucrop.OutputUri", fromFile);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioX", ratioX);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioY", ratioY);
            // Width and height share the same maximum, so the cap is one number for both axes.
            bundle.putInt("com.yalantis.ucrop.MaxSizeX", maxSize);
            bundle.putInt("com.yalantis.ucrop.MaxSizeY", maxSize);
            intent2.setClass(homeActivity, UCropActivity.class);
            intent2.putExtras(bundle);
            // The cropped image is delivered to HomeActivity's result handling under request code
            // 69.
            homeActivity.startActivityForResult(intent2, 69);
            return;
        }
        // A cancelled result carrying an appWidgetId means widget setup was abandoned, so the id
        // is deleted from the host when both are present.
        if (resultCode == 0 && intent != null) {
            int intExtra = intent.getIntExtra("appWidgetId", -1);
            if (intExtra != -1) {
                AppWidgetHost appWidgetHost = homeActivity.appWidgetHost;
                if (appWidgetHost != null) {
                    appWidgetHost.deleteAppWidgetId(intExtra);
                    return;
                }
                return;
            }
            return;
        }
    }

    @Override // ui.settings.SwitchItemView.OnItemChangeListener
    public final void onSwitchToggled(SwitchItemView switchItemView, boolean z) {
        NotificationSettingsView notificationSettingsView = (NotificationSettingsView) this.target;
        // Without permission the switch is reset to off and any stored enabled flag is cleared,
        // keeping the preference in line with what can run.
        if (!notificationSettingsView.hasPermission) {
            switchItemView.setStatus(false);
            if (Preferences.isNotificationEnabled(notificationSettingsView.getContext())) {
                notificationSettingsView.getContext().getSharedPreferences("sharedpreferences", 0).edit().putBoolean("ena_notification", false).apply();
                return;
            }
            return;
        }
        notificationSettingsView.getContext().getSharedPreferences("sharedpreferences", 0).edit().putBoolean("ena_notification", z).apply();
        // After the flag is written, the service is started with the intent built from code 9 so
        // it can react to the change.
        notificationSettingsView.serviceContext.startService(notificationSettingsView.buildServiceIntent(9));
    }
}
