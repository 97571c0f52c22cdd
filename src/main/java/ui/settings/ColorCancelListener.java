package ui.settings;

import colorwheel.Callback;

/**
 * Touches on the wheel change nothing until OK; the colour and the listener stay untouched.
 */
public final class ColorCancelListener implements Callback {

    @Override
    public final void onColorSelected() {
        int defaultValue = SizeSettingsView.DEFAULT_VALUE;
    }

}
