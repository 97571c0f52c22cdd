/*
 * Draws a round palette of dots and turns touches into a chosen colour. Each ring's radius, dot
 * count, colour and dot size come from small helpers that onDraw and selectAt both use, so the
 * dots that are drawn and the dots that are hit-tested stay at the same places. A touch stores the
 * nearest dot's colour and centre, redraws with a ring around that dot, and then notifies
 * callback.
 */
package colorwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel of dots: hue by angle, saturation by distance from the centre, density rings. A
 * touch picks the nearest dot as selectedColor and tells callback.
 */
public class ColorWheelView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Counts the rings including the centre dot; density - 1 is a divisor throughout, which is why
     * setDensity keeps it at 2 or more.
     */
    public int density = 10;
    public ColorPickerStyles.ColorPickerTheme wheelType = ColorPickerStyles.ColorPickerTheme.FLOWER;
    public int selectedColor = Color.WHITE;
    /**
     * A negative selectedX means nothing has been picked yet, so onDraw draws no selection ring.
     */
    public float selectedX = -1;
    public float selectedY = -1;
    public Callback callback;

    public ColorWheelView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setWheelType(ColorPickerStyles.ColorPickerTheme wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0) {
            // A spec with no width falls back to three quarters of the screen width; either way
            // the view is square.
            width = getResources().getDisplayMetrics().widthPixels * 3 / 4;
        }
        setMeasuredDimension(width, width);
    }

    private float ringRadius(float maxRadius, int ring) {
        // Ring 0 sits at the centre and ring density - 1 on maxRadius; with density 10 and
        // maxRadius 450, ring 3 lies at 150.
        return maxRadius * ring / (density - 1);
    }

    private int dotsOnRing(int ring) {
        // One centre dot, then six more on each ring than on the one inside it, so density 10
        // gives 1 + 6·(1+…+9) = 271 dots.
        return ring == 0 ? 1 : ring * 6;
    }

    private int colorAt(int ring, int index) {
        float hue = 360f * index / dotsOnRing(ring);
        // Hue follows the dot's angle and saturation its ring, with full brightness; the centre
        // dot (saturation 0) is therefore white.
        return Color.HSVToColor(new float[]{hue, (float) ring / (density - 1), 1f});
    }

    private float dotSize(float maxRadius, int ring) {
        float step = maxRadius / (density - 1);
        if (wheelType == ColorPickerStyles.ColorPickerTheme.FLOWER) {
            // FLOWER dots grow from 0.25 of the ring spacing at the centre to 0.45 at the rim,
            // while CIRCLE keeps 0.35 throughout.
            return step * (0.25f + 0.2f * ring / (density - 1));
        }
        return step * 0.35f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Using 90% of the half side leaves room for the outer dots.
        float maxRadius = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.FILL);
        for (int ring = 0; ring < density; ring++) {
            float r = ringRadius(maxRadius, ring);
            int count = dotsOnRing(ring);
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                paint.setColor(colorAt(ring, i));
                canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy - (float) (r * Math.sin(angle)), dotSize(maxRadius, ring), paint);
            }
        }
        if (selectedX >= 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(maxRadius / 60f);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(selectedX, selectedY, maxRadius / (density - 1) * 0.5f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down, move and up all reselect, so a drag follows the finger, and returning true keeps
        // the gesture's later events coming here.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            selectAt(event.getX(), event.getY());
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Picks the dot nearest to (x, y). */
    public void selectAt(float x, float y) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy) * 0.9f;
        // A linear scan over every dot by squared distance; the strict comparison keeps the
        // earlier dot on a tie.
        float best = Float.MAX_VALUE;
        for (int ring = 0; ring < density; ring++) {
            float r = ringRadius(maxRadius, ring);
            int count = dotsOnRing(ring);
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                float dx = cx + (float) (r * Math.cos(angle));
                float dy = cy - (float) (r * Math.sin(angle));
                float d = (dx - x) * (dx - x) + (dy - y) * (dy - y);
                if (d < best) {
                    best = d;
                    selectedColor = colorAt(ring, i);
                    selectedX = dx;
                    selectedY = dy;
                }
            }
        }
        invalidate();
        if (callback != null) {
            callback.onColorSelected();
        }
    }
}
