/*
 * Card that shows world clocks. setApps picks a clock view class from the data's clockStyle, sizes
 * it from the screen width and adds it to adContainer. setSpinning and refreshIcon then drive that
 * view while the card is highlighted, and updateView pushes fresh data into it.
 */
package app.cards;

import android.content.Context;
import android.graphics.Color;

import app.widgetdata.WorldClockStyle;
import app.model.ItemInfo;
import clock.ClockItemView;
import clock.QuadClockView;
import clock.RuleClockView;
import clock.SingleClockView;

public final class ClockCard extends AdDialogView {
    
    public ClockItemView viewClock;
    
    /**
     * Keeps highlighted in step with the clock's animation so that refreshIcon only redraws while
     * spinning is on.
     */
    @Override
    public final void setSpinning(boolean spinning) {
        this.highlighted = spinning;
        viewClock.updateAnimation(spinning);
    }
    
    @Override
    public final void refreshIcon() {
        if (highlighted) {
            viewClock.refresh();
        }
    }
    
    @Override
    public void setApps(ItemInfo info) {
        super.setApps(info);
        WorldClockStyle data = (WorldClockStyle) info;
        // Example on a 1080 px wide screen: width = (int)(1080 * 85.2 / 100) = 920, and width2 =
        // (int)(1080 * 39.4 / 100) = 425.
        int width = (int) ((getResources().getDisplayMetrics().widthPixels * 85.2f) / 100);
        int width2 = (int) ((getResources().getDisplayMetrics().widthPixels * 39.4f) / 100);
        int style = data.clockStyle;
        // Style 0 gives the single clock and style 1 the four-clock view; any other value falls to
        // RuleClockView.
        if (style == 0) viewClock = new SingleClockView(getContext());
        else if (style == 1) viewClock = new QuadClockView(getContext());
        else {
            // Any other style is laid out with the wide width
            viewClock = new RuleClockView(getContext());
            viewClock.setupClock(icon, width, width2);
            viewClock.setItemWidgetClock(data);
            adContainer.addView(viewClock, -1, -1);
            card.setCardBackgroundColor(Color.parseColor("#1c1c1e"));
        }
        // For every style except 2, the clock is laid out as a width2 by width2 square, for
        // example 425 by 425 on a 1080 px screen.
        if (data.clockStyle != 2) {
            viewClock.setupClock(icon, width2, width2);
            viewClock.setItemWidgetClock(data);
            adContainer.addView(viewClock, -1, -1);
            card.setCardBackgroundColor(Color.parseColor("#1c1c1e"));
        }
    }
    
    @Override
    public final void updateView() {
        // Redraws the dials for the cities now in the data.
        viewClock.setItemWidgetClock((WorldClockStyle) getApps());
    }

    public ClockCard(Context context) {
        super(context);
    }
    
    public ClockItemView getViewClock() {
        return viewClock;
    }
}
