/*
 * Dismisses the rationale dialog and requests the camera permission again with request code 1,
 * which CameraPermissionActivity.onRequestPermissionsResult handles.
 */
package app.permission.camera;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class CameraPermissionClickListener implements DialogInterface.OnClickListener {
    public final CameraPermissionActivity hold;

    public CameraPermissionClickListener(CameraPermissionActivity holdAct) {
        this.hold = holdAct;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CameraPermissionActivity holdAct = this.hold;
        // 0 is PackageManager.PERMISSION_GRANTED, so no request is made if the permission is
        // already granted.
        boolean isStr = ContextCompat.checkSelfPermission(holdAct, "android.permission.CAMERA") == 0;
        if (!isStr) {
            ActivityCompat.requestPermissions(holdAct, new String[]{"android.permission.CAMERA"}, 1);
        }
    }
}
