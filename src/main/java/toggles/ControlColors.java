/*
 * Wraps five toggle icons in Tint objects. Each Tint paints its icon as off with white stored as
 * the colour, then repaints through ControlTints whenever setTint records a new colour and on
 * flag.
 */
package toggles;

import android.graphics.Color;
import android.widget.ImageView;

/**
 * The round toggles of the panel and the state each one shows.
 */
public final class ControlColors {
    public final Tint airplane;
    public final Tint data;
    public final Tint wifi;
    public final Tint bluetooth;
    public final Tint hotspot;

    public ControlColors(ImageView airplane, ImageView data, ImageView wifi, ImageView bluetooth, ImageView hotspot) {
        this.airplane = new Tint(airplane);
        this.data = new Tint(data);
        this.wifi = new Tint(wifi);
        this.bluetooth = new Tint(bluetooth);
        this.hotspot = new Tint(hotspot);
    }

    public static final class Tint {
        public final ImageView view;
        public boolean on;
        public int color = Color.WHITE;

        public Tint(ImageView view) {
            this.view = view;
            // Starts off, so the icon shows the dim circle until the first setTint call.
            ControlTints.applyTint(view, false, color);
        }

        public void setTint(int color, boolean on) {
            this.color = color;
            this.on = on;
            ControlTints.applyTint(view, on, color);
        }
    }
}
