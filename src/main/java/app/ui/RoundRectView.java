/*
 * Fills a rounded rectangle with the paint's default color; the shape is fixed at the first draw.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public final class RoundRectView extends View {
    public float cornerRadius;
    public RectF bounds;
    /**
     * Flag 1 is ANTI_ALIAS_FLAG, and the color is left at Paint's default, black.
     */
    public final Paint paint = new Paint(1);

    public RoundRectView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Computed once, from the size at first draw, so later size changes keep the old bounds.
        // The top lies 30% of screen width above the view, which clips off the top corners. For a
        // screen width of 1080, the top is -324 and the radius is 45.36.
        if (this.bounds == null) {
            int width = getResources().getDisplayMetrics().widthPixels;
            this.bounds = new RectF(0.0f, (float) ((-width) * 3 / 10), (float) getWidth(), (float) getHeight());
            this.cornerRadius = (((float) width) * 4.2f) / 100.0f;
        }
        RectF rectF = this.bounds;
        float f = this.cornerRadius;
        canvas.drawRoundRect(rectF, f, f, this.paint);
    }
}
