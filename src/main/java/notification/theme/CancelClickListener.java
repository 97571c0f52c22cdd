/*
 * Handles the colour dialog's cancel button; the click changes no state and stores nothing.
 */
package notification.theme;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int none = ThemeSettingsView.NONE;
    }
}
