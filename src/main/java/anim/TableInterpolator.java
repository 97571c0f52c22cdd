package anim;

import android.view.animation.Interpolator;

/**
 * Base of the sampled easing curves (app.curve.*): the table holds the curve's value at evenly
 * spaced inputs from 0 to 1; inputs between two samples are interpolated linearly.
 */
public abstract class TableInterpolator implements Interpolator {
    public final int kind;
    public final float[] values;
    public final float stepSize;

    public TableInterpolator(int kind, float[] values) {
        this.kind = kind;
        this.values = values;
        this.stepSize = 1.0f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float fraction = (input - position * stepSize) / stepSize;
        return values[position] + fraction * (values[position + 1] - values[position]);
    }
}
