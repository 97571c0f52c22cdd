/*
 * One click listener shared by three unrelated buttons, with kind choosing what target is. Kind 0
 * cancels a WidgetSelectDialog, kind 1 sends a back press to a BackHandler's activity, and any
 * other kind switches a ThemeSettingsView to its dark option. The target must match the kind, or
 * the cast throws.
 */
package app.dialog;

import android.view.View;

import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.UiApplica.Home.MainActivity;

import tracking.ActionTracker;

import notification.theme.ThemeSettingsView;

public final class DispatchClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DispatchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((WidgetSelectDialog) target).cancel();
                return;
            case 1:
                // The back press is dispatched first, then recorded for the same activity.
                MainActivity activity = ((MainActivity.BackHandler) target).activity;
                activity.getOnBackPressedDispatcher().onBackPressed();
                ActionTracker.markBackPressed(activity);
                return;
            default:
                ThemeSettingsView themeSettingsView = (ThemeSettingsView) target;
                // The dark option is marked chosen and the light one cleared, then false is stored
                // through setThemeLauncher before the settings view closes.
                themeSettingsView.lightThemeOption.set_cChoose(false);
                themeSettingsView.darkThemeOption.set_cChoose(true);
                Preferences.setThemeLauncher(themeSettingsView.getContext(), false);
                themeSettingsView.closeThemeActivity();
        }
    }
}
