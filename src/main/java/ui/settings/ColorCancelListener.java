package ui.settings;

import colorwheel.Callback;

/**
 * Cancelling the picker leaves the colour and the listener untouched.
 */
public final class ColorCancelListener implements Callback {

    @Override
    public final void onCancel() {
        int defaultValue = SizeSettingsView.DEFAULT_VALUE;
    }

}
