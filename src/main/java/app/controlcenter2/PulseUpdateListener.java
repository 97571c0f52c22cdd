/*
 * Turns the animator's 0–200 value into a bar height. Below 100 the height rises in proportion to
 * the view height; above 100 it falls back, never under the 1/70 resting height. With a view 40 px
 * tall, the values 50 and 150 both give 20 px.
 */
package app.controlcenter2;

import android.animation.ValueAnimator;

import com.jaltaren.customnotification.AppUtils.Make_Other;

public final class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PulseBar bar;

    public PulseUpdateListener(final PulseBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        final float value = (float) bar.pulseAnimator.getAnimatedValue();
        if (value < 100) {
            bar.barHeight = (value * bar.getHeight()) / 100f;
            bar.invalidate();
        } else {
            if (bar.barHeight > Make_Other.getMinScreenSize(bar.getContext()) / 70f) {
                bar.barHeight = bar.getHeight() - ((value - 100) * bar.getHeight()) / 100f;
            }

            if (bar.barHeight < Make_Other.getMinScreenSize(bar.getContext()) / 70f)
                bar.barHeight = Make_Other.getMinScreenSize(bar.getContext()) / 70f;

            bar.invalidate();
        }
    }
}
