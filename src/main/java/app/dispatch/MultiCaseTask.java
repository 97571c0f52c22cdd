/*
 * Runnable that performs work chosen by an integer type. Only type 4 does anything: it fills a
 * wallpaper adapter's item list from the app's wallpaper directory and then signals the adapter's
 * handler. Any other type returns without effect.
 */
package app.dispatch;

import ae.WallpaperItem;

import wallpapers.FileComparator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.UiWallpaper.WallpaperActivity;
import com.jaltaren.customnotification.UiApplica.UiWallpaper.WallpaperAdapter;

import java.io.File;
import java.util.Arrays;

public final class MultiCaseTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final int type;

    public MultiCaseTask(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (type) {
            case 4: {
                // Lists the saved wallpapers, or saves the bundled defaults first when there are not enough.
                WallpaperAdapter target = (WallpaperAdapter) this.target;
                Context context = (Context) this.argument;
                String wpDirP = Make_Other.getWallpaperDir(context);
                File dir = new File(wpDirP);
                File[] wpFiles = dir.listFiles();
                // A missing or unreadable directory gives null. A directory holding exactly one
                // file also counts as not enough, so the defaults are written again.
                if (wpFiles != null && wpFiles.length > 1) {
                    // The sort fixes the order in which items are added.
                    Arrays.sort(wpFiles, new FileComparator());
                    for (File wpFile : wpFiles) {
                        target.items.add(new WallpaperItem(wpFile.getPath()));
                    }
                } else {
                    // Writes the default image and then 25 bundled images as JPEG files. This
                    // needs WALLPAPER_RES_IDS to hold at least 25 entries, and gives 26 items in
                    // all.
                    int i = 0;
                    String defaultWpName = wpDirP + "/default.jpg";
                    Bitmap wallpaperBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_wpdef);
                    Make_Other.saveBitmapAsJpeg(defaultWpName, wallpaperBitmap);
                    target.items.add(new WallpaperItem(defaultWpName));
                    int[] WP_RES_IDS = WallpaperActivity.WALLPAPER_RES_IDS;
                    while (i < 25) {
                        int resId = WP_RES_IDS[i];
                        // Each file is named after its resource id.
                        String wpName = wpDirP + "/" + String.valueOf(resId);
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                        Make_Other.saveBitmapAsJpeg(wpName, bitmap);
                        target.items.add(new WallpaperItem(wpName));
                        i++;
                    }
                }
                // Sent after either branch, once the items are in place.
                target.handler.sendEmptyMessage(2);
                break;
            }
        }
    }
}
