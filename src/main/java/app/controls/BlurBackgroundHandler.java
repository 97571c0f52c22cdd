/*
 * Receives the message a background loader sends when it finishes and passes the controller's
 * blurBitmap to the lock view as its blurred background, doing nothing while that bitmap is null.
 */
package app.controls;

import android.os.Handler;
import android.os.Message;

/**
 * Applies the blurred wallpaper once the background thread has produced it.
 */
public final class BlurBackgroundHandler implements Handler.Callback {
    public final LockScreenController controller;

    public BlurBackgroundHandler(LockScreenController screenController) {
        this.controller = screenController;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (this.controller.blurBitmap != null) {
            this.controller.notificationView.setBgBlur(this.controller.blurBitmap);
        }

        return true;
    }
}
