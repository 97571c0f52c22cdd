package ui.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltaren.customnotification.AppAllService.Service_Control;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;

import ui.dialogs.PermissionCallback;
import utils.DeviceUtils;

/**
 * Base of every settings page: a vertical list with a header (close button and title) followed by
 * rounded content groups. The pages that drive Service_Control need its accessibility permission;
 * hasPermission and enabled follow it, and disabledOverlay (added by setSettingEnabled) offers the
 * system's settings screen of permissionIntent() through the PermissionCallback.
 */
public class CameraPresenter extends LinearLayout {
    public final Context serviceContext;
    public final TextView closeButton;
    public final TextView titleView;
    public PermissionCallback permissionCallback;
    public boolean hasPermission;
    public boolean enabled;
    public View disabledOverlay;
    public final boolean lightTheme;

    public CameraPresenter(Context context) {
        this(context, null);
    }

    public CameraPresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        serviceContext = context;
        setOrientation(VERTICAL);
        lightTheme = Preferences.isThemeLauncher(context);
        setBackgroundColor(lightTheme ? Color.rgb(242, 242, 247) : Color.BLACK);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = screenWidth / 25;

        RelativeLayout header = new RelativeLayout(context);
        closeButton = new TextView(context);
        closeButton.setText(R.string.done);
        closeButton.setTextColor(Color.parseColor("#3478f6"));
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4.0f / 100.0f);
        closeButton.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(-2, -2);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        header.addView(closeButton, closeParams);

        titleView = new TextView(context);
        titleView.setTextColor(lightTheme ? Color.BLACK : Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 7.0f / 100.0f);
        titleView.setPadding(padding, padding * 2, padding, padding / 2);
        closeButton.setId(View.generateViewId());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
        titleParams.addRule(RelativeLayout.BELOW, closeButton.getId());
        header.addView(titleView, titleParams);
        addView(header, -1, -2);
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    /** Adds a rounded content group; topMargin is in percent of the screen width. */
    public LinearLayout addGroup(int topMargin) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        LinearLayout group = new LinearLayout(getContext());
        group.setOrientation(VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(lightTheme ? Color.WHITE : Color.rgb(28, 28, 30));
        background.setCornerRadius(screenWidth / 30f);
        group.setBackground(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        int side = screenWidth / 25;
        params.setMargins(side, screenWidth * topMargin / 100, side, 0);
        addView(group, params);
        return group;
    }

    public void setDialog_Result(PermissionCallback callback) {
        this.permissionCallback = callback;
    }

    /** Intent that hands Service_Control the given data_id_notification command. */
    public Intent buildServiceIntent(int id) {
        Intent intent = new Intent(serviceContext, Service_Control.class);
        intent.putExtra("data_id_notification", id);
        return intent;
    }

    /** True while this app's accessibility service (Service_Control) is turned on. */
    public boolean checkPermission() {
        return DeviceUtils.isServiceEnabled(getContext());
    }

    /** The system screen where the missing permission is granted. */
    public Intent permissionIntent() {
        return new Intent("android.settings.ACCESSIBILITY_SETTINGS");
    }

    public void updateEnabledState() {
        hasPermission = checkPermission();
        enabled = hasPermission;
    }

    /** The permission row shows while the page is disabled, and the options group is dimmed. */
    public void showEnabledState(View optionsGroup) {
        if (disabledOverlay != null) {
            disabledOverlay.setVisibility(enabled ? GONE : VISIBLE);
        }
        if (optionsGroup != null) {
            optionsGroup.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    /** False while the page is disabled, and, with the toast offText, while its feature is off. */
    public boolean checkFeatureOn(boolean featureOn, int offText) {
        if (!enabled) {
            return false;
        }
        if (!featureOn) {
            Toast.makeText(getContext(), offText, 0).show();
            return false;
        }
        return true;
    }

    /**
     * Adds (once) the row that asks for the permission; shown while the page is disabled. A tap
     * opens the system screen of permissionIntent().
     */
    public void setSettingEnabled(boolean settingEnabled) {
        if (disabledOverlay == null) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            TextView row = new TextView(getContext());
            row.setText(R.string.grant_permission);
            row.setGravity(Gravity.CENTER);
            row.setTextColor(Color.WHITE);
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.8f / 100.0f);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#3478f6"));
            background.setCornerRadius(screenWidth / 30f);
            row.setBackground(background);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (permissionCallback != null) {
                        permissionCallback.requestPermission(permissionIntent());
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, screenWidth / 7);
            int side = screenWidth / 25;
            params.setMargins(side, side, side, 0);
            addView(row, params);
            disabledOverlay = row;
        }
        disabledOverlay.setVisibility(settingEnabled ? GONE : VISIBLE);
    }

    /** Re-reads the permission, e.g. on resume or when the permission screen returns. */
    public void refresh() {
        updateEnabledState();
    }
}
