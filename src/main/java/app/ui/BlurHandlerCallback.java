/*
 * Handles messages sent to the handler that BlurImageView builds: it clears the view's blurring
 * flag, then either shows the view's blurredBitmap or falls back to a fixed blurred drawable,
 * depending on the message's what.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.jaltaren.customnotification.R;

public final class BlurHandlerCallback implements Handler.Callback {
    public final BlurImageView view;

    public BlurHandlerCallback(BlurImageView blurImageView) {
        this.view = blurImageView;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Cleared before the branch, so any reply, success or failure, lets the next setVisibility
        // start another blur.
        this.view.blurring = false;
        // 1: blurred bitmap is ready; anything else falls back to the default blurred wallpaper
        if (message.what == 1) {
            // A what of 1 with no bitmap leaves the current image as it is.
            if (this.view.blurredBitmap != null) {
                this.view.setImageBitmap(this.view.blurredBitmap);
            }
        } else {
            this.view.setImageResource(R.drawable.bg_wpdef_blur);
        }
        return true;
    }
}
