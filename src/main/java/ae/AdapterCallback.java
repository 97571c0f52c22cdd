package ae;

import android.os.Handler;
import android.os.Message;

import com.jaltaren.customnotification.UiApplica.UiWallpaper.WallpaperAdapter;

/** Main-thread end of the wallpaper list load (what 2): the grid redraws its items. */
public final class AdapterCallback implements Handler.Callback {
    public final WallpaperAdapter adapter;

    public AdapterCallback(WallpaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean handleMessage(Message message) {
        adapter.notifyDataSetChanged();
        return true;
    }
}
