/*
 * Draws a horizontal progress slider and turns touches into progress values between 0 and max.
 * Outside code pushes progress through setCcprogress, while onTouchEvent writes ccprogress
 * directly and reports each event to the OnSlideListener, with released true on up or cancel. The
 * touching flag is set on down and cleared on release. While it is set, pushed updates are dropped
 * and the thumb is drawn at full radius instead of half.
 */
package sliders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Thin horizontal slider of the expanded media view: a dim track, a white fill up to the progress
 * and a round thumb. While the finger is down, outside updates are ignored.
 */
public final class ControlSlider extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public long max = 100;
    public long ccprogress;
    public boolean touching;
    public OnSlideListener listener;

    public interface OnSlideListener {
        void onSlide(ControlSlider slider, long progress, boolean released);
    }

    public ControlSlider(Context context) {
        super(context);
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setCcprogress(long progress) {
        if (touching) {
            return;
        }
        this.ccprogress = progress;
        invalidate();
    }

    public long getCcprogress() {
        return ccprogress;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float radius = h / 4f;
        float size = h / 6f;
        float w = getWidth() - radius * 2;
        // The track runs from radius to width minus radius. For example, height 40 and width 200
        // give radius 10 and track width 180, so progress 50 of 100 puts the thumb at 10 + 90 =
        // 100. Progress above max is clamped, and a max of 0 or less pins the thumb to the start.
        float x = radius + (max > 0 ? w * Math.min(ccprogress, max) / max : 0);
        paint.setColor(Color.parseColor("#50ffffff"));
        canvas.drawRoundRect(radius, (h - size) / 2, radius + w, (h + size) / 2, size, size, paint);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(radius, (h - size) / 2, x, (h + size) / 2, size, size, paint);
        canvas.drawCircle(x, h / 2, touching ? radius : radius / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        float w = getWidth() - getHeight() / 2f;
        // This inverts the drawing: subtract the quarter-height inset, then scale by max over the
        // track width (width minus half the height). The result is clamped to 0..max below, so
        // touches past either end stick to the limits.
        long progress = w > 0 ? (long) ((event.getX() - getHeight() / 4f) * max / w) : 0;
        ccprogress = Math.max(0, Math.min(max, progress));
        invalidate();
        boolean released = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (released) {
            touching = false;
        }
        if (listener != null) {
            listener.onSlide(this, ccprogress, released);
        }
        return true;
    }
}
