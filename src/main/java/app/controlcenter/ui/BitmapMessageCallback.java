/*
 * Runs on the main looper for RoundedThumbnailView's handler and sets the Bitmap carried in
 * message.obj as the image. Null is ignored, message.what is not checked, and every message counts
 * as handled.
 */
package app.controlcenter.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

public final class BitmapMessageCallback implements Handler.Callback {
    public final RoundedThumbnailView view;

    public BitmapMessageCallback(RoundedThumbnailView view) {
        this.view = view;
    }

    @Override
    public final boolean handleMessage(Message message) {
        RoundedThumbnailView v = this.view;
        Object obj = message.obj;
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {
            v.setImageBitmap(bitmap);
        }

        return true;
    }
}
