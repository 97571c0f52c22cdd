/*
 * TextView that paints its glyphs with a left-to-right four-colour LinearGradient installed as the
 * paint's shader. The shader is built lazily in onDraw, so the view's measured width is known.
 * setShowGrad stores the flag and requests a redraw.
 */
package app.intro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

public final class GradientTextView extends TextView {
    public boolean showGradient = true;
    public LinearGradient gradient;
    public int pendingTextRes;

    public GradientTextView(Context context) {
        super(context);
        // -16777216 is opaque black, the colour used when no gradient shader is applied.
        setTextColor(-16777216);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The gradient is created at most once; after that the stored shader stays on the paint.
        if (this.gradient == null && this.showGradient) {
            // The end point is 1.1 × width, so the last colour stop falls past the right edge; for
            // a width of 500 the gradient ends at x=550, and CLAMP holds the end colours outside
            // the range.
            gradient = new LinearGradient(0.0f, 0.0f, getWidth() * 1.1f, 0.0f,
                    new int[]{Color.parseColor("#975AEB"), Color.parseColor("#F69316"), Color.parseColor("#F64A3E"), Color.parseColor("#2859FD")},
                    null, Shader.TileMode.CLAMP);
            getPaint().setShader(gradient);
        }
        super.onDraw(canvas);
    }

    public void setShowGrad(boolean shouldShow) {
        this.showGradient = shouldShow;
        invalidate();
    }
}
