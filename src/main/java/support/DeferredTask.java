/*
 * Wraps one of two deferred actions as a Runnable, chosen by kind. Kind 0 calls EventDispatcher.c
 * with the first object as the dispatcher and the second as the DRM listener. Any other kind
 * treats both objects as view groups. The first is shifted down by the second's height, made
 * visible and animated back up to its resting place. The meaning of the first and second fields
 * depends entirely on kind.
 */
package support;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import interpolation.SmoothInterpolator;
import panels.AnimatedPanel;
import reflect.KProperty;

public final class DeferredTask implements Runnable {
    public final Object first;
    public final Object second;
    // selects which of the merged runnable bodies runs
    public final int kind;

    /**
     * Arguments arrive in the order first, kind, second, which differs from the field order.
     */
    public DeferredTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                com.applovin.exoplayer2.d.DrmSessionEventListener.EventDispatcher.c(
                        (com.applovin.exoplayer2.d.DrmSessionEventListener.EventDispatcher) first,
                        (com.applovin.exoplayer2.d.DrmSessionEventListener) second);
                break;
            default:
                ViewGroup parent = (ViewGroup) first;
                ViewGroup target = (ViewGroup) second;
                KProperty<Object>[] kPropertyArr = AnimatedPanel.delegatedProperties;
                // slide the view in from below the target's height
                parent.setTranslationY(target.getHeight());
                // The offset is applied before the view is shown, so it first appears already
                // below its resting position.
                parent.setVisibility(View.VISIBLE);
                // The animation waits 200 ms, then runs for 250 ms and ends at translation 0.
                // Clearing the listener stops any listener left on this view's reused animator
                // from firing for this run.
                ViewPropertyAnimator animate = parent.animate();
                animate.translationY(0.0f);
                animate.setStartDelay(200L);
                animate.setDuration(250L);
                animate.setInterpolator(new SmoothInterpolator());
                animate.setListener(null);
                animate.start();
                break;
        }
    }
}
