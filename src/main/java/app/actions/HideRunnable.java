package app.actions;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import notification.ui.LockScreenView;

/**
 * End action of a slide-away. kind 1: the lock screen is removed from the window and the home is
 * told ("anim_lock") so it can play its entry animation.
 */
public final class HideRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public HideRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                LockScreenView lockScreen = (LockScreenView) target;
                lockScreen.passwordChecker.hide();
                LocalBroadcastManager.getInstance(lockScreen.getContext()).sendBroadcast(new Intent("com.jaltaren.customnotification.anim_lock"));
                return;
            default:
                return;
        }
    }
}
