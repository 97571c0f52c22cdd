/*
 * Portrait thumbnail tile sized from the screen width, with a small delete icon pinned to the
 * image's top end corner; a long press on the tile reveals the icon, and getImDel hands that icon
 * to callers.
 */
package ui.settings;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.R;

/**
 * Tile of the wallpaper grid: the picture (9:16, 22.66% of the screen width) and a delete mark in
 * its top corner, hidden until the tile is long-pressed.
 */
public final class WallpaperTileView extends RelativeLayout {
    public final ImageView imageView;
    public final ImageView imDel;

    public WallpaperTileView(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int width = (int) (screenWidth * 22.66f / 100f);
        // On a 1080 px screen, (int) 244.728 gives a width of 244 px, and 244 * 1920 / 1080 gives
        // a height of 433 px after integer division; the margin is 21 px on each side.
        int height = width * 1920 / 1080;
        int margin = screenWidth / 50;
        imageView = new ImageView(context);
        // The generated id lets the delete icon's ALIGN_TOP and ALIGN_END rules point at the
        // image.
        imageView.setId(View.generateViewId());
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width, height);
        imageParams.addRule(CENTER_IN_PARENT);
        imageParams.setMargins(margin, margin, margin, margin);
        addView(imageView, imageParams);

        imDel = new ImageView(context);
        imDel.setImageResource(R.drawable.icon_del_wallpaper);
        RelativeLayout.LayoutParams delParams = new RelativeLayout.LayoutParams(screenWidth / 15, screenWidth / 15);
        delParams.addRule(ALIGN_TOP, imageView.getId());
        delParams.addRule(ALIGN_END, imageView.getId());
        addView(imDel, delParams);
        // Nothing in this class hides the icon again once a long press has shown it.
        imDel.setVisibility(GONE);
        setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                imDel.setVisibility(VISIBLE);
                return true;
            }
        });
    }

    public ImageView getImDel() {
        return imDel;
    }
}
