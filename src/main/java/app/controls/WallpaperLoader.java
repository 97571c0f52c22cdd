/*
 * Runs on a worker thread started by loadWallpaper. It decodes the image file at path, stores a
 * blurred copy in the controller's blurBitmap, then sends message 1 so the handler applies that
 * copy on its own thread.
 */
package app.controls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;

public final class WallpaperLoader implements Runnable {
    public final LockScreenController controller;
    public final String path;
    public final Handler handler;

    public WallpaperLoader(LockScreenController screenController, String path, Handler handler) {
        this.controller = screenController;
        this.path = path;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(this.path);
            this.controller.blurBitmap = Make_Other.blurBitmap(bitmap, 0.2F, 30);
        } catch (Exception e) {
            // Any exception from decoding or blurring falls back to the bundled blurred default,
            // so the message below is still sent.
            this.controller.blurBitmap = BitmapFactory.decodeResource(this.controller.service.getResources(), R.drawable.bg_wpdef_blur);
        }

        this.handler.sendEmptyMessage(1);
    }
}
