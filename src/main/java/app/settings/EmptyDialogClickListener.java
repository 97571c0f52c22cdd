/*
 * Dialog click listener that ignores every click; onClick only reads NotificationSettingsView.NONE
 * and returns, whichever button is pressed.
 */
package app.settings;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int NONE = NotificationSettingsView.NONE;
    }
}
