/*
 * Routes two unrelated callbacks through one object. The first is a settings switch listener that
 * turns the control-center feature on or off for a MainFragment. The second is an activity-result
 * callback whose behaviour is picked by the variant given at construction. With variant 2 the
 * target is a HomeActivity, and the result is either speech-recognition text for the search box or
 * a cancelled widget setup whose id is released. Any other variant treats the target as a
 * LockActivity and sends a picked image to uCrop for cropping into the lock wallpaper folder. The
 * target is cast on each call, so its type must match the path taken.
 */
package app.callback;

import android.app.Activity;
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
import com.jaltaren.customnotification.UiApplica.Lock.LockActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import controls.MainFragment;

import ui.settings.SwitchItemView;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult>, SwitchItemView.OnItemChangeListener {
    /**
     * Selects the branch in onActivityResult: 2 means HomeActivity handling and every other value
     * means LockActivity handling. onSwitchToggled does not read it.
     */
    public final int variant;
    /**
     * Owner the callbacks act on; if its runtime type does not match the path taken, the cast
     * throws ClassCastException.
     */
    public final Object target;

    public ActivityResultHandler(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // ui.settings.SwitchItemView.OnItemChangeListener
    public final void onSwitchToggled(SwitchItemView switchItemView, boolean z) {
        MainFragment mainFragment = (MainFragment) this.target;
        // Without the permission the switch is forced back off and a stored enabled flag is
        // cleared, so the preference cannot stay on while the feature cannot run.
        if (!mainFragment.hasPermission) {
            switchItemView.setStatus(false);
            if (Preferences.isControlCenterEnabled(mainFragment.getContext())) {
                mainFragment.getContext().getSharedPreferences("sharedpreferences", 0).edit().putBoolean("ena_control_center", false).apply();
                return;
            }
            return;
        }
        mainFragment.getContext().getSharedPreferences("sharedpreferences", 0).edit().putBoolean("ena_control_center", z).apply();
        // The service is started with the intent built from code 11 only after the new flag has
        // been written to preferences.
        mainFragment.serviceContext.startService(mainFragment.buildServiceIntent(11));
        // Turning the feature off also clears the scheduled and night-shift settings and refreshes
        // the views so they show those as off.
        if (!z) {
            Preferences.setScheduled(mainFragment.getContext(), false);
            Preferences.setNightShift(mainFragment.getContext(), false);
            mainFragment.updateViews();
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult obj) {
        int variant = this.variant;
        Object target = this.target;
        switch (variant) {
            case 2:
                HomeActivity homeActivity = (HomeActivity) target;
                ActivityResult activityResult = (ActivityResult) obj;
                int noRequest = HomeActivity.DEFAULT_MODE;
                homeActivity.getClass();
                int resultCode = activityResult.getResultCode();
                Intent intent = activityResult.getData();
                // RESULT_OK with data is the speech recognizer's answer: the first entry of the
                // results list becomes the search text. A missing or empty list, or a null first
                // entry, is ignored.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
                    if (stringArrayListExtra != null && stringArrayListExtra.size() != 0) {
                        String str = stringArrayListExtra.get(0);
                        if (str != null) {
                            homeActivity.homeView.getViewSearch().setTextSearch(str);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // RESULT_CANCELED carrying an appWidgetId means widget setup was abandoned, so the
                // allocated id is handed back to the host. -1 is the default when the extra is
                // absent, and nothing happens then or when there is no host.
                if (resultCode == Activity.RESULT_CANCELED && intent != null) {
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
                return;
            default:
                LockActivity lockActivity = (LockActivity) target;
                ActivityResult activityResult2 = (ActivityResult) obj;
                int defaultCode = LockActivity.DEFAULT_CODE;
                lockActivity.getClass();
                // Only a successful pick with returned data starts a crop; cancellation or missing
                // data leaves the activity unchanged.
                if (activityResult2.getResultCode() == Activity.RESULT_OK) {
                    Intent intent2 = activityResult2.getData();
                    if (intent2 != null) {
                        // The file name is built from the current time in milliseconds, so each
                        // crop gets a new name in the lock wallpaper directory.
                        lockActivity.lockPath = System.currentTimeMillis() + ".jpg";
                        lockActivity.wallpaperPath = Make_Other.getWallpaperLockDir(lockActivity) + "/" + lockActivity.lockPath;
                        try {
                            File file = new File(lockActivity.wallpaperPath);
                            // The destination file is created before uCrop is given its Uri; an
                            // IOException here shows an error toast and no crop is started.
                            file.createNewFile();
                            // The first two stored sizes serve as both the aspect ratio and the
                            // maximum output size. For example, 1080 and 1920 give a 1080:1920
                            // ratio capped at 1080 by 1920 pixels.
                            int[] sizes = Preferences.getSizes(lockActivity);
                            int width = sizes[0];
                            int height = sizes[1];
                            Uri data = intent2.getData();
                            Uri fromFile = Uri.fromFile(file);
                            Intent intent3 = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("com.yalantis.ucrop.InputUri", data);
                            bundle.putParcelable("com.yalantis.ucrop.OutputUri", fromFile);
                            bundle.putFloat("com.yalantis.ucrop.AspectRatioX", width);
                            bundle.putFloat("com.yalantis.ucrop.AspectRatioY", height);
                            bundle.putInt("com.yalantis.ucrop.MaxSizeX", width);
                            bundle.putInt("com.yalantis.ucrop.MaxSizeY", height);
                            intent3.setClass(lockActivity, UCropActivity.class);
                            intent3.putExtras(bundle);
                            // The crop result comes back to the LockActivity under request code
                            // 69.
                            lockActivity.startActivityForResult(intent3, 69);
                            return;
                        } catch (IOException e) {
                            Toast.makeText(lockActivity, R.string.error, 0).show();
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
