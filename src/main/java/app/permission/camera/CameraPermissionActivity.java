package app.permission.camera;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertController;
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
  public final d.b_2<Intent> permissionLauncher = registerForActivityResult(
    new e.d_2(),
      new PermissionResultHandler(this)
  );
  public final d.b_2<Intent> appSettingsLauncher = registerForActivityResult(
    new e.d_2(), new SettingsResultHandler(this)
  );

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    String[] permission = permissions;
    int[] grantResult = grantResults;
    Arrays.toString(grantResult);
    if (requestCode == 1) {
      if (grantResult.length == 0) {
        return;
      }
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        presenter.refresh();
      } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertController.AlertParams alertParams = builder.a;
        alertParams.d = "Required Permissions";
        alertParams.k = false;
        alertParams.f = "This app require permission to use awesome feature. Grant them in app settings.";
        builder.c("Take Me To SETTINGS", new SettingsClickListener(this));
        AlertDialog alert = builder.a();
        alert.show();

        // Dialog buttons exist only after show(), so their colors are set afterwards.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_blue));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_blue));
      } else {
        // In the rationale case, OK asks for the permission again.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        AlertController.AlertParams alertParams = dialogBuilder.a;
        alertParams.d = "Required Permission";
        alertParams.f = "To use your camera to take pictures or videos.";
        alertParams.k = false;
        dialogBuilder.c("OK", new CameraPermissionClickListener(this));
        AlertDialog alertDialog = dialogBuilder.a();
        alertDialog.setTitle("Required Permission");
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_blue));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_blue));
      }
    }
    super.onRequestPermissionsResult(requestCode, permission, grantResult);
  }

  @Override
  public final void onResume()  {
    super.onResume();
    presenter.refresh();
  }
}
