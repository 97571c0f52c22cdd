package handler;

import android.content.Context;
import android.content.Intent;

import colordialog.ColorPickerListener;

import notification.theme.ThemeSettingsView;

/**
 * OK of ThemeSettingsView's label colour picker (kind 3): saves color_label, shows it in the swatch
 * and broadcasts setting_change with id 6 so the home redraws its labels.
 */
public final class OkColorListener implements ColorPickerListener {
    public final ThemeSettingsView view;
    public final int kind;

    public OkColorListener(ThemeSettingsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onColorSelected(int selectedColor) {
        Context context = view.getContext();
        context.getSharedPreferences("sharedpreferences", 0).edit().putInt("color_label", selectedColor).apply();
        view.colorPicker.setColor(selectedColor);
        Intent intent = new Intent("com.jaltaren.customnotification.setting_change");
        intent.putExtra("data_id_notification", 6);
        context.sendBroadcast(intent);
    }
}
