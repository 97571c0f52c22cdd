/*
 * Acts on taps on the colour row of a NotificationSettingsView. A tap is ignored while the view is
 * disabled, and a toast asks for notifications when they are off; otherwise a flower-style colour
 * wheel dialog is built and shown. The positive button merges the picked colour with the stored
 * alpha, saves it through Preferences and then starts the service with command 10; the negative
 * button closes without a change.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;

import app.settings.EmptyCallback;
import app.settings.EmptyDialogClickListener;
import app.settings.NotificationSettingsView;
import colordialog.ColorPickerDialogBuilder;
import colordialog.ColorPickerListener;
import colorwheel.ColorPickerStyles;

/**
 * Colour row of NotificationSettingsView (kind 1): with the notification center on, opens the
 * colour wheel; OK keeps the saved alpha, takes the picked RGB as color_notification and sends
 * command 10.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * Must be a NotificationSettingsView; it is cast on every click.
     */
    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        final NotificationSettingsView settingsView = (NotificationSettingsView) target;
        if (!settingsView.enabled) {
            return;
        }
        if (!Preferences.isNotificationEnabled(settingsView.getContext())) {
            // Toast duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(settingsView.getContext(), R.string.plz_ena_notifi, 0).show();
            return;
        }
        ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder(settingsView.getContext());
        builder.setTitle(settingsView.getContext().getString(R.string.select_color));
        builder.setWheelType(ColorPickerStyles.ColorPickerTheme.FLOWER);
        builder.pickerView.setDensity(12);
        builder.setCallback(new EmptyCallback());
        builder.setPositiveButton(settingsView.getContext().getString(R.string.okpre), new ColorPickerListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                // Alpha comes from index 2 of the stored style, so picking leaves the opacity
                // alone: stored alpha 0x80 and a picked 0xFF336699 are saved as 0x80336699.
                int alpha = Color.alpha(Preferences.getNotificationStyle(settingsView.getContext())[2]);
                int value = Color.argb(alpha, Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor));
                Preferences.setNotificationColor(value, settingsView.getContext());
                // The colour is saved before the service is started with command 10.
                settingsView.getContext().startService(settingsView.buildServiceIntent(10));
            }
        });
        // Cancel saves nothing and starts no service.
        builder.dialogBuilder.setNegativeButton(settingsView.getContext().getString(R.string.cancel), new EmptyDialogClickListener());
        builder.build().show();
    }
}
