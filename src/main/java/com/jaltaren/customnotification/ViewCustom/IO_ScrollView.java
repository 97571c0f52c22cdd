package com.jaltaren.customnotification.ViewCustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** Vertical scroll container of the settings pages, without the edge glow or scroll bar. */
public class IO_ScrollView extends ScrollView {

    public IO_ScrollView(Context context) {
        super(context);
        init();
    }

    public IO_ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** false keeps the scroll view from taking a touch away from its child (a swipe or slider). */
    public boolean touchEnabled = true;

    public void setIo_touchDis(boolean enabled) {
        this.touchEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        return touchEnabled && super.onInterceptTouchEvent(event);
    }

    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
    }
}
