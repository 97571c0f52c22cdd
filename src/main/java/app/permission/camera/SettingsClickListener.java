/*
 * Cancels the dialog and opens the system app-details settings screen for this package. It
 * launches through the activity's appSettingsLauncher so the return goes to that launcher's result
 * handler.
 */
package app.permission.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import tracking.ActionTracker;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final CameraPermissionActivity hold;

    public SettingsClickListener(CameraPermissionActivity activity) {
        this.hold = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CameraPermissionActivity holdAct = this.hold;
        dialog.cancel();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The data is a package URI carrying the app's own package name, which selects this app's
        // settings page.
        intent.setData(Uri.fromParts("package", holdAct.getPackageName(), null));
        ActionTracker.markExternalLaunch();
        holdAct.appSettingsLauncher.launch(intent);
    }
}
