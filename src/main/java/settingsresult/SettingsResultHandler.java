/*
 * Activity result callback that ignores the result's code and data and only calls refresh on the
 * camera permission page's presenter, so that presenter must already be set when the result comes
 * back.
 */
package settingsresult;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.permission.camera.CameraPermissionActivity;

/** Return from the app details screen: the page re-reads its permission. */
public final class SettingsResultHandler implements ActivityResultCallback<ActivityResult> {
    public final CameraPermissionActivity activity;

    public SettingsResultHandler(CameraPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.presenter.refresh();
    }
}
