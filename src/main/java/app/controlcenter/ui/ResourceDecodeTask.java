/*
 * Runs on the worker thread started by setImageRes: decodes an image resource, passes it through
 * Make_Other.blurBitmap and hands the result to renderBitmap.
 */
package app.controlcenter.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaltaren.customnotification.AppUtils.Make_Other;

public final class ResourceDecodeTask implements Runnable {
    public final RoundedThumbnailView view;
    public final int resId;

    public ResourceDecodeTask(RoundedThumbnailView view, int resId) {
        this.view = view;
        this.resId = resId;
    }

    @Override
    public final void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Decodes at a quarter of each dimension, e.g. 1080x1920 becomes 270x480.
        options.inSampleSize = 4;
        options.inDither = false;
        options.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeResource(this.view.getResources(), this.resId, options);

        bitmap = Make_Other.blurBitmap(bitmap, 0.30F, 25);

        this.view.renderBitmap(bitmap);
    }
}
