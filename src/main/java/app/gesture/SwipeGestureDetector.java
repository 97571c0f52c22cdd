package app.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns a touch sequence into taps, long presses, flings and horizontal drags
 * for a SwipeCallback. A drag that ends without a fling is reported as a release.
 */
public final class SwipeGestureDetector implements View.OnTouchListener {
    public final SwipeCallback callback;
    public final GestureDetector detector;
    public float downX;
    // Set when the sequence already ended in a click, long press or fling.
    public boolean handled;

    public SwipeGestureDetector(Context context, final SwipeCallback callback) {
        this.callback = callback;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                callback.onDown();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                handled = true;
                callback.onClick();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                handled = true;
                callback.onLongPress();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distance from the touch-down point, in screen coordinates, since the view
                // itself moves with the drag.
                callback.onMove(e2.getRawX() - downX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                handled = true;
                callback.onFling();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            this.downX = event.getRawX();
            this.handled = false;
        }
        this.detector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP && !this.handled) {
            this.callback.onRelease();
        } else if (action == MotionEvent.ACTION_CANCEL) {
            this.callback.onCancel();
        }
        return true;
    }

    public interface SwipeCallback {
        void onClick();

        void onFling();

        void onLongPress();

        void onMove(float distanceX);

        void onDown();

        void onRelease();

        void onCancel();
    }
}
