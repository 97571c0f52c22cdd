/*
 * Touch handler for the RecyclerView that ScrollHideHelper manages; it reads and writes the
 * helper's fields. A move with the list at offset 0 and the finger more than 10 px below the
 * gesture's first move starts a drag, which shifts the target view. Release then hides or restores
 * the view, based on the last move's jump or the total distance, and cancel restores it. Returning
 * the dragging flag consumes events during a drag, so the list does not scroll at the same time.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

public final class ScrollTouchListener implements View.OnTouchListener {
    public final ScrollHideHelper helper;
    public final boolean slideOut;
    public final View target;

    public ScrollTouchListener(ScrollHideHelper scrollHideHelper, View view, boolean slideOut) {
        this.helper = scrollHideHelper;
        this.target = view;
        this.slideOut = slideOut;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ScrollHideHelper scrollHideHelper = this.helper;
        View target = this.target;
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (scrollHideHelper.dragging) {
                // A last-move jump over 80 px decides by direction alone: downward hides and
                // upward restores.
                if (Math.abs(scrollHideHelper.lastDeltaY) > 80.0f) {
                    if (scrollHideHelper.lastDeltaY > 0.0f) {
                        scrollHideHelper.hideView(target);
                    } else {
                        ScrollHideHelper.showView(target);
                    }
                } else if (((float) (scrollHideHelper.screenWidth / 4)) < motionEvent.getRawY() - scrollHideHelper.startY) {
                    scrollHideHelper.hideView(target);
                } else {
                    ScrollHideHelper.showView(target);
                }
            }
            // Reset on every release, dragging or not, so the next gesture measures from its own
            // first move.
            scrollHideHelper.dragging = false;
            scrollHideHelper.startY = -1.0f;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // The start is taken at the first move rather than at the down event.
            if (scrollHideHelper.startY == -1.0f) {
                scrollHideHelper.startY = motionEvent.getRawY();
            }
            float rawY = motionEvent.getRawY() - scrollHideHelper.startY;
            // lastRawY is never reset, so a gesture's first delta is measured from the previous
            // gesture's last position, or from 0 the first time.
            scrollHideHelper.lastDeltaY = motionEvent.getRawY() - scrollHideHelper.lastRawY;
            scrollHideHelper.lastRawY = motionEvent.getRawY();
            // A drag can only begin at the top of the list, but once begun it continues even if
            // the offset changes.
            if (scrollHideHelper.scrollOffset == 0 && rawY > 10.0f && !scrollHideHelper.dragging) {
                scrollHideHelper.dragging = true;
            }
            if (scrollHideHelper.dragging) {
                // Without slideOut the view follows at a third of the finger distance, so a 90 px
                // drag moves it 30 px; with slideOut it follows one to one.
                if (!this.slideOut) {
                    target.setTranslationY(rawY / 3.0f);
                } else {
                    target.setTranslationY(rawY);
                }
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // Restore the view and reset for the next gesture.
            if (scrollHideHelper.dragging) {
                ScrollHideHelper.showView(target);
            }
            scrollHideHelper.dragging = false;
            scrollHideHelper.startY = -1.0f;
        }
        return scrollHideHelper.dragging;
    }
}
