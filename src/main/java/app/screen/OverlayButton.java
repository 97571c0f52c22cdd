/*
 * A floating card that shows an image with a white play icon centred on it, sized from the shorter
 * screen side. Touches on the image go to a SwipeGestureDetector, and its callbacks decide when
 * the card slides out. Each hide goes through the shared handler and hideRunnable, and the
 * remove-then-post pattern keeps at most one pending hide from clicks and long presses.
 * setEndResult must be called before any click or finished hide, because the listener is cast to
 * ScreenServiceCallback and called without a null check.
 */
package app.screen;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.jaltaren.customnotification.AppAllService.Service_Screen.ScreenServiceCallback;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;

import app.gesture.SwipeGestureDetector;

public final class OverlayButton extends RelativeLayout {
  public final CardView card;
  public final Handler handler;
  public final ImageView image, playIcon;
  public final int buttonSize, scaledHeight;
  /**
   * Fades the card out and slides it left by 28% of the shorter screen side over 350 ms, then
   * reports onOverlayHide. With a 1080 px side, 1080*28/100 = 302, so the card ends at -302.
   */
  public final Runnable hideRunnable = new Runnable() {
    @Override
    public final void run() {
      card.animate().alpha(0.0f).translationX(-(Make_Other.getMinScreenSize(getContext())*28/100))
      .setDuration(350L).withEndAction(new Runnable() {
        @Override
        public void run() {
          ((ScreenServiceCallback) endResultListener).onOverlayHide();
        }
      }).start();
    }
  };

  public ScreenEndListener endResultListener;
  public Uri resultUri;

  public OverlayButton(Context context) {
    super(context);
    int[] sizes = Preferences.getSizes(context);
    final int minSize = Make_Other.getMinScreenSize(context);
    // 19% of the shorter side in integer maths. A 1080 px side gives 205.
    this.buttonSize = minSize*19/100;
    // Keeps the stored sizes' aspect ratio. With sizes {1080, 2340} and width 205, 2340*205/1080 =
    // 444.
    this.scaledHeight = sizes[1] * this.buttonSize / sizes[0];

    this.card = new CardView(context, null);
    this.card.setCardBackgroundColor(0);
    this.card.setRadius(minSize/60);
    this.card.setCardElevation(minSize/100);
    final RelativeLayout group = new RelativeLayout(context);
    this.card.addView(group, -1, -1);
    this.image = new ImageView(context);
    group.addView(this.image, -1, -1);
    this.playIcon = new ImageView(context);
    this.playIcon.setImageResource(R.drawable.iconplay);
    this.playIcon.setColorFilter(-1);
    // The play icon is a quarter of the button. A 205 px button gives a 51 px square.
    final LayoutParams playIconParams = new LayoutParams(this.buttonSize / 4, this.buttonSize / 4);
    playIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    group.addView(this.playIcon, playIconParams);

    this.handler = new Handler();
    this.image.setOnTouchListener(new SwipeGestureDetector(context, new SwipeGestureDetector.SwipeCallback() {
      @Override
      public void onClick() {
        // Clearing first stops a hide that is already queued from running a second time.
        handler.removeCallbacks(hideRunnable);
        handler.post(hideRunnable);
        ((ScreenServiceCallback) endResultListener).onOverlayClick(resultUri);
      }

      @Override
      public void onFling() {
        onRelease();
      }

      @Override
      public void onLongPress() {
        handler.removeCallbacks(hideRunnable);
        handler.post(hideRunnable);
        ((ScreenServiceCallback) endResultListener).onOverlayClick(resultUri);
      }

      @Override
      public void onMove(float distanceX) {
        handler.removeCallbacks(hideRunnable);
        // Only leftward drags move the card, and a rightward drag leaves it where it is. The
        // pending hide is cancelled so the card does not vanish mid-drag.
        if(distanceX<0) { card.setTranslationX(distanceX); }
      }

      @Override
      public void onDown() {
      }

      @Override
      public void onRelease() {
        // Fling and cancel also end here, and they queue the hide without clearing earlier posts.
        handler.post(hideRunnable);
      }

      @Override
      public void onCancel() {
        onRelease();
      }
    }));
  }

  public void setEndResult(ScreenEndListener endResultListener) {
    this.endResultListener = endResultListener;
  }

  public interface ScreenEndListener {
  }
}
