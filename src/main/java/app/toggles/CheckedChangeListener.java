/*
 * Stores each toggle of the switch as the boolean vibration_notification in the private
 * sharedpreferences file. The target must be a NotificationSettingsView, whose context supplies
 * the preferences.
 */
package app.toggles;

import app.settings.NotificationSettingsView;
import ui.settings.SwitchItemView;

/** Vibration switch of NotificationSettingsView (kind 3): saves vibration_notification. */
public final class CheckedChangeListener implements SwitchItemView.OnItemChangeListener {
    public final Object target;
    public final int kind;

    public CheckedChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onSwitchToggled(SwitchItemView item, boolean isChecked) {
        NotificationSettingsView settingsView = (NotificationSettingsView) target;
        // apply writes in the background, so the value may not be on disk yet when this returns.
        settingsView.getContext().getSharedPreferences("sharedpreferences", 0).edit().putBoolean("vibration_notification", isChecked).apply();
    }
}
