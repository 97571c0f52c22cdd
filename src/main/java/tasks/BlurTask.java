package tasks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.jaltaren.customnotification.AppUtils.Make_Other;

import app.controlcenter.pages.BlurPageView;
import app.dragdrop.HomeScreenView;
import app.ui.BlurImageView;

/**
 * Blur work by kind. 1: the page's blur overlay has faded out, so it is hidden. 2: on a
 * background thread, draws the home's sampled wallpaper into the overlay's small buffer, blurs it
 * and posts message 1 (ready) or 2 (fallback) to the overlay's handler.
 */
public final class BlurTask implements Runnable {
    public final Object target;
    public final int kind;

    public BlurTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ((BlurPageView) this.target).overlay.setVisibility(View.GONE);
                return;
            case 2:
                BlurImageView view = (BlurImageView) this.target;
                HomeScreenView home = view.pageConfig;
                Bitmap wallpaper = home.wallpaperBitmap;
                if (wallpaper == null || view.smallBitmap == null || view.canvas == null) {
                    view.handler.sendEmptyMessage(2);
                    return;
                }
                Bitmap small = view.smallBitmap;
                Canvas canvas = view.canvas;
                canvas.drawBitmap(wallpaper, null, new Rect(0, 0, small.getWidth(), small.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
                view.blurredBitmap = Make_Other.blurBitmap(small, 1.0f, 4);
                view.lastPageShow = home.getPageShow();
                view.handler.sendEmptyMessage(1);
                return;
            default:
                return;
        }
    }
}
