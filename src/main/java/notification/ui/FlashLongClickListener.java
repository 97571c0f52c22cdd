/*
 * Long-press handler for the lock screen's flash button. At each press it reads the view's current
 * FlashlightProvider and switches the light to the opposite of its enabled state, then reports the
 * press as consumed.
 */
package notification.ui;

import android.view.View;

import helpers.FlashlightProvider;

public final class FlashLongClickListener implements View.OnLongClickListener {
    public final LockScreenView view;

    public FlashLongClickListener(LockScreenView view) {
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View v) {
        FlashlightProvider provider = this.view.flashlight;
        if(provider.enabled) {
            provider.turnOff();
        } else {
            provider.turnOn();
        }

        return true;
    }
}
