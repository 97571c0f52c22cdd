/*
 * Classifies one touch sequence at a time. ACTION_DOWN records the raw start point, resets state
 * and longPressed, opens a VelocityTracker and arms a delayed long-press task on the main looper.
 * The first move past the touch slop fixes the direction for the rest of the gesture and disarms
 * the long press. ACTION_UP or ACTION_CANCEL then chooses the final callback from that direction,
 * the distance and the fling speed. Raw screen coordinates are used, so a view that moves under
 * the finger does not change dx or dy, and every event is consumed.
 */
package app.dragdrop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns the touches of the home screen (and of the panels that use it) into page gestures: a
 * horizontal drag reports onScroll(dx) and ends in onSwipeLeft (finger moved left, next page),
 * onSwipeRight or onCancel (snap back); a downward drag reports onPullDown(dy) and ends in
 * onPullComplete or onPullCancel; a still press gives onLongPress after 500 ms; a short touch
 * gives onClick. Every finger-up but a tap first reports onRelease (a tap's onClick keeps the
 * pressed item itself).
 */
public final class SwipeTouchListener implements View.OnTouchListener {

    /**
     * What the gestures are reported to; every method is optional.
     */
    public interface SwipeCallback {
        default void onScroll(float offset) {
        }

        default void onSwipeLeft() {
        }

        default void onSwipeRight() {
        }

        default void onCancel() {
        }

        default void onPullDown(float distance) {
        }

        default void onPullCancel() {
        }

        default void onPullComplete() {
        }

        default void onLongPress() {
        }

        default void onClick() {
        }

        default void onRelease() {
        }
    }

    /**
     * Told when a horizontal drag starts.
     */
    public interface SwipeCallbacks {
        default void onSwipeStarted() {
        }
    }

    /**
     * VERTICAL is an upward drag: it reports nothing while the finger moves and ends in onCancel.
     */
    private static final int NONE = 0;
    private static final int HORIZONTAL = 1;
    private static final int PULL = 2;
    private static final int VERTICAL = 3;

    public final SwipeCallback callback;
    /**
     * Optional and set after construction; while it is null, no start notice is sent.
     */
    public SwipeCallbacks callbacks;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int swipeDistance;
    private final int pullDistance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private int state;
    private boolean longPressed;
    /**
     * Fires only if no direction was fixed within the timeout. After that, moves are ignored and
     * lifting the finger sends only onRelease.
     */
    private final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            if (state == NONE) {
                longPressed = true;
                callback.onLongPress();
            }
        }
    };

    public SwipeTouchListener(Context context, SwipeCallback callback) {
        this.callback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum fling speed, in pixels per second, the same unit
        // computeCurrentVelocity(1000) gives below.
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px wide screen a swipe must pass 270 px and a pull 216 px.
        this.swipeDistance = width / 4;
        this.pullDistance = width / 5;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                this.state = NONE;
                this.longPressed = false;
                // A tracker left over from a sequence that never got UP or CANCEL is recycled
                // before a new one is obtained.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                }
                this.velocityTracker = VelocityTracker.obtain();
                this.velocityTracker.addMovement(event);
                this.handler.postDelayed(this.longPressTask, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(event);
                }
                // After a long press the finger can move freely without starting a scroll or a
                // pull.
                if (this.longPressed) {
                    return true;
                }
                float dx = event.getRawX() - this.downX;
                float dy = event.getRawY() - this.downY;
                // Direction is decided once, by whichever axis moved more when the slop is first
                // passed. With slop 24, dx 30 and dy −10 give HORIZONTAL, dx 5 and dy 40 give
                // PULL, and dy −40 gives VERTICAL. A tie goes to the vertical branch.
                if (this.state == NONE && (Math.abs(dx) > this.touchSlop || Math.abs(dy) > this.touchSlop)) {
                    this.handler.removeCallbacks(this.longPressTask);
                    if (Math.abs(dx) > Math.abs(dy)) {
                        this.state = HORIZONTAL;
                        if (this.callbacks != null) {
                            this.callbacks.onSwipeStarted();
                        }
                    } else if (dy > 0.0f) {
                        this.state = PULL;
                    } else {
                        this.state = VERTICAL;
                    }
                }
                // Both callbacks receive the total offset from the down point, not the step since
                // the last move, and they already fire on the move that fixed the direction.
                if (this.state == HORIZONTAL) {
                    this.callback.onScroll(dx);
                } else if (this.state == PULL) {
                    this.callback.onPullDown(dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                this.handler.removeCallbacks(this.longPressTask);
                // The final offsets use the up event's own position, which can differ from the
                // last move.
                float dx = event.getRawX() - this.downX;
                float dy = event.getRawY() - this.downY;
                float velocityX = 0.0f;
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(event);
                    this.velocityTracker.computeCurrentVelocity(1000);
                    // Only the x velocity is read, so pulls are judged by distance alone, and a
                    // short fast flick down ends in onPullCancel.
                    velocityX = this.velocityTracker.getXVelocity();
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                if (this.state != NONE || this.longPressed) {
                    this.callback.onRelease();
                }
                // A long press ends here with onRelease only; no click, swipe or pull result
                // follows.
                if (this.longPressed) {
                    return true;
                }
                if (this.state == NONE) {
                    this.callback.onClick();
                } else if (this.state == HORIZONTAL) {
                    // A fling counts only if it is fast and goes the same way as the net drag.
                    // With dx +100, a velocity of +3000 px/s commits if it beats the threshold. A
                    // velocity of −3000 px/s cancels unless |dx| passes swipeDistance.
                    boolean fling = Math.abs(velocityX) > this.minFlingVelocity && Math.signum(velocityX) == Math.signum(dx);
                    if (Math.abs(dx) > this.swipeDistance || fling) {
                        // The page direction comes from the sign of dx, not of the velocity.
                        if (dx < 0.0f) {
                            this.callback.onSwipeLeft();
                        } else {
                            this.callback.onSwipeRight();
                        }
                    } else {
                        this.callback.onCancel();
                    }
                } else if (this.state == PULL) {
                    if (dy > this.pullDistance) {
                        this.callback.onPullComplete();
                    } else {
                        this.callback.onPullCancel();
                    }
                } else {
                    // Upward drags (VERTICAL) always end as a cancel.
                    this.callback.onCancel();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                this.handler.removeCallbacks(this.longPressTask);
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                // Unlike ACTION_UP, a cancel always reports onRelease, even for a gesture that
                // never left NONE. It then sends onPullCancel or onCancel unless a long press had
                // fired.
                this.callback.onRelease();
                if (!this.longPressed) {
                    if (this.state == PULL) {
                        this.callback.onPullCancel();
                    } else {
                        this.callback.onCancel();
                    }
                }
                return true;
            // Other actions, such as extra pointers going down or up, are consumed and change
            // nothing.
            default:
                return true;
        }
    }
}
