/*
 * Color-picker callback whose selection handler does nothing except read the NONE constant.
 */
package app.settings;

import colorwheel.Callback;

public final class EmptyCallback implements Callback {
    @Override
    public final void onColorSelected() {
        int NONE = NotificationSettingsView.NONE;
    }

}
