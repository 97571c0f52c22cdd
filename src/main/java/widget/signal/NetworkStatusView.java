/*
 * Builds a horizontal status strip as an overlay. From left to right it holds signal bars for up
 * to two SIMs, the operator text and a Wi-Fi icon, then a flexible spacer, then battery percentage
 * text and a battery drawing on the right. Every size and margin is a share of the smaller screen
 * dimension, so the strip scales with the device. The constructor builds the views once. update
 * refreshes them from TelephonyManager, from DeviceUtils.getSimDevices and from a BatteryState
 * passed in. update reads wifiConnected but never assigns it, so its value must be set before
 * update runs to take effect.
 */
package widget.signal;

import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import overlay.OverlayView;

import app.ui.IoStatusView;

import com.jaltaren.customnotification.AppModel.Mdl_Device;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import app.ui.SignalView;

import utils.DeviceUtils;

import widget.battery.BatteryState;

public final class NetworkStatusView extends OverlayView {

    public final IO_NormalText operatorText;
    /**
     * Stored by update. Within update it decides whether the network type is added to the operator
     * text when Wi-Fi is off.
     */
    public boolean showBatteryInfo;
    public boolean wifiConnected;
    public final ImageView wifiIcon;
    public final IO_NormalText percentText;
    public final SignalView batteryView;
    public final IoStatusView primarySignalBar;
    public final IoStatusView secondarySignalBar;

    /**
     * Left empty, so this overlay plays no bounce.
     */
    @Override
    public final void playBounce() {
    }

    public NetworkStatusView(Context ctx) {
        super(ctx);
        setBackgroundColor(Color.TRANSPARENT);
        int minScreenSize = Make_Other.getMinScreenSize(ctx);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        addView(root, -1, -1);

        primarySignalBar = new IoStatusView(ctx);
        // On a 1080 px minimum side this gives 47×30 px, with a left margin of 1080/80 = 13 px
        // (integer division).
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (minScreenSize * 4.4f / 100f), (int) (minScreenSize * 2.8f / 100));
        lp.setMargins(minScreenSize / 80, 0, 0, 0);
        root.addView(primarySignalBar, lp);

        secondarySignalBar = new IoStatusView(ctx);
        // Stays hidden until update finds a second SIM level other than -1.
        secondarySignalBar.setVisibility(View.GONE);
        lp = new LinearLayout.LayoutParams((int) (minScreenSize * 4.4f / 100f), (int) (minScreenSize * 2.8f / 100));
        lp.setMargins(minScreenSize / 90, 0, 0, 0);
        root.addView(secondarySignalBar, lp);

        operatorText = new IO_NormalText(ctx);
        operatorText.setTextColor(Color.WHITE);
        // The size is in raw pixels, 3.3% of the minimum side, which is 35.64 px at 1080.
        operatorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((minScreenSize * 3.3f) / 100.0f));
        // RelativeLayout's WRAP_CONTENT is the ViewGroup.LayoutParams constant, so it is valid
        // here.
        lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(minScreenSize / 90, 0, 0, 0);
        root.addView(operatorText, lp);

        wifiIcon = new ImageView(ctx);
        wifiIcon.setImageResource(R.drawable.iconwifi_s);
        wifiIcon.setVisibility(View.GONE);
        lp = new LinearLayout.LayoutParams((int) (minScreenSize * 4.1f / 100f), (int) (minScreenSize * 4.1f / 100f));
        lp.setMargins(minScreenSize / 90, 0, 0, 0);
        root.addView(wifiIcon, lp);

        View spacer = new View(ctx);
        // Zero width with weight 1 takes all the leftover width, which pushes the percentage text
        // and the battery view to the right edge.
        root.addView(spacer, new LinearLayout.LayoutParams(0, -1, 1f));

        percentText = new IO_NormalText(ctx);
        percentText.setTextColor(Color.WHITE);
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((minScreenSize * 3.3f) / 100.0f));
        lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, minScreenSize / 90, 0);
        root.addView(percentText, lp);

        batteryView = new SignalView(ctx);
        lp = new LinearLayout.LayoutParams((int) (minScreenSize * 6.6f / 100f), (int) (minScreenSize * 3.2f / 100f));
        lp.setMargins(0, 0, minScreenSize / 80, 0);
        root.addView(batteryView, lp);
    }

    /**
     * devices is indexed at 0 and 1, so getSimDevices must return at least two entries. An empty
     * or null operator name hides the operator text, unless the network-type branch below shows it
     * again.
     */
    public final void update(boolean showBatteryInfo, BatteryState batteryState) {
        this.showBatteryInfo = showBatteryInfo;
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperatorName = telephonyManager.getNetworkOperatorName();
        IO_NormalText operatorText = this.operatorText;
        if (networkOperatorName == null || networkOperatorName.isEmpty()) {
            operatorText.setVisibility(View.GONE);
        } else {
            operatorText.setVisibility(View.VISIBLE);
            operatorText.setText(networkOperatorName);
        }

        Mdl_Device[] devices = DeviceUtils.getSimDevices(getContext());
        IoStatusView secondarySignalBar = this.secondarySignalBar;
        // A level of -1 means there is no second SIM
        if (devices[1].getLevel() == -1) {
            secondarySignalBar.setVisibility(View.GONE);
        } else {
            secondarySignalBar.setVisibility(View.VISIBLE);
            secondarySignalBar.setIoStatus(devices[1].getLevel());
        }

        primarySignalBar.setIoStatus(devices[0].getLevel());
        // With Wi-Fi on, the operator text keeps the plain name. Without Wi-Fi and with
        // showBatteryInfo, the type is added: a name N with type T shows "N T", and no name shows
        // just "T", making the text visible.
        if (wifiConnected) {
            wifiIcon.setVisibility(View.VISIBLE);
        } else {
            wifiIcon.setVisibility(View.GONE);
            if (showBatteryInfo) {
                String typeName = DeviceUtils.getNetworkTypeName(devices[0].getType());
                // A null type name leaves the operator text as the first step set it.
                if (typeName != null) {
                    operatorText.setVisibility(View.VISIBLE);
                    if (networkOperatorName != null && !networkOperatorName.isEmpty()) {
                        operatorText.setText(networkOperatorName + " " + typeName);
                    } else {
                        operatorText.setText(typeName);
                    }
                }
            }
        }

        // A null state leaves the percentage text and the battery drawing unchanged.
        if (batteryState != null) {
            percentText.setText(batteryState.level + getContext().getString(R.string.per));
            SignalView signalView = batteryView;
            signalView.level = batteryState.level;
            signalView.charging = batteryState.charging;
            // level and charging are plain fields, so invalidate is needed to make the view redraw
            // with them.
            signalView.invalidate();
        }
    }
}
