/*
 * Saves each value reported by the size controls, then restarts the notification service through
 * the settings view so the change takes effect. Each of the three callbacks writes a single
 * preference and then calls startService with buildServiceIntent(10).
 */
package app.settings;

import com.jaltaren.customnotification.AppUtils.Preferences;

import ui.settings.SizeSettingsView;

public final class NotificationSizeListener implements SizeSettingsView.SizeChangeListener {

    public final NotificationSettingsView settingsView;

    public NotificationSizeListener(NotificationSettingsView notificationSettingsView) {
        this.settingsView = notificationSettingsView;
    }

    @Override
    public final void onAlphaChanged(int i) {
        NotificationSettingsView view = this.settingsView;
        // The reported value is stored with Preferences.setNotificationColor.
        Preferences.setNotificationColor(i, view.getContext());
        // Needs view.activity to be set, or this call fails.
        view.activity.startService(view.buildServiceIntent(10));
    }

    @Override
    public final void onWidthChanged(int i) {
        NotificationSettingsView view = this.settingsView;
        view.getContext()
                .getSharedPreferences("sharedpreferences", 0)
                .edit().putInt("width_notification", i).apply();

        view.activity.startService(view.buildServiceIntent(10));
    }

    @Override
    public final void onHeightChanged(int i) {
        NotificationSettingsView view = this.settingsView;
        view.getContext()
                .getSharedPreferences("sharedpreferences", 0)
                .edit().putInt("height_notification", i).apply();

        view.activity.startService(view.buildServiceIntent(10));

    }
}
