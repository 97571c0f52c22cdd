/*
 * Base view for one clock cell: setupClock records size, spacing and the clock image, and
 * subclasses override the empty updateAnimation, refresh and setItemWidgetClock hooks to redraw it
 * and drive overlay animations.
 */
package clock;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.widgetdata.WorldClockStyle;

public class ClockItemView extends RelativeLayout {
    public ImageView clockImage;
    public int size;
    public int spacing;
    public WorldClockStyle clockItem;

    public void updateAnimation(boolean z) {

    }

    public void refresh() {

    }

    public void setupClock(ImageView imageView, int size, int spacing) {
        this.size = size;
        this.spacing = spacing;
        this.clockImage = imageView;
        // Index 0 draws the clock image first, beneath overlay views that a subclass added before
        // or adds after.
        addView(imageView, 0, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ClockItemView(Context context) {
        super(context);
    }

    public void setItemWidgetClock(WorldClockStyle worldClockStyle) {
        this.clockItem = worldClockStyle;
    }
}
