package pd;

import android.view.View;

import com.jaltaren.customnotification.UiApplica.UiWallpaper.WallpaperActivity;
import com.jaltaren.customnotification.UiApplica.UiWallpaper.WallpaperAdapter;

import ae.WallpaperItem;
import ae.WallpaperSaveTask;

/**
 * Tap on a wallpaper tile (kind 2): the first tile adds a picture (storage permission, then the
 * picker); another tile with its delete mark shown hides the mark; any other tile becomes the
 * system wallpaper.
 */
public final class ClickListener implements View.OnClickListener {
    public final WallpaperAdapter.ViewHolder holder;
    public final int kind;

    public ClickListener(WallpaperAdapter.ViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        WallpaperAdapter adapter = holder.getOuter();
        WallpaperActivity activity = (WallpaperActivity) adapter.listener;
        int position = holder.getLayoutPosition();
        if (position < 0 || position >= adapter.items.size()) {
            return;
        }
        if (position == 0) {
            activity.permissionRequester.h();
            return;
        }
        if (holder.tile.getImDel().getVisibility() == View.VISIBLE) {
            holder.tile.getImDel().setVisibility(View.GONE);
            return;
        }
        WallpaperItem item = adapter.items.get(position);
        activity.wallpaperPresenter.show();
        new Thread(new WallpaperSaveTask(activity, 1, item)).start();
    }
}
