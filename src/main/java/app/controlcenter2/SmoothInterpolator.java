package app.controlcenter2;

import android.view.animation.Interpolator;

/**
 * Decelerating curve: fast at the start, easing into the end.
 */
public final class SmoothInterpolator implements Interpolator {
    public static final SmoothInterpolator INSTANCE = new SmoothInterpolator();

    @Override
    public final float getInterpolation(float input) {
        float rest = 1.0f - input;
        return 1.0f - rest * rest;
    }
}
