/*
 * Receives colour-wheel selection callbacks and ignores them, storing nothing.
 */
package notification.theme;

import colorwheel.Callback;

public final class NoOpColorListener implements Callback {
    @Override
    public final void onColorSelected() {
        int none = ThemeSettingsView.NONE;
    }
}
