/*
 * Toggles Bluetooth and Wi-Fi from the control panel, choosing a route by Android version and by
 * permission state. toggleBluetooth is the entry point. If the connect permission is held, it
 * calls requestBluetoothToggle. On API 33 and above that asks the system through an enable or
 * disable request activity; below it, toggleBluetoothLegacy flips the adapter directly. If the
 * permission is missing on API 31 and above, Dexter requests it and the toggle is retried only on
 * grant. On API 29 and above, Wi-Fi toggling just sets the owner's state and closes the panel; on
 * older versions it flips Wi-Fi on a background thread.
 */
package app.controls;

import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.jaltaren.customnotification.AppAllService.Service_Control;
import com.jaltaren.customnotification.R;

import helpers.PermissionUtils;
import toggles.BluetoothControl;

public final class BluetoothController implements BluetoothControl {
    public final BackgroundView owner;
    public final Service_Control service;

    public BluetoothController(BackgroundView owner, Service_Control service) {
        this.owner = owner;
        this.service = service;
    }

    /**
     * Requires BLUETOOTH_CONNECT to be granted already and throws SecurityException otherwise, so
     * callers must check first, as toggleBluetooth does. On API 33 and above a null adapter shows
     * a toast and returns without closing the panel.
     */
    public final void requestBluetoothToggle() {
        if (PermissionUtils.hasPermission(this.owner.service, "android.permission.BLUETOOTH_CONNECT")) {
            if (Build.VERSION.SDK_INT >= 33) {
                // apps may no longer toggle Bluetooth directly, ask the system instead
                if (this.owner.bluetoothAdapter == null) {
                    Toast.makeText(this.service, R.string.this_device_doesn_t_support_this_feature, 0).show();
                    return;
                }
                // The request is the opposite of the current state: an enabled adapter gets the
                // disable request, anything else gets the enable request.
                String action = "android.bluetooth.adapter.action.REQUEST_ENABLE";
                if (this.owner.bluetoothAdapter.isEnabled()) {
                    action = "android.bluetooth.adapter.action.REQUEST_DISABLE";
                }
                Intent intent = new Intent(action);
                intent.addFlags(268435456);
                this.service.startActivity(intent);
                this.owner.callbacks.onCancel();
                return;
            }
            // Below API 33 the adapter is switched in place and no activity is launched, so the
            // panel stays open.
            toggleBluetoothLegacy();
            return;
        }
        throw new SecurityException("Bluetooth permission is required");
    }

    public final void toggleBluetooth() {
        if (PermissionUtils.hasPermission(this.owner.service, "android.permission.BLUETOOTH_CONNECT")) {
            requestBluetoothToggle();
        } else if (Build.VERSION.SDK_INT < 31) {
            toggleBluetoothLegacy();
        } else {
            // A denial does nothing; the toggle only runs again from onPermissionGranted.
            Dexter.withContext(this.owner.service).withPermission("android.permission.BLUETOOTH_CONNECT").withListener(new PermissionListener() {
                @Override
                public final void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                }

                @Override
                public final void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                    BluetoothController.this.requestBluetoothToggle();
                }

                @Override
                public final void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                    // Continues the request straight away without showing any rationale to the
                    // user.
                    permissionToken.continuePermissionRequest();
                }
            }).check();
            // Runs as soon as check() has been issued, not from the grant callback, so the panel
            // closes whatever the user answers.
            this.owner.callbacks.onCancel();
        }
    }

    /**
     * Only pre-33 paths may call this; on newer versions it throws at once. A null adapter is
     * reported with the unsupported-feature toast instead of toggling.
     */
    public final void toggleBluetoothLegacy() {
        if (Build.VERSION.SDK_INT >= 33) {
            throw new RuntimeException("This method shouldn't be called on Android API 33 and above");
        }
        if (this.owner.bluetoothAdapter == null) {
            Toast.makeText(this.service, R.string.this_device_doesn_t_support_this_feature, 0).show();
        } else if (this.owner.bluetoothAdapter.isEnabled()) {
            this.owner.bluetoothAdapter.disable();
        } else {
            this.owner.bluetoothAdapter.enable();
        }
    }

    /**
     * On API 29 and above Wi-Fi is not switched here: the owner's state is set to 3 and the panel
     * is closed. Older versions run DispatchRunnable kind 0 on a new thread, which inverts the
     * current Wi-Fi enabled state.
     */
    public final void toggleWifi() {
        if (Build.VERSION.SDK_INT >= 29) {
            this.owner.state = 3;
            this.owner.callbacks.onCancel();
            return;
        }
        new Thread(new DispatchRunnable(this, 0)).start();
    }
}
