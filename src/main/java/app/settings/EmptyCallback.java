package app.settings;

import app.common.Callback;

/**
 * Callback that takes no action when finished.
 */
public final class EmptyCallback implements Callback {
    @Override
    public final void onFinished() {
        int NONE = NotificationSettingsView.NONE;
    }

}
