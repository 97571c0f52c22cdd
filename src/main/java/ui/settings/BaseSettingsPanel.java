package ui.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Bottom sheet shown over a settings screen's root layout: a dimmed backdrop (a tap on it closes
 * the sheet) and a rounded container that the subclasses fill.
 */
public class BaseSettingsPanel extends RelativeLayout {
    public final RelativeLayout container;

    public BaseSettingsPanel(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#66000000"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        container = new RelativeLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float radius = screenWidth / 25f;
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        container.setBackground(background);
        container.setPadding(0, 0, 0, screenWidth / 10);
        // Taps inside the sheet must not reach the backdrop.
        container.setClickable(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(container, params);
    }

    /** Attaches the sheet over parent (once). */
    public void show(ViewGroup parent) {
        if (getParent() == null) {
            parent.addView(this, -1, -1);
        }
    }

    /** Detaches the sheet from the screen. */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /** A thin line under anchor. */
    public void addSeparator(View anchor) {
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#33000000"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, 1);
        params.addRule(BELOW, anchor.getId());
        container.addView(line, params);
    }
}
