/*
 * Fills a screen-width-scaled grid with one tappable item per app, four per row. Item taps and
 * background taps go to listener objects that reach the owning ControlPanelView through
 * itemAppClickListener. That field must be set with setItemAppClick before any tap, because both
 * listeners cast it.
 */
package app.controlcenter;

import android.content.Context;
import android.widget.RelativeLayout;

import app.cards.FolderItemView;
import app.model.AppInfo;

import java.util.ArrayList;

public final class AppGridView extends RelativeLayout {
    public AppGridListener itemAppClickListener;

    public AppGridView(Context context) {
        super(context);
        setOnClickListener(new PanelBackgroundClickListener(this));
    }

    public interface AppGridListener {
    }

    public void setArrApp(ArrayList<AppInfo> arrApp) {
        // Clearing first means each call replaces the grid instead of adding to it; an empty list
        // leaves the grid empty.
        removeAllViews();
        // Sizes are percentages of screen width: on a 1080 px screen the left margin is 43.2, the
        // cell is 248.4 wide and 263.52 tall, and addView truncates these to 248 and 263.
        float dp4 = (((float) getResources().getDisplayMetrics().widthPixels) * 4.0f) / 100.0f;
        float f2 = (((float) getResources().getDisplayMetrics().widthPixels) * 23.0f) / 100.0f;
        float f3 = (((float) getResources().getDisplayMetrics().widthPixels) * 24.4f) / 100.0f;
        int maxApps = arrApp.size();
        for (int i = 0; i < maxApps; i++) {
            FolderItemView appItemView = new FolderItemView(getContext());
            appItemView.setApps(arrApp.get(i));
            appItemView.setOnClickListener(new AppItemClickListener(this, appItemView));
            addView(appItemView, (int) f2, (int) f3);
            // Item i goes to column i % 4 and row i / 4, so i = 5 lands at x = 248.4 + 43.2 =
            // 291.6 and y = 263.52.
            appItemView.moveTo(((float) (i % 4)) * f2 + dp4, ((float) (i / 4)) * f3, false);
        }
    }

    public void setItemAppClick(AppGridListener appGridListener) {
        this.itemAppClickListener = appGridListener;
    }
}
