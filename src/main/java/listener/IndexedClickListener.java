package listener;

import android.view.View;

import com.jaltaren.customnotification.AppUtils.Preferences;

import notification.theme.ThemeSettingsView;

/**
 * Click listener of ThemeSettingsView's light option (kind 3): marks light, clears dark, saves true
 * as the launcher theme and closes the screen. The dark twin is app.dialog.DispatchClickListener.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public IndexedClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ThemeSettingsView themeSettingsView = (ThemeSettingsView) target;
        themeSettingsView.lightThemeOption.set_cChoose(true);
        themeSettingsView.darkThemeOption.set_cChoose(false);
        Preferences.setThemeLauncher(themeSettingsView.getContext(), true);
        themeSettingsView.closeThemeActivity();
    }
}
