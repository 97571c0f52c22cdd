/*
 * Hosts the wallpaper grid as a three-column RecyclerView and edits the adapter's list in place.
 * setInterface must run first, because it creates the adapter that replaceWallpaper uses.
 */
package com.jaltaren.customnotification.UiApplica.UiWallpaper;

import ae.WallpaperItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltaren.customnotification.R;

import java.util.ArrayList;

import ui.settings.CameraPresenter;

public class Wallpaper_UIView extends CameraPresenter {
    public WallpaperAdapter adapter;

    public Wallpaper_UIView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setTitle(R.string.wallpapers);
    }

    /**
     * When old is null, the new item goes to index 1, right after the null slot. Otherwise the
     * last item whose path equals old is removed, and the new item goes to index 2 whether or not
     * a match was found. Example: [null, A, B] with old = B becomes [null, A], then [null, A,
     * new]. If the list has fewer than two items at the insert, ArrayList.add throws
     * IndexOutOfBoundsException.
     */
    public final void replaceWallpaper(String old, String replaceWallpaperPath) {
        ArrayList<WallpaperItem> items = adapter.items;
        boolean notEmpty = old != null;

        if (notEmpty) {
            for (int i = items.size() - 1; i >= 0; --i) {
                // The null check skips the placeholder slot, whose entry has no path.
                if (items.get(i) != null && old.equals(items.get(i).path)) {
                    items.remove(i);
                    adapter.notifyItemRemoved(i);
                    // Only one match is removed, scanning from the end.
                    break;
                }
            }
            items.add(2, new WallpaperItem(replaceWallpaperPath));
            adapter.notifyItemInserted(2);
        } else {
            items.add(1, new WallpaperItem(replaceWallpaperPath));
            adapter.notifyItemInserted(1);
        }
    }

    public void setInterface(WallpaperAdapter.Listener listener) {
        // The RecyclerView goes into the group returned by the superclass addGroup(4), sized to
        // match the parent in both directions.
        ViewGroup frame = this.addGroup(4);
        RecyclerView rv = new RecyclerView(this.getContext());

        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Context context = this.getContext();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);

        rv.setLayoutManager(gridLayoutManager);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        frame.addView(rv, params);

         // The adapter's constructor starts its background task, so each call here starts a new
         // task and replaces the adapter.
         this.adapter = new WallpaperAdapter(this.getContext(), listener);
         rv.setAdapter(this.adapter);
    }
}
