/*
 * Shows a bottom-centered handle bar and a hint text, and loops a rise-and-return animation on
 * both while the screen is on. setScreen(true) moves the state to STATE_SHOW and posts
 * AnimationStarter after 1700 ms. The starter runs both AnimatorSets only while the state is still
 * shown and the screen is on, and the end of handleAnimator posts it again to form the loop.
 * setScreen(false) calls hideHint, which cancels the sets, drops the pending starter and eases
 * both views back to rest.
 */
package app.controlcenter2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import anim.InterpolatorFactory;

public final class SwipeUnlockHint extends RelativeLayout {
  /**
   * Created with no arguments, so it runs posted work on the constructing thread's looper; it only
   * schedules animationStarter.
   */
  public final Handler handler;
  public final View handleView;
  public final IO_NormalText hintText;

  public final AnimatorSet handleAnimator;
  /**
   * Starts at 0, which matches neither constant, so the first setScreen call of either kind takes
   * effect; after that it is STATE_SHOW or STATE_HIDE.
   */
  public int state = 0;
  public final AnimatorSet textAnimator;
  public boolean screenOn;

  public final AnimationStarter animationStarter;

  public SwipeUnlockHint(Context context) {
    super(context);
    this.handler = new Handler();
    this.animationStarter = new AnimationStarter(this);
    int minscreenSize = Make_Other.getMinScreenSize(context);
    this.handleView = new View(context);
    this.handleView.setBackgroundResource(R.drawable.v_open_bg); // color of handle
    // The handle is 35.7% by 1.3% of the smaller screen side, e.g. 385 x 14 px at 1080, and sits
    // 23 px above the bottom.
    LayoutParams layoutParams = new LayoutParams((int) (((((float) minscreenSize) * 35.7f )/ 100.0f)), (int) (((((float) minscreenSize ) * 1.3f)/ 100.0f)));
    // Rules 14 and 12 are RelativeLayout CENTER_HORIZONTAL and ALIGN_PARENT_BOTTOM.
    layoutParams.addRule(14);
    layoutParams.addRule(12);
    layoutParams.setMargins(0, 0, 0, (int) (((((float) minscreenSize) * 2.2f)/ 100.0f)));

    addView(this.handleView, layoutParams);
    this.hintText = new IO_NormalText(context);
    this.hintText.setText(R.string.swipe_up_to_unlock);
    // Color -1 is opaque white. The text starts fully transparent and only becomes visible through
    // textAnimator's fade-in.
    this.hintText.setTextColor(-1);
    this.hintText.setAlpha(0.0f);
    // Unit 0 is pixels, so the size is 3.4% of the smaller side, e.g. 36.72 px at 1080. The -2
    // sizes below are WRAP_CONTENT.
    this.hintText.setTextSize(0, ((3.4f * ((float) minscreenSize)) / 100.0f));
    LayoutParams layoutParams2 = new LayoutParams(-2, -2);
    layoutParams2.addRule(14);
    layoutParams2.addRule(12);
    layoutParams2.setMargins(0, 0, 0, (minscreenSize / 25));
    addView(this.hintText, layoutParams2);
    this.handleAnimator = new AnimatorSet();
    int i = -minscreenSize;
    // Integer division happens before the float cast: at 1080, -3240/100 truncates toward zero to
    // -32 px of rise.
    float f = ((float) ((i * 3) / 100));
    PropertyValuesHolder ofPropertyValuesHolder = PropertyValuesHolder.ofFloat(TRANSLATION_Y, 0.0f, f);
    ObjectAnimator b2 = ObjectAnimator.ofPropertyValuesHolder(this.handleView, ofPropertyValuesHolder);
    b2.setDuration(1100);
    b2.setInterpolator(InterpolatorFactory.cubicBezier(0.085d, 0.36d, 0.145d, 0.995d));
    ObjectAnimator b2_2 = ObjectAnimator.ofPropertyValuesHolder(this.handleView, PropertyValuesHolder.ofFloat(TRANSLATION_Y, f, 0.0f));
    b2_2.setDuration(1000);
    b2_2.setStartDelay(1100);
    b2_2.setInterpolator(new LinearInterpolator());
    // Both halves start together, but the return leg waits 1100 ms, so the handle rises for 1100
    // ms and falls for 1000 ms, 2100 ms in all.
    this.handleAnimator.playTogether(b2, b2_2);
    this.handleAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Reposting here creates the loop: 2100 ms of motion plus a 1700 ms pause gives about 3800
        // ms per cycle. AnimationStarter ends the loop once the state or screen changes.
        handler.postDelayed(animationStarter, 1700);
      }
    });
    this.textAnimator = new AnimatorSet();
    // The text rises 5% of the smaller side (-54 px at 1080) and has no return leg. Each restart
    // snaps it back, because the holder begins at 0.
    PropertyValuesHolder ofPropertyValuesHolder2 = PropertyValuesHolder.ofFloat(TRANSLATION_Y, 0.0f, (float) ((i * 5) / 100));
    ObjectAnimator b3 = ObjectAnimator.ofPropertyValuesHolder(this.hintText, ofPropertyValuesHolder2);
    b3.setDuration(1100);
    b3.setInterpolator(InterpolatorFactory.cubicBezier(0.085d, 0.36d, 0.145d, 0.995d));
    ObjectAnimator b3_2 = ObjectAnimator.ofPropertyValuesHolder(this.hintText, PropertyValuesHolder.ofFloat(ALPHA, 0.0f, 1.0f));
    b3_2.setDuration(900);
    b3_2.setInterpolator(InterpolatorFactory.cubicBezier(0.085d, 0.36d, 0.145d, 0.995d));
    ObjectAnimator b3_3 = ObjectAnimator.ofPropertyValuesHolder(this.hintText, PropertyValuesHolder.ofFloat(ALPHA, 1.0f, 0.0f));
    b3_3.setDuration(1000);
    b3_3.setStartDelay(1100);
    b3_3.setInterpolator(new LinearInterpolator());
    // The text fades in over 900 ms while rising, then fades out from 1100 ms over 1000 ms,
    // finishing with the handle. It has no end listener and is restarted only by the handle's
    // loop.
    this.textAnimator.playTogether(b3, b3_2, b3_3);
  }

  public final void hideHint() {
    if (this.state != STATE_HIDE) {
      this.state = STATE_HIDE;
      // Cancelling the handle set also triggers its end listener, which posts the starter again.
      // The removeCallbacks call below comes after the cancel, so that new post is cleared too.
      if (this.handleAnimator.isRunning()) {
        this.handleAnimator.cancel();
      }
      if (this.textAnimator.isRunning()) {
        this.textAnimator.cancel();
      }
      this.handler.removeCallbacks(this.animationStarter);
      // Eases the handle back to rest over 300 ms; withEndAction(null) clears any end action left
      // on the view's animator.
      ViewPropertyAnimator withEndAction = this.handleView.animate().translationY(0.0f).setDuration(300);
      withEndAction.withEndAction(null).start();
      // The text returns to rest and fades out, so a later show starts from hidden.
      this.hintText.animate().translationY(0.0f).alpha(0.0f).setDuration(300).start();
    }
  }

  public void setScreen(boolean screenOn) {
    this.screenOn = screenOn;
    if (screenOn) {
      // A starter is posted only on a change into STATE_SHOW, so repeated screen-on calls don't
      // queue extra starts.
      if (this.state != STATE_SHOW) {
        this.state = STATE_SHOW;
        this.handler.postDelayed(animationStarter, 1700);
      }
    } else {
      hideHint();
    }
  }

  static final int STATE_HIDE = 2;
  static final int STATE_SHOW = 1;
}
