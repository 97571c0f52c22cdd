/*
 * Backs the wallpaper grid with a list of WallpaperItem entries whose index 0 is a null slot. The
 * constructor adds that slot and starts MultiCaseTask on a background thread, with the handler
 * bound to the constructing thread. Each bind loads either the bundled del_iconwallpapers drawable
 * or the item's path into a tile with Glide, sized to about a fifth of the screen width at a
 * 1080:1920 ratio.
 */
package com.jaltaren.customnotification.UiApplica.UiWallpaper;

import ae.AdapterCallback;
import ae.DeleteClickListener;
import ae.WallpaperItem;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jaltaren.customnotification.R;

import app.dispatch.MultiCaseTask;

import java.util.ArrayList;

import pd.ClickListener;

import ui.settings.WallpaperTileView;

public final class WallpaperAdapter extends RecyclerView.Adapter {
    /**
     * Handler(Callback) uses the looper of the constructing thread, normally the main thread, so
     * AdapterCallback can apply list changes there.
     */
    public final Handler handler = new Handler(new AdapterCallback(this));
    /**
     * Filled through insertions by Wallpaper_UIView and possibly by the background task; index 0
     * holds null from construction on.
     */
    public final ArrayList<WallpaperItem> items = new ArrayList<>();
    public final Listener listener;

    public interface Listener {
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final WallpaperTileView tile;

        public ViewHolder(WallpaperTileView mTile) {
            super(mTile);
            this.tile = mTile;
            // Clicks are handled by ClickListener, which receives this holder and 2; delete-icon
            // clicks go to DeleteClickListener.
            mTile.setOnClickListener(new ClickListener(this, 2));
            mTile.getImDel().setOnClickListener(new DeleteClickListener(this));
        }

        /**
         * Lets code that holds only a holder reach the adapter that owns it.
         */
        public final WallpaperAdapter getOuter() {
            return WallpaperAdapter.this;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new ViewHolder(new WallpaperTileView(context));
    }

    @Override
    public final int getItemCount() {
        // The count includes the null slot, so it is at least 1 unless that slot is removed.
        return this.items.size();
    }

    public WallpaperAdapter(Context context, Listener adapterEvent) {
        this.listener = adapterEvent;
        // The null slot is added before the background task starts, so the task sees it at index
        // 0.
        this.items.add(null);
        Thread thread = new Thread(new MultiCaseTask(this, 4, context));
        thread.start();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        ViewHolder holder = (ViewHolder) h;
        WallpaperItem item = this.items.get(position);
        WallpaperTileView tile = holder.tile;

        int screenWidth = tile.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080-pixel-wide screen gives 244.728, so the width is 244 and the height is
        // 244.728 × 1920 / 1080 ≈ 435.07, which truncates to 435.
        float targetWidth = (screenWidth * 22.66F) / 100.0F;
        int thumbnailWidth = (int) targetWidth;
        int thumbnailHeight = (int) (((targetWidth * 1920.0F) / 1080.0F));
        // Integer arithmetic: 1080 × 42 / 1800 = 25.2, which truncates to 25 pixels.
        int cornerRadius = screenWidth * 42 / 1800;
        RequestOptions options = new RequestOptions()
                .override(thumbnailWidth, thumbnailHeight)
                .transform(new CenterCrop(), new RoundedCorners(cornerRadius));

        ImageView imageView = tile.imageView;

        // A null entry shows the bundled del_iconwallpapers drawable instead of a file.
        if (item == null) {
            Glide.with(imageView)
                    .load(R.drawable.del_iconwallpapers)
                    .apply(options)
                    .into(imageView);
        } else {
            Glide.with(imageView)
                    .load(item.path)
                    .apply(options)
                    .into(imageView);
        }
        // The delete icon is hidden on every tile each time it is bound.
        holder.tile.getImDel().setVisibility(View.GONE);
    }
}
