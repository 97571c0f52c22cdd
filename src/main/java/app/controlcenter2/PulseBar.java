/*
 * Draws a full-width rounded bar from the top of the view down to barHeight, whose resting value
 * is 1/70 of the shorter screen side. pulseAnimator runs from 0 to 200 over 1000 ms and, through
 * PulseUpdateListener, grows the bar to the view's height and back. Nothing in this class starts
 * it.
 */
package app.controlcenter2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.jaltaren.customnotification.AppUtils.Make_Other;


public final class PulseBar extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ValueAnimator pulseAnimator;

    public float barHeight = Make_Other.getMinScreenSize(getContext()) / 70f;

    public PulseBar(final Context context) {
        super(context);
        barHeight = Make_Other.getMinScreenSize(getContext()) / 70f;

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.parseColor("#90afd8f7"));

        pulseAnimator = ValueAnimator.ofFloat(0f, 200f);
        pulseAnimator.setDuration(1000);
        pulseAnimator.addUpdateListener(new PulseUpdateListener(this));
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final float size = Make_Other.getMinScreenSize(getContext()) / 50f;
        // The corner radius is 1/50 of the shorter side.
        canvas.drawRoundRect(0, 0, getWidth(), barHeight, size, size, paint);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
