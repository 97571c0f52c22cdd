package app.dispatch;

import wallpapers.FileComparator;
import wallpapers.WallpaperItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.applovin.exoplayer2.m.n_2;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.UiWallpaper.WallpaperActivity;
import com.jaltaren.customnotification.UiApplica.UiWallpaper.WallpaperAdapter;
import com.yandex.mobile.ads.impl.ac_2;
import com.yandex.mobile.ads.impl.sf1;
import com.yandex.mobile.ads.impl.wf1;

import util.TextJoin;

import java.io.File;
import java.util.Arrays;

import inject.Provider;

import runtime.LazySet;

import text.TextConcat;

/**
 * Runs one of several unrelated deferred calls. type picks the branch and the types that target
 * and argument must have.
 */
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
            case 0:
                com.applovin.exoplayer2.b.g_2.a_2.d((com.applovin.exoplayer2.b.g_2.a_2)target, (Exception)argument);
                break;
            case 1:
                com.applovin.exoplayer2.d.g_2.a_2.e((com.applovin.exoplayer2.d.g_2.a_2)target, (com.applovin.exoplayer2.d.g_2)argument);break;
            case 2:
                n_2.a_2.f((n_2.a_2)target, (String)argument);
                break;
            case 3: {
                LazySet set = (LazySet) target;
                Provider provider = (Provider) argument;
                // While actualSet is null, providers are queued unresolved. Once it exists, each
                // provider is resolved now and its value added. Holding the set's monitor keeps a
                // provider from being missed between the two paths.
                synchronized (set) {
                    if (set.actualSet == null) {
                        set.providers.add(provider);
                    } else {
                        set.actualSet.add(provider.get());
                    }
                }
                break;
            }
            case 4: {
                // Lists the saved wallpapers, or saves the bundled defaults first when there are not enough.
                WallpaperAdapter target = (WallpaperAdapter) this.target;
                Context context = (Context) this.argument;
                String wpDirP = Make_Other.getWallpaperDir(context);
                File dir = new File(wpDirP);
                File[] wpFiles = dir.listFiles();
                // Existing files are listed only when there are at least two. With none, one, or a
                // null listing, the defaults are written, replacing files with the same names.
                if (wpFiles != null && wpFiles.length > 1) {
                    Arrays.sort(wpFiles, new FileComparator());
                    for (File wpFile : wpFiles) {
                        target.items.add(new WallpaperItem(wpFile.getPath()));
                    }
                } else {
                    // Writes default.jpg, then 25 resources named by their decimal resource id
                    // with no extension, giving 26 items. WALLPAPER_RES_IDS needs at least 25
                    // entries or this throws ArrayIndexOutOfBoundsException.
                    int i = 0;
                    String defaultWpName = TextJoin.join(wpDirP, "/default.jpg");
                    Bitmap wallpaperBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_wpdef);
                    Make_Other.saveBitmapAsJpeg(defaultWpName, wallpaperBitmap);
                    target.items.add(new WallpaperItem(defaultWpName));
                    int[] WP_RES_IDS = WallpaperActivity.WALLPAPER_RES_IDS;
                    while (i < 25) {
                        int resId = WP_RES_IDS[i];
                        String wpName = TextConcat.concat(wpDirP, "/", String.valueOf(resId));
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                        Make_Other.saveBitmapAsJpeg(wpName, bitmap);
                        target.items.add(new WallpaperItem(wpName));
                        i++;
                    }
                }
                // Sent after all items are added in either branch, so the handler sees the full
                // list. This case decodes bitmaps and writes files on whatever thread runs it.
                target.handler.sendEmptyMessage(2);
                break;
            }
            case 5:
                com.yandex.mobile.ads.exo.drm.f_2.a_2.f((com.yandex.mobile.ads.exo.drm.f_2.a_2)target, (com.yandex.mobile.ads.exo.drm.f_2) argument);
                break;
            case 6:
                ac_2.a_2.h((ac_2.a_2)target, (Exception) argument);
                break;
            default:
                sf1.a_2.d((sf1.a_2)target, (wf1) argument);
        }
    }
}
