/*
 * A HorizontalScrollView whose touch interception can be switched off; setTouch_Dis(true) enables
 * it and false disables it.
 */
package app.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public final class TouchLockScrollView extends HorizontalScrollView {
    public boolean touchEnabled = true;

    public TouchLockScrollView(Context context) {
        super(context);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled, this view never takes over a gesture that a child is receiving.
        if (this.touchEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    public void setTouch_Dis(boolean enabled) {
        this.touchEnabled = enabled;
    }
}
