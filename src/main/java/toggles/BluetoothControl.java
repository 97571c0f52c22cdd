package toggles;

/**
 * The panel's Wi-Fi and Bluetooth switches; implemented by app.controls.BluetoothController.
 */
public interface BluetoothControl {
    void toggleWifi();

    void toggleBluetooth();
}
