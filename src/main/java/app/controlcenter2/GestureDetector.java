package app.controlcenter2;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jaltaren.customnotification.AppUtils.Make_Other;

/**
 * Turns a vertical drag on the view it is set on into SwipeCallback calls. The opening direction
 * is away from the screen edge the view sits at: up for a window or child at the bottom, down for
 * one at the top (for a view with no window, the direction the drag starts in). A release past a
 * fifth of the smaller screen side that way completes the swipe, any other release cancels it,
 * and a mainly horizontal swipe of the same length triggers.
 */
public final class GestureDetector implements View.OnTouchListener {
    public final SwipeCallback callback;
    public final int threshold;
    public float downX;
    public float downY;
    public float direction;
    public boolean dragging;

    /**
     * Every method has an empty default, so each user overrides only the names it uses. onDrag,
     * onDragEnd, onDragCancel, onSwipeReset and onSwipeTrigger hand on to the other names.
     */
    public interface SwipeCallback {
        default void onDrag(float dy) {
            onDragged(dy);
            onSwipeProgress(-dy);
        }

        default void onDragEnd() {
            onSwipeComplete();
            unlock();
        }

        default void onDragCancel() {
            onCancel();
        }

        default void onSwipeReset() {
            onDragCancel();
        }

        default void onSwipeTrigger() {
            unlockAndGoBack();
        }

        default void onDragged(float dy) {
        }

        default void onSwipeProgress(float offset) {
        }

        default void onSwipeComplete() {
        }

        default void unlock() {
        }

        default void unlockAndGoBack() {
        }

        default void onCancel() {
        }

        default void cancel() {
        }
    }

    public GestureDetector(Context context, SwipeCallback callback) {
        this.callback = callback;
        this.threshold = Make_Other.getMinScreenSize(context) / 5;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                direction = 0;
                View root = view.getRootView();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (root == view && params instanceof WindowManager.LayoutParams) {
                    int vertical = ((WindowManager.LayoutParams) params).gravity & Gravity.VERTICAL_GRAVITY_MASK;
                    direction = vertical == Gravity.BOTTOM ? -1 : 1;
                } else if (root != view && root.getHeight() > 0) {
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    direction = location[1] + view.getHeight() / 2 > root.getHeight() / 2 ? -1 : 1;
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging && Math.abs(dy) > 10 && Math.abs(dy) >= Math.abs(dx)) {
                    dragging = true;
                    if (direction == 0) {
                        direction = Math.signum(dy);
                    }
                }
                if (dragging) {
                    callback.onDrag(dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                float distance = dy * direction;
                if (dragging) {
                    dragging = false;
                    if (distance > threshold) {
                        callback.onDragEnd();
                    } else {
                        callback.onDragCancel();
                    }
                } else if (Math.abs(dx) > threshold) {
                    callback.onSwipeTrigger();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    callback.onSwipeReset();
                }
                return true;
        }
        return false;
    }
}
