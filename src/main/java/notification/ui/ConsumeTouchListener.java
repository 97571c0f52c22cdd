package notification.ui;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

    // Consumes every touch on the view it is set on.
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int index = LockScreenView.index;
        // Returning true claims the whole gesture, so no parent view handles it.
        return true;
    }
}
