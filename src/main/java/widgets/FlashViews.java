/*
 * Builds the tile from two rounded layers in a TransitionDrawable set as the background, with the
 * torch icon filling the frame above it. Sizes follow the smaller screen side, so the tile keeps
 * its look in either orientation.
 */
package widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;

/**
 * Flashlight tile: a rounded background that cross-fades from dark (off) to white (on) and the
 * torch icon.
 */
public final class FlashViews extends FrameLayout {
    public final TransitionDrawable transition;
    public final ImageView icon;

    public FlashViews(Context context) {
        super(context);
        // E.g. a smaller side of 1080 px gives a 54 px corner radius; the icon padding below is
        // then 1080 / 22 = 49 px.
        float radius = Make_Other.getMinScreenSize(context) * 5f / 100f;
        transition = new TransitionDrawable(new Drawable[]{
                Make_Other.createRoundedDrawable(radius, Color.parseColor("#70000000")),
                Make_Other.createRoundedDrawable(radius, Color.WHITE)});
        // With cross-fade on, the first layer fades out while the second fades in, instead of the
        // second being drawn over a still-visible first.
        transition.setCrossFadeEnabled(true);
        setBackground(transition);
        icon = new ImageView(context);
        icon.setImageResource(R.drawable.iconflash);
        int padding = Make_Other.getMinScreenSize(context) / 22;
        icon.setPadding(padding, padding, padding, padding);
        // MATCH_PARENT both ways, so the padding alone decides how large the icon shows.
        addView(icon, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
    }
}
