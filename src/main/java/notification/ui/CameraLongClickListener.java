/*
 * Long-press handler for the lock screen's camera button. It asks LockScreenView to perform
 * pending action 1 and reports the press as consumed.
 */
package notification.ui;

import android.view.View;

public final class CameraLongClickListener implements View.OnLongClickListener {
    public final LockScreenView view;

    public CameraLongClickListener(LockScreenView view) {
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.view.performPendingAction(1);
        return true;
    }
}
