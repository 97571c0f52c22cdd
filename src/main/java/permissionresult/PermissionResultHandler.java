/*
 * Activity result callback for the camera permission page: whatever the result, coming back from
 * the system screen makes the page's presenter check the permission again.
 */
package permissionresult;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.permission.camera.CameraPermissionActivity;

/** Return from a system permission screen: the page re-reads its permission. */
public final class PermissionResultHandler implements ActivityResultCallback<ActivityResult> {
    public final CameraPermissionActivity activity;

    public PermissionResultHandler(CameraPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Neither the result code nor the returned data is read.
        activity.presenter.refresh();
    }
}
