/*
 * Wraps PathInterpolator so callers can pass doubles, which are narrowed to float.
 */
package anim;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Cubic Bezier easing curves through (0,0), (x1,y1), (x2,y2), (1,1).
 */
public final class InterpolatorFactory {

    public static Interpolator cubicBezier(double x1, double y1, double x2, double y2) {
        return new PathInterpolator((float) x1, (float) y1, (float) x2, (float) y2);
    }
}
