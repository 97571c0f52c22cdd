/*
 * A single Runnable class that performs one of four unrelated actions, chosen by kind, on a target
 * whose type must match that kind. Kind 0 inverts Wi-Fi through a BluetoothController's owner.
 * Kind 1 launches screen capture for a ScreenRecordActivity. Kind 2 pushes a loaded app list into
 * MainActivity's library view. Any other kind removes a NotificationEditor's view from its window
 * manager.
 */
package app.controls;

import android.net.wifi.WifiManager;

import com.jaltaren.customnotification.ScreenRecordActivity;
import com.jaltaren.customnotification.UiApplica.Home.MainActivity;

import app.notification.NotificationEditor;
import app.model.AppInfo;
import tracking.ActionTracker;

import java.util.ArrayList;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run(); the target is cast according to kind, so a mismatched pair
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BluetoothController bluetoothController = (BluetoothController) this.target;
                try {
                    WifiManager wifiManager = bluetoothController.owner.wifiManager;
                    // Reads and then sets the state, so the toggle follows whatever Wi-Fi state
                    // holds when the thread runs; any exception from the Wi-Fi manager is
                    // swallowed.
                    wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 1:
                ScreenRecordActivity screenRecordActivity = (ScreenRecordActivity) this.target;
                // Passes the platform's capture-consent intent to the activity's result launcher.
                screenRecordActivity.screenCaptureLauncher.launch(screenRecordActivity.mediaProjectionManager.createScreenCaptureIntent());
                return;
            case 2:
                MainActivity mainActivity = ((MainActivity.AppListCallback) this.target).activity;
                ArrayList<AppInfo> arrayList = mainActivity.apps;
                // Does nothing while the app list is still null; otherwise it fills the library
                // view and refreshes the tracker.
                if (arrayList != null) {
                    mainActivity.appLibraryView.setAllApp(arrayList);
                    ActionTracker.refresh(mainActivity);
                    return;
                }
                return;
            default:
                ((NotificationEditor) this.target).windowManager.removeView(((NotificationEditor) this.target).view);
                return;
        }
    }
}
