/*
 * Couples a RecyclerView with a view that can be dragged down over it. The scroll listener keeps a
 * running vertical offset and the scroll state. ScrollTouchListener, installed on the same
 * RecyclerView, reads these fields to drag the view only while the offset is 0, and on release
 * picks hideView or showView. The public fields are shared mutable state written by both classes.
 */
package app.ui;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import anim.ScrollEndAction;

public final class ScrollHideHelper {
    public int scrollOffset;
    public int scrollState;
    public float startY;
    public final boolean slideOut;
    public final ScrollHideCallback callback;
    public final int screenWidth;
    public float lastRawY;
    public float lastDeltaY;
    public boolean dragging = false;

    public ScrollHideHelper(RecyclerView recyclerView, final View view, boolean slideOut,
                            ScrollHideCallback callback) {
        // Mode 2 is OVER_SCROLL_NEVER, so no edge glow shows under the drag.
        recyclerView.setOverScrollMode(2);
        this.slideOut = slideOut;
        this.callback = callback;
        this.screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        // -1 marks that no drag gesture has started yet; ScrollTouchListener sets the real value
        // on the first move.
        this.startY = -1.0f;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView scrolledView, int dx, int dy) {
                // Running sum of dy since attach; 0 means the list is back at the position it had
                // when attached.
                ScrollHideHelper.this.scrollOffset += dy;
                // A fling that reaches the top bounces the list slightly before settling back
                if (ScrollHideHelper.this.scrollState == 2 && ScrollHideHelper.this.scrollOffset == 0 && Math.abs(dy) > 5) {
                    // State 2 is SCROLL_STATE_SETTLING. The RecyclerView itself, not the dragged
                    // view, shifts by -dy and then eases back to 0. For example, an upward fling
                    // step of dy -30 moves it 30 px down.
                    scrolledView.animate().translationY((float) (-dy)).setDuration(250).setInterpolator(new DecelerateInterpolator(2.0f))
                            .withEndAction(new Runnable() {
                                @Override
                                public final void run() {
                                    ScrollHideHelper.showView(scrolledView);
                                }
                            }).start();
                }
            }

            @Override
            public final void onScrollStateChanged(RecyclerView scrolledView, int newState) {
                ScrollHideHelper.this.scrollState = newState;
            }
        });
        recyclerView.setOnTouchListener(new ScrollTouchListener(this, view, slideOut));
    }

    public static void showView(View view) {
        view.animate().translationY(0.0f).setInterpolator(new DecelerateInterpolator(2.0f)).setDuration(250).start();
    }

    public final void hideView(View view) {
        // Without slideOut, hideView only snaps back, so the view can be dragged but never hidden.
        if (!this.slideOut) {
            showView(view);
        } else {
            // Slides down by its own height over 250 ms, then runs ScrollEndAction.
            view.animate().translationY((float) view.getHeight()).setInterpolator(new DecelerateInterpolator(2.0f))
                    .setDuration(250).withEndAction(new ScrollEndAction(this, 3)).start();
        }
    }

    public interface ScrollHideCallback {
        void onHide();
    }
}
