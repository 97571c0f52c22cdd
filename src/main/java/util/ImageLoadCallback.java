package util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Puts the bitmap that a loader thread sends (what 1, obj = the bitmap) into the image view, on
 * the handler's thread.
 */
public final class ImageLoadCallback implements Handler.Callback {
    public final ImageView imageView;

    public ImageLoadCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 1 && message.obj instanceof Bitmap) {
            this.imageView.setImageBitmap((Bitmap) message.obj);
        }
        return true;
    }
}
