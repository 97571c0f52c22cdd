/*
 * Builds the notification settings screen: a rounded preview image, then a group of four rows for
 * the enable switch, resize, color and vibration. The enable switch and the resize, color and
 * vibration rows hand their events to separate callback objects, most tagged with an action
 * number, which all receive this view. Size changes go through a separate SizeSettingsView whose
 * results reach NotificationSizeListener, which needs the activity field to be set. The enabled
 * state from the base class decides whether a disabled overlay shows and whether the options are
 * dimmed to half opacity.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.Notification.NotificationActivity;

import app.callback.MultiActionCallback;
import app.colorpicker.ActionClickListener;
import app.listeners.ClickListener;
import app.toggles.CheckedChangeListener;

import ui.settings.CameraPresenter;
import ui.settings.SwitchItemView;
import ui.settings.SizeSettingsView;
import utils.DeviceUtils;

public final class NotificationSettingsView extends CameraPresenter {

    /**
     * Constant read by EmptyCallback and EmptyDialogClickListener, whose handlers do nothing else.
     */
    public static final int NONE = 0;
    /**
     * Used by NotificationSizeListener to start the service, so it must be assigned before any
     * size change is reported.
     */
    public NotificationActivity activity;
    /**
     * Holds the four option rows; its alpha is 1 when enabled and 0.5 when disabled.
     */
    public final LinearLayout optionsContainerLayout;
    public final SizeSettingsView sizeSettingsView;
    public RelativeLayout relativeLayoutParent;

    public NotificationSettingsView(Context context) {
        super(context);
        setTitle(R.string.notifi_setting);
        // Every size below is a fraction of the screen width; for example, 1080 px gives rows 1080
        // / 7 = 154 px high.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int itemHeight = widthPixels / 7;
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(-1, (int) ((((float) widthPixels) * 48.76f) / 100.0f));
        int sideMargin = widthPixels / 25;
        // With 1080 px: 43 px on each side, 36 px on top and 54 px below.
        layoutParams.setMargins(sideMargin, widthPixels / 30, sideMargin, widthPixels / 20);
        addView(imageView, layoutParams);
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped image
        // and not on the source.
        RequestOptions transform = new RequestOptions().transform(
                new Transformation[]{new CenterCrop(),
                        new RoundedCorners((int) getResources().getDimension(R.dimen.preview_corner_radius))});
        Glide.with(imageView).load("file:///android_asset/guild/h_notification.png")
                .apply(transform).into(imageView);
        // This call runs before optionsContainerLayout is assigned, so the setting is switched off
        // here only when the base state is disabled.
        updateEnabledState();
        if (!enabled) {
            setSettingEnabled(false);
        }
        // Group sized for the four rows added below.
        this.optionsContainerLayout = addGroup(4);
        // Called again now that the container exists, so the alpha for the current state is
        // applied to it.
        updateEnabledState();

        SwitchItemView switchItemView = new SwitchItemView(context);
        // The switch starts from the saved notification-enabled preference.
        switchItemView.bindSwitch(new MultiActionCallback(this),
                Preferences.isNotificationEnabled(context));
        switchItemView.setItemContent(R.drawable.icon_notif_set, R.string.en_notif);
        this.optionsContainerLayout.addView(switchItemView, -1, itemHeight);
        SwitchItemView switchItemView2 = new SwitchItemView(context);
        switchItemView2.addArrowIcon();
        switchItemView2.setOnClickListener(new ActionClickListener(this, 2));
        switchItemView2.setItemContent(R.drawable.iconresize, R.string.resize);
        this.optionsContainerLayout.addView(switchItemView2, -1, itemHeight);
        SwitchItemView switchItemView3 = new SwitchItemView(context);
        switchItemView3.addArrowIcon();
        switchItemView3.setOnClickListener(new ClickListener(this, 1));
        switchItemView3.setItemContent(R.drawable.iconcolor_set, R.string.color);
        this.optionsContainerLayout.addView(switchItemView3, -1, itemHeight);
        SwitchItemView switchItemView4 = new SwitchItemView(context);
        // Last row in the group, so it has no divider below it.
        switchItemView4.hideDivider();
        // Reads vibration_notification from the private "sharedpreferences" file, defaulting to
        // off when the key is absent.
        switchItemView4.bindSwitch(new CheckedChangeListener(this, 3), context.getSharedPreferences("sharedpreferences", 0).getBoolean("vibration_notification", false));
        switchItemView4.setItemContent(R.drawable.iconvibration, R.string.vibration);
        this.optionsContainerLayout.addView(switchItemView4, -1, itemHeight);
        this.sizeSettingsView = new SizeSettingsView(context);
        // The size controls start from the saved notification style.
        this.sizeSettingsView.setupSize(Preferences.getNotificationStyle(context));
        this.sizeSettingsView.setSizeResult(new NotificationSizeListener(this));
    }

    /** The notification center also needs notification access (Service_Notification). */
    @Override
    public final boolean checkPermission() {
        return super.checkPermission() && DeviceUtils.hasNotificationAccess(getContext());
    }

    /** Accessibility first; with it on, the notification access screen. */
    @Override
    public final Intent permissionIntent() {
        // Uses the base check rather than this class's override: until the base permission is
        // granted, the base intent is returned; after that, notification access is requested.
        return super.checkPermission() ? new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS") : super.permissionIntent();
    }

    @Override
    public final void updateEnabledState() {
        super.updateEnabledState();

        // With no overlay, neither the overlay nor the container alpha is touched.
        if (this.disabledOverlay == null) {
            return;
        }
        if (this.enabled) {
            // Hides the overlay only when it is VISIBLE (0); an INVISIBLE overlay is left as it
            // is.
            if (this.disabledOverlay.getVisibility() == 0) {
                this.disabledOverlay.setVisibility(8);
            }
            this.optionsContainerLayout.setAlpha(1f);
            return;
        }
        // Shows the overlay only when it is GONE (8).
        if (this.disabledOverlay.getVisibility() == 8) {
            this.disabledOverlay.setVisibility(0);
        }
        this.optionsContainerLayout.setAlpha(0.5f);
    }
}
