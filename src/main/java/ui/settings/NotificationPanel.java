package ui.settings;

import android.content.Context;
import android.widget.FrameLayout;

import app.controls.LockScreenController;

/**
 * A view of the notification center tied to its LockScreenController; SettingsActionClickListener
 * kind 2 refreshes the controller when it is tapped.
 */
public final class NotificationPanel extends FrameLayout {
    public final LockScreenController controller;

    public NotificationPanel(Context context, LockScreenController controller) {
        super(context);
        this.controller = controller;
    }
}
