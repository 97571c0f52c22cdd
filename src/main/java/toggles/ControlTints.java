package toggles;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

/**
 * Colours a round toggle: filled with the feature's colour when on, dim when off.
 */
public final class ControlTints {

    public static void applyTint(ImageView icon, boolean on, int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(on ? color : Color.parseColor("#50ffffff"));
        icon.setBackground(circle);
        icon.setColorFilter(Color.WHITE);
    }
}
