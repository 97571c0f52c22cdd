/*
 * Builds one horizontal row in code, sized from the screen width, that its owner fills through
 * three setters: setContAction picks the mark's colour and sign, setApp the icon and label, and
 * setLayoutClick the callback that a tap anywhere on the row reaches. The three child views are
 * public, so callers can also change them directly.
 */
package com.jaltaren.customnotification.UiApplica.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltaren.customnotification.AppUtils.Preferences;

import controls.ControlApp;
import ui.settings.LayoutClickListener;

/**
 * Row of the custom controls editor: a round add (green +) or remove (red -) mark, the control's
 * icon and its label. A tap on the row calls the LayoutClickListener.
 */
public class LL_ViewControl extends LinearLayout {
    public final TextView actionMark;
    public final ImageView icon;
    public final TextView labelText;
    public LayoutClickListener layoutClick;

    public LL_ViewControl(Context context) {
        this(context, null);
    }

    public LL_ViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Every size follows the screen width: at 1080 px the padding is 36 px across and 18 px up
        // and down, the mark is 67 px square with 48.6 px text, and the icon is 108 px.
        int padding = screenWidth / 30;
        setPadding(padding, padding / 2, padding, padding / 2);
        actionMark = new TextView(context);
        actionMark.setGravity(Gravity.CENTER);
        actionMark.setTextColor(Color.WHITE);
        actionMark.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4.5f / 100f);
        // Equal width and height turn the oval background from setContAction into a circle.
        addView(actionMark, screenWidth / 16, screenWidth / 16);
        icon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(screenWidth / 10, screenWidth / 10);
        iconParams.setMargins(padding, 0, padding, 0);
        addView(icon, iconParams);
        labelText = new TextView(context);
        labelText.setSingleLine();
        labelText.setTextColor(Preferences.isThemeLauncher(context) ? Color.BLACK : Color.WHITE);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.8f / 100f);
        // Width 0 with weight 1 gives the label whatever width the mark and icon leave, and -2 is
        // wrap content for its height.
        addView(labelText, new LinearLayout.LayoutParams(0, -2, 1f));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a listener is set does nothing.
                if (layoutClick != null) {
                    layoutClick.onLayoutClick();
                }
            }
        });
    }

    /** true: the row can be added (more apps); false: it can be removed (included). */
    public void setContAction(boolean add) {
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(add ? Color.parseColor("#34C759") : Color.parseColor("#FF3B30"));
        actionMark.setBackground(mark);
        actionMark.setText(add ? "+" : "\u2212");
    }

    public void setApp(ControlApp app) {
        labelText.setText(app.label);
        // A package whose icon lookup throws clears the image and falls through to the coloured
        // tile, and so does a null package name.
        if (app.packageName != null) {
            try {
                icon.setImageDrawable(getContext().getPackageManager().getApplicationIcon(app.packageName));
                return;
            } catch (Exception e) {
                icon.setImageDrawable(null);
            }
        }
        GradientDrawable tile = new GradientDrawable();
        // With no app icon, the control type sets the hue at 36 degrees per step, so type 3 gives
        // hue 108, and the corners round at width / 50, which is 21.6 px on a 1080 px screen.
        tile.setColor(Color.HSVToColor(new float[]{app.type * 36f, 0.6f, 0.9f}));
        tile.setCornerRadius(getResources().getDisplayMetrics().widthPixels / 50f);
        icon.setImageDrawable(tile);
    }

    public void setLayoutClick(LayoutClickListener layoutClick) {
        this.layoutClick = layoutClick;
    }
}
