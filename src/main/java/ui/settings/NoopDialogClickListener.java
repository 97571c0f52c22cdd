/*
 * Negative-button handler for the colour dialog; its onClick only reads a constant into a local,
 * changing no state.
 */
package ui.settings;

import android.content.DialogInterface;

public final class NoopDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultValue = SizeSettingsView.DEFAULT_VALUE;
    }
}
