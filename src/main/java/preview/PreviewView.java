/*
 * Builds a vertical list of rows in the constructor, each with an icon and a label, sized from the
 * screen width. A row tap goes through the callback set by setPreviewClickResult, which must be
 * set before any tap and must be a PageView.GroupListener. setTheme recolours the labels kept in
 * labels.
 */
package preview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltaren.customnotification.R;

import app.page.PageView;
import widget.WidgetGroupCallback;

/**
 * Header of the widget picker: one row per built-in widget (colour clock, calendar, battery,
 * weather, photo). A tap opens that widget's size panel through the picker.
 */
public final class PreviewView extends LinearLayout {
    /**
     * NAMES and ICONS are parallel arrays: index i of each describes the same widget, and that
     * index is what a tap passes on, so both must keep the same length and order.
     */
    private static final int[] NAMES = {R.string.c_clock, R.string.calendar, R.string.battery, R.string.weather, R.string.photo};
    private static final int[] ICONS = {R.drawable.showtitle_colorclock, R.drawable.iconclock, R.drawable.iconbattery, R.drawable.iconweather, R.drawable.photos_icon};
    public final TextView[] labels = new TextView[NAMES.length];
    public WidgetGroupCallback callback;

    public PreviewView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // For example, a screen 1080 px wide gives a padding of 60 px (60.48 truncated) and icons
        // of 86 px (2160 / 25 with integer division).
        int padding = (int) (5.6f * screenWidth / 100);
        int iconSize = screenWidth * 2 / 25;
        setLayoutParams(new LayoutParams(-1, -2));
        for (int i = 0; i < NAMES.length; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding / 3, padding, padding / 3);
            // A final copy of i, so each listener keeps its own row's index.
            final int index = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PageView.GroupListener) callback).owner.showBuiltIn(index);
                }
            });
            ImageView icon = new ImageView(context);
            icon.setImageResource(ICONS[i]);
            row.addView(icon, iconSize, iconSize);
            TextView label = new TextView(context);
            label.setText(NAMES[i]);
            // Text is sized in pixels at 4% of the screen width, for example 43.2 px on a screen
            // 1080 px wide.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.0f * screenWidth / 100);
            label.setPadding(padding / 2, 0, 0, 0);
            row.addView(label, -2, -2);
            labels[i] = label;
            addView(row, -1, -2);
        }
    }

    public final void setTheme(boolean light) {
        for (TextView label : labels) {
            label.setTextColor(light ? Color.BLACK : Color.WHITE);
        }
    }

    public final void setPreviewClickResult(WidgetGroupCallback callback) {
        this.callback = callback;
    }
}
