/*
 * An IconImageView that reports every touch event, not only completed taps, to an optional
 * listener before normal touch handling. Down, move and up each call onClick once.
 */
package app.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import widget.IconImageView;

public final class ClickIconView extends IconImageView {
    public OnIconClickListener clickListener;

    public ClickIconView(Context context) {
        super(context);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // With no listener set, touches go straight to the superclass.
        OnIconClickListener listener = this.clickListener;
        if (listener != null)
            listener.onClick(this);
        return super.onTouchEvent(event);
    }

    public void setOnClick_Icon(OnIconClickListener listener) {
        clickListener = listener;
    }

    public interface OnIconClickListener {
        void onClick(View view);
    }
}
