package ui.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.Home.SplashActivity;
import com.jaltaren.customnotification.UiApplica.Notification.NotificationActivity;

import tracking.ActionTracker;
import controls.MainFragment;
import ui.settings.NotificationPanel;

/**
 * Multi-target click dispatcher that handles click events for several distinct
 * target types using a single class. The concrete behaviour is selected by the
 * {@code action} field set at construction time.
 *
 * action=0 → ConfirmDialog (delegates to ConfirmDialog.onClick)
 * action=1 → MainFragment (when ready: show panel if control enabled, else toast)
 * action=2 → NotificationPanel (controller.refresh())
 * action=3 → SplashActivity (dismiss no-net dialog + launch data roaming settings)
 * action=other → NotificationActivity (log dismiss + finish)
 */
public final class SettingsActionClickListener implements View.OnClickListener {

    /**
     * The target must be the type its action expects, or the cast in onClick throws
     * ClassCastException.
     */
    public final int action;
    public final KeyEvent.Callback target;

    public SettingsActionClickListener(KeyEvent.Callback callback, int action) {
        this.action = action;
        this.target = callback;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                ((ConfirmDialog) this.target).onClick(v);
                return;
            }
            case 1: {
                MainFragment mainFragment = (MainFragment) this.target;
                // Clicks before the fragment is ready are dropped without any feedback.
                if (mainFragment.enabled) {
                    if (!Preferences.isControlCenterEnabled(mainFragment.getContext())) {
                        Toast.makeText(mainFragment.getContext(), R.string.plz_ena_control, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        mainFragment.secondaryPanel.show(mainFragment.rootLayout);
                        return;
                    }
                }
                return;
            }
            case 2: {
                NotificationPanel notificationPanel = (NotificationPanel) this.target;
                notificationPanel.controller.refresh();
                return;
            }
            case 3: {
                SplashActivity splash = (SplashActivity) this.target;
                // The dialog is dismissed first, so it closes even if no settings screen can be
                // opened.
                splash.noNetDialog.dismiss();
                try {
                    ActionTracker.logOpen();
                    splash.startActivity(new Intent("android.settings.DATA_ROAMING_SETTINGS"));
                    return;
                } catch (ActivityNotFoundException e) {
                    // This long toast is shown when no activity handles the data roaming settings
                    // action.
                    Toast.makeText(splash, "It cannot open settings!", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            default: {
                NotificationActivity notificationActivity = (NotificationActivity) this.target;
                // The dismissal is logged before the activity finishes.
                ActionTracker.logDismiss(notificationActivity);
                notificationActivity.finish();
                return;
            }
        }
    }
}
