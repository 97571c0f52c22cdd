/*
 * Lays out a horizontal status row: a white title that takes all spare width, then two
 * IoStatusView icons, an image and a SignalView at fixed sizes. All sizes come from the shorter
 * screen side, and every child is centred vertically.
 */
package app.controlcenter2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.IoStatusView;
import app.ui.SignalView;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

public final class StatusRow extends LinearLayout {
    public final IO_NormalText title;
    public final IoStatusView signalView;
    public final IoStatusView simView;
    public final ImageView wifiIcon;
    public final SignalView batteryView;

    public StatusRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        final int screenSize = Make_Other.getMinScreenSize(context);
        // sideGap is 1/25 of the shorter side (43 px at 1080). It pads both sides of the title and
        // ends the row after the battery view.
        final int sideGap = screenSize / 25;

        title = new IO_NormalText(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenSize * 3.3f) / 100f);
        // Width 0 with weight 1 lets the title take the leftover width, which pushes the icons to
        // the end of the row.
        LayoutParams titleLp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        titleLp.setMargins(sideGap, 0, sideGap, 0);
        addView(title, titleLp);

        // The two status views share a 4.4% by 2.8% box, which is 47 by 30 px at 1080.
        int rowIconW = (int) ((screenSize * 4.4f) / 100f);
        int rowIconH = (int) ((screenSize * 2.8f) / 100f);
        signalView = new IoStatusView(context);
        addView(signalView, rowIconW, rowIconH);

        simView = new IoStatusView(context);
        LayoutParams simLp = new LayoutParams(rowIconW, rowIconH);
        // Icons after the first are spaced 1/90 of the shorter side apart, 12 px at 1080; the
        // battery view uses 1/80 (13 px) instead.
        simLp.setMargins(screenSize / 90, 0, 0, 0);
        addView(simView, simLp);

        int wifiIconSize = (int) ((screenSize * 4.1f) / 100f);
        wifiIcon = new ImageView(context);
        wifiIcon.setImageResource(R.drawable.iconwifi_s);
        LayoutParams wifiLp = new LayoutParams(wifiIconSize, wifiIconSize);
        wifiLp.setMargins(screenSize / 90, 0, 0, 0);
        addView(wifiIcon, wifiLp);

        int batteryW = (int) ((screenSize * 6.6f) / 100f);
        int batteryH = (int) ((screenSize * 3.2f) / 100f);
        batteryView = new SignalView(context);
        LayoutParams batteryLp = new LayoutParams(batteryW, batteryH);
        batteryLp.setMargins(screenSize / 80, 0, sideGap, 0);
        addView(batteryView, batteryLp);
    }
}
