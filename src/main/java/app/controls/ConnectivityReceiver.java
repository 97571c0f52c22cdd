/*
 * Broadcast receiver that keeps the control panel's Wi-Fi, Bluetooth, hotspot and airplane tiles
 * in step with system radio state. It ignores every other action. Each accepted action is routed
 * to the matching update on the owner's panel layout, either passing the owner's Wi-Fi manager or
 * Bluetooth adapter, or computing an on/off flag that tints the hotspot tile blue or the airplane
 * tiles yellow.
 */
package app.controls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;

import app.widgetui.ControlPanelLayout;
import toggles.ControlColors;
import toggles.ControlTints;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final BackgroundView controller;

    public ConnectivityReceiver(BackgroundView backgroundView) {
        this.controller = backgroundView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Shared on/off flag for the hotspot and airplane branches; it stays false unless the
        // branch finds the mode is on.
        boolean z = false;
        String action = intent.getAction();
        if (action != null) {
            // This first switch only filters: the four handled actions fall through to the
            // dispatch below, and any other action returns.
            switch (action) {
                case "android.net.wifi.WIFI_STATE_CHANGED":
                case "android.bluetooth.adapter.action.STATE_CHANGED":
                case "android.intent.action.AIRPLANE_MODE":
                case "android.net.wifi.WIFI_AP_STATE_CHANGED":
                    break;
                default:
                    return;
            }
            BackgroundView backgroundView = this.controller;
            switch (action) {
                case "android.net.wifi.WIFI_STATE_CHANGED":
                    backgroundView.panelLayout.updateWifi(backgroundView.wifiManager);
                    return;
                case "android.bluetooth.adapter.action.STATE_CHANGED":
                    backgroundView.panelLayout.updateBluetooth(backgroundView.bluetoothAdapter);
                    return;
                // Worked example: 13 % 10 = 3 sets the flag; 11 % 10 = 1 leaves it false, and so
                // does a missing extra, which defaults to 0.
                case "android.net.wifi.WIFI_AP_STATE_CHANGED":
                    // hotspot states are 10..14, 13 means enabled
                    if (3 == intent.getIntExtra("wifi_state", 0) % 10) {
                        z = true;
                    }
                    ControlColors controlColors = backgroundView.panelLayout.colors;
                    controlColors.hotspot.setTint(Color.parseColor("#3478f6"), z);
                    return;
                case "android.intent.action.AIRPLANE_MODE":
                    ControlPanelLayout controlPanelLayout = backgroundView.panelLayout;
                    Context serviceContext = backgroundView.service;
                    // A missing airplane setting counts as off, because the caught exception
                    // leaves the flag false.
                    try {
                        if (Settings.System.getInt(serviceContext.getContentResolver(), "airplane_mode_on") == 1) {
                            z = true;
                        }
                    } catch (Settings.SettingNotFoundException unused) {
                    }
                    // The same yellow and flag are applied both to the tile icon and to the
                    // airplane colour holder.
                    ControlTints.applyTint(controlPanelLayout.tiles.icon, z, Color.parseColor("#FCD04E"));
                    controlPanelLayout.colors.airplane.setTint(Color.parseColor("#FCD04E"), z);
                    return;
                default:
                    return;
            }
        }
    }
}
