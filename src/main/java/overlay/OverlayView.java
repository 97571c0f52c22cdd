/*
 * Translucent rounded panel that appears when a drag passes a threshold and then follows the drag
 * vertically. updateDrag either fades and scales the panel in or calls hide to fade it out, and
 * shown and dismissing track which transition was started. A touch runs playBounce through
 * OverlayTouchListener.
 */
package overlay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import anim.ScrollEndAction;
import app.media2.DelayedRunnable;
import app.widgetui.ControlPanelLayout;
import com.jaltaren.customnotification.AppUtils.Make_Other;

public class OverlayView extends RelativeLayout {
    public float speed;
    public boolean shown;
    /**
     * Both the show animation and hide() set this to true. While it is false, each drag step
     * cancels any running view animation.
     */
    public boolean dismissing;

    public OnTouchDownListener touchDownListener;

    public final AnimatorSet bounceSet;

    public OverlayView(Context context) {
        super(context);
        int minScreenSize = Make_Other.getMinScreenSize(context);
        int backgroundColor = Color.parseColor("#70000000");
        // The corner radius is 22 percent of the smaller screen side, for example 237 pixels for
        // 1080.
        setBackground(Make_Other.createRoundedDrawable(
                minScreenSize * 22 / 100, backgroundColor));
        // Starts fully transparent, and in this class only updateDrag's show branch fades it in.
        setAlpha(0.f);
        setOnTouchListener(new OverlayTouchListener(this));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.f, 0.96f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.f, 0.96f));
        // Scales to 96 percent over 200 ms, then one reversed repeat returns it to full size,
        // about 400 ms in total.
        animator.setDuration(200);
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        this.bounceSet = new AnimatorSet();
        this.bounceSet.play(animator);
    }

    public final void hide() {
        this.shown = false;
        this.dismissing = true;
        animate()
                .alpha(0.f)
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setDuration(250)
                .withEndAction(new ScrollEndAction(this, 2))
                .start();
    }

    public final void updateDrag(float y) {
        // The panel appears once the drag is 150 past its origin. With y = 450 and speed 2, the
        // translation is 300 × 2 / 6 = 100 pixels.
        float translationY = y - 150.f;
        if (translationY >= 0.f) {
            if (!this.shown) {
                this.shown = true;
                setPivotX((float) (getWidth() / 2));
                setPivotY((float) (getHeight() / 2));
                setScaleX(0.8f);
                setScaleY(0.8f);
                this.dismissing = true;
                animate()
                        .alpha(1.f)
                        .scaleX(1.f)
                        .scaleY(1.f)
                        .setDuration(250)
                        .withEndAction(new DelayedRunnable(this, 8))
                        .start();
            }
            if (!this.dismissing) {
                animate().cancel();
            }
            // With the default speed of 0, the panel does not move until setSpeed is called.
            setTranslationY(translationY * this.speed / 6);
        } else if (this.shown) {
            hide();
        }
    }

    public void playBounce() {
        // The pivot is centered so the bounce shrinks toward the middle, and a running bounce is
        // cancelled so each touch restarts it from full scale.
        setPivotX((float) (getWidth() >> 1));
        setPivotY((float) (getHeight() >> 1));
        if (this.bounceSet.isRunning()) {
            this.bounceSet.cancel();
        }
        this.bounceSet.start();
    }

    public void onReset() {
    }

    /**
     * The base panel handles no layout, and subclasses may override this.
     */
    public boolean canHandle(ControlPanelLayout controlPanelLayout) {
        return false;
    }

    public void setBaseTouchDownResult(OnTouchDownListener onTouchDownListener) {
        this.touchDownListener = onTouchDownListener;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public interface OnTouchDownListener {
    }
}
