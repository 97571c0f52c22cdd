/*
 * Handles the camera permission flow and refreshes CameraPresenter on resume and when request code
 * 1 reports a grant. On denial it shows one of two non-cancelable dialogs. When the platform says
 * no rationale is needed, it offers the app settings page through SettingsClickListener. Otherwise
 * it explains the need, and its OK button requests the permission again. Intent-based requests go
 * out through permissionLauncher, and the settings page returns through appSettingsLauncher.
 */
package app.permission.camera;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AlertDialog;

import com.jaltaren.customnotification.R;

import java.util.Arrays;

import base.BaseActivity;
import permissionresult.PermissionResultHandler;
import settingsresult.SettingsResultHandler;
import ui.dialogs.PermissionCallback;
import ui.settings.CameraPresenter;

public class CameraPermissionActivity extends BaseActivity implements PermissionCallback {
  public static final int NO_RESULT = 0;
  public CameraPresenter presenter;
  /**
   * Both launchers are registered as field initializers, so registration happens before the
   * activity starts, as AndroidX requires. Their results go to PermissionResultHandler and
   * SettingsResultHandler.
   */
  public final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
    new ActivityResultContracts.StartActivityForResult(),
      new PermissionResultHandler(this)
  );
  public final ActivityResultLauncher<Intent> appSettingsLauncher = registerForActivityResult(
    new ActivityResultContracts.StartActivityForResult(), new SettingsResultHandler(this)
  );

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    String[] permission = permissions;
    int[] grantResult = grantResults;
    Arrays.toString(grantResult);
    if (requestCode == 1) {
      // An empty result array returns here and never reaches the super call at the end.
      if (grantResult.length == 0) {
        return;
      }
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        presenter.refresh();
      } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Required Permissions");
        builder.setCancelable(false);
        builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
        builder.setPositiveButton("Take Me To SETTINGS", new SettingsClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();

        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_blue));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_blue));
      } else {
        // Rationale case: OK re-requests through CameraPermissionClickListener, which comes back
        // to this method with code 1.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Required Permission");
        dialogBuilder.setMessage("To use your camera to take pictures or videos.");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("OK", new CameraPermissionClickListener(this));
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setTitle("Required Permission");
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_blue));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_blue));
      }
    }
    super.onRequestPermissionsResult(requestCode, permission, grantResult);
  }

  @Override
  public void requestPermission(Intent intent) {
    permissionLauncher.launch(intent);
  }

  @Override
  public final void onResume()  {
    super.onResume();
    presenter.refresh();
  }
}
