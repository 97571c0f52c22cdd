/*
 * Paints the battery in three passes on each draw: a stroked rounded body, a filled cap on the
 * right, then a rounded fill whose width follows level. The body and cap share one translucent
 * white.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Battery icon of the status rows: an outline with a cap, filled to level percent, green while
 * charging and red at 20% or less. Callers set level and charging, then invalidate.
 */
public final class SignalView extends View {
    public int level = 100;
    public boolean charging;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public SignalView(Context context) {
        super(context);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float stroke = h / 12f;
        float capWidth = w / 12f;
        float radius = h / 5f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#90ffffff"));
        // The body is inset by half the stroke so the line stays inside the view, and it stops
        // short of the cap, which is w/12 wide.
        rect.set(stroke / 2, stroke / 2, w - capWidth - stroke / 2, h - stroke / 2);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        rect.set(w - capWidth, h / 3f, w, h * 2f / 3f);
        canvas.drawRect(rect, paint);
        if (charging) {
            paint.setColor(Color.parseColor("#4cd964"));
        } else if (level <= 20) {
            paint.setColor(Color.parseColor("#ff3b30"));
        } else {
            paint.setColor(Color.WHITE);
        }
        float inset = stroke * 2;
        float full = w - capWidth - inset * 2;
        // level is clamped to 0..100 before scaling. With w=120 and h=60, the stroke is 5, the
        // inset 10 and the cap 10, so full = 120-10-20 = 90, and level 50 fills 45 px starting at
        // x=10.
        rect.set(inset, inset, inset + full * Math.max(0, Math.min(100, level)) / 100f, h - inset);
        canvas.drawRoundRect(rect, radius / 2, radius / 2, paint);
    }
}
