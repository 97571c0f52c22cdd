/*
 * An ImageView that blurs in the background when it is made visible and pageConfig's shown page
 * differs from lastPageShow. On that call it lazily allocates a small ARGB bitmap and canvas from
 * the stored sizes, then starts a BlurTask on a new thread. Failures, and results delivered to the
 * handler, are applied by BlurHandlerCallback. The blurring flag is set here and cleared by that
 * callback, so setVisibility starts no second thread while one is pending. setorg must be called
 * before setVisibility, because pageConfig is read there without a null check.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import app.dragdrop.HomeScreenView;
import tasks.BlurTask;
import com.jaltaren.customnotification.AppUtils.Preferences;

public final class BlurImageView extends ImageView {
    /**
     * True from thread start until BlurHandlerCallback runs.
     */
    public boolean blurring;
    public Bitmap smallBitmap;

    public Bitmap blurredBitmap;
    public Canvas canvas;
    public HomeScreenView pageConfig;
    public final Handler handler;
    /**
     * Starts at -1, so the page check passes unless getPageShow itself returns -1.
     */
    public int lastPageShow = -1;

    public BlurImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        // Handler(Callback) binds to the constructing thread's Looper, so BlurHandlerCallback runs
        // on that thread.
        this.handler = new Handler(new BlurHandlerCallback(this));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the view never starts a blur.
        if (this.lastPageShow != pageConfig.getPageShow() && visibility == View.VISIBLE) {
            Handler handler = this.handler;
            try {
                if (this.smallBitmap == null) {
                    // For example, stored sizes 1080 and 1920 give a 135 by 240 bitmap, and
                    // Math.max keeps a side at least 1 when a size is below 8. If either size is 0
                    // or less, nothing is allocated and the check below sends 2.
                    int[] pairs = Preferences.getSizes(getContext());
                    if (pairs[0] > 0 && pairs[1] > 0) {
                        // Blur is computed on a bitmap scaled down to 1/8 of the stored size
                        this.smallBitmap = Bitmap
                                .createBitmap(Math.max(1, pairs[0] / 8), Math.max(1, pairs[1] / 8),
                                        Bitmap.Config.ARGB_8888);
                        if (this.smallBitmap == null) {
                            handler.sendEmptyMessage(2);
                            return;
                        }
                        this.canvas = new Canvas(this.smallBitmap);
                    }
                }
                // Also sends 2 before layout, while the width or height is still 0.
                if (this.smallBitmap == null || this.canvas == null || getWidth() <= 0 || getHeight() <= 0) {
                    handler.sendEmptyMessage(2);
                } else if (!this.blurring) {
                    this.blurring = true;
                    new Thread(new BlurTask(this, 2)).start();
                }
            } catch (OutOfMemoryError e) {
                // Drops the partial allocation so a later visible call starts again from nothing,
                // then falls back through message 2.
                if (this.canvas != null) {
                    this.canvas = null;
                }
                if (this.smallBitmap != null) {
                    this.smallBitmap.recycle();
                    this.smallBitmap = null;
                }
                handler.sendEmptyMessage(2);
            }
        }
    }

    public void setorg(HomeScreenView homeScreenView) {
        this.pageConfig = homeScreenView;
    }
}
