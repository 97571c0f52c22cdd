package app.media2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import app.dragdrop.HomeScreenView;

/**
 * Makes the home's sampled copy of the wallpaper off the main thread (kind 3): the wallpaper as
 * shown (full screen height, width in proportion) scaled by 0.3, stored in
 * HomeScreenView.wallpaperBitmap; then an empty message goes to handler, whose callback
 * (MessageDispatcher kind 0) hands the copy to the dock bar and the folder icons.
 */
public final class WallpaperLoader implements Runnable {
    public final HomeScreenView home;
    public final Drawable drawable;
    public final Handler handler;
    public final int kind;

    public WallpaperLoader(HomeScreenView home, Drawable drawable, Handler handler, int kind) {
        this.home = home;
        this.drawable = drawable;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        int screenHeight = home.getResources().getDisplayMetrics().heightPixels;
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            intrinsicWidth = home.getResources().getDisplayMetrics().widthPixels;
            intrinsicHeight = screenHeight;
        }
        int shownWidth = (int) ((long) intrinsicWidth * screenHeight / intrinsicHeight);
        int width = Math.max(1, (int) (shownWidth * 0.3f));
        int height = Math.max(1, (int) (screenHeight * 0.3f));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable copy = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable;
        copy.setBounds(0, 0, width, height);
        copy.draw(canvas);
        home.wallpaperBitmap = bitmap;
        handler.sendEmptyMessage(kind);
    }
}
