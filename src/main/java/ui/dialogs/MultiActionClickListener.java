package ui.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.jaltaren.customnotification.UiApplica.Home.SplashActivity;

import tracking.ActionTracker;

/**
 * Multi-target click dispatcher. Routes onClick to one of two targets based on
 * the {@code action} discriminator:
 * <ul>
 *   <li>action=0 → {@link ConfirmDialog#onClick(View)}</li>
 *   <li>action=1 → {@link com.jaltaren.customnotification.UiApplica.Home.SplashActivity} — close no-net dialog and open Wi-Fi settings</li>
 * </ul>
 */
public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Each action value needs a target of the matching type, or the cast in onClick throws
     * ClassCastException.
     */
    public final int action;
    public final KeyEvent.Callback target;

    public MultiActionClickListener(KeyEvent.Callback callback, int action) {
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
                SplashActivity splash = (SplashActivity) this.target;
                // The dialog is dismissed first, so it closes whether or not a settings screen can
                // be opened.
                splash.noNetDialog.dismiss();
                try {
                    ActionTracker.logOpen();
                    splash.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                    return;
                } catch (ActivityNotFoundException e) {
                    // This is shown when no activity handles the Wi-Fi settings action.
                    Toast.makeText(splash, "It cannot open settings!", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
    }
}
