package ae;

import android.view.View;

import com.jaltaren.customnotification.UiApplica.UiWallpaper.WallpaperAdapter;

import java.io.File;

/** Delete mark of a wallpaper tile: removes an added picture's file and its tile. */
public final class DeleteClickListener implements View.OnClickListener {
    public final WallpaperAdapter.ViewHolder holder;

    public DeleteClickListener(WallpaperAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        WallpaperAdapter adapter = holder.getOuter();
        int position = holder.getLayoutPosition();
        if (position <= 0 || position >= adapter.items.size()) {
            return;
        }
        WallpaperItem item = adapter.items.get(position);
        String name = new File(item.path).getName();
        // Only added pictures (<time>.jpg) go; the bundled ones just hide the mark.
        if (!name.endsWith(".jpg") || name.equals("default.jpg")) {
            view.setVisibility(View.GONE);
            return;
        }
        new File(item.path).delete();
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
    }
}
