/*
 * Lays out a horizontal row sized from the screen width, with the text on the left taking the
 * spare width and a square icon on the right, and handles its own taps. menu and shortcut are
 * public fields the caller fills after construction, and a tap does nothing until both are set.
 */
package app.dragdrop;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltaren.customnotification.AppModel.Mdl_Shortcut;
import com.jaltaren.customnotification.AppUtils.Preferences;

import app.ipc.DispatchRunnable;

/**
 * One row of the long-press menu: its label and icon; a tap runs the row's action
 * (app.ipc.DispatchRunnable on the menu and the row's Mdl_Shortcut).
 */
public final class ShortcutMenuItem extends LinearLayout implements View.OnClickListener {
    public LauncherItemView menu;
    public Mdl_Shortcut shortcut;
    public final ImageView icon;
    public final TextView label;

    public ShortcutMenuItem(Context context) {
        super(context);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int padding = widthPixels / 25;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, 0, padding, 0);
        label = new TextView(context);
        // Text is 4% of the screen width in pixels, 43.2 px on a 1080 px screen. It is black when
        // isThemeLauncher is true, otherwise white.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthPixels * 4.0F / 100.0F);
        label.setTextColor(Preferences.isThemeLauncher(context) ? Color.BLACK : Color.WHITE);
        label.setSingleLine();
        addView(label, new LinearLayout.LayoutParams(0, -2, 1.0F));
        icon = new ImageView(context);
        // The icon side is 6% of the width: 64 px on a 1080 px screen, because integer division
        // drops the 0.8.
        int iconSize = widthPixels * 6 / 100;
        addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (menu != null && shortcut != null) {
            new DispatchRunnable(menu, 7, shortcut).run();
        }
    }
}
