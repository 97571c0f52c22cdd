package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltaren.customnotification.AppUtils.Make_Other;

/**
 * Segmented tab row of the widget editor. Tab views get ids 1..n; tabTitles holds each tab's
 * title string id, which is what the listener receives.
 */
public final class TabBar extends LinearLayout implements View.OnClickListener {
    public int[] tabTitles;
    public TextView[] tabViews;
    public TabBarListener listener;

    public TabBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onClick(View view) {
        selectIndex(view.getId() - 1);
    }

    /**
     * Marks tab index as selected and tells the listener its title id.
     */
    public final void selectIndex(int index) {
        float radius = getResources().getDisplayMetrics().widthPixels / 4f;
        for (int i = 0; i < tabViews.length; i++) {
            if (i == index) {
                tabViews[i].setBackground(Make_Other.createRoundedDrawable(radius, Color.WHITE));
                tabViews[i].setTextColor(Color.BLACK);
            } else {
                tabViews[i].setBackgroundColor(Color.TRANSPARENT);
                tabViews[i].setTextColor(Color.parseColor("#8e8e93"));
            }
        }
        listener.selectTab(tabTitles[index]);
    }

    public interface TabBarListener {
        void selectTab(int where);
    }
}
