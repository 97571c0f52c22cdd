package ae;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;

import com.jaltaren.customnotification.UiApplica.UiWallpaper.WallpaperActivity;

import java.io.IOException;

/**
 * Sets a wallpaper file as the system wallpaper off the main thread (kind 0 a newly added picture,
 * kind 1 a tapped tile) and reports to the activity's handler (1 done, 2 error).
 */
public final class WallpaperSaveTask implements Runnable {
    public final WallpaperActivity activity;
    public final int kind;
    public final WallpaperItem item;

    public WallpaperSaveTask(WallpaperActivity activity, int kind, WallpaperItem item) {
        this.activity = activity;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void run() {
        activity.bitmap = BitmapFactory.decodeFile(item.path);
        if (activity.bitmap == null) {
            activity.handler.sendEmptyMessage(2);
            return;
        }
        try {
            WallpaperManager.getInstance(activity).setBitmap(activity.bitmap);
            activity.handler.sendEmptyMessage(1);
        } catch (IOException e) {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
