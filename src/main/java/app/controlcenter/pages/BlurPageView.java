/*
 * A swipeable page whose blur overlay fades with how much of the page is on screen, and with page
 * animations. setViewBlur must supply the overlay before any scroll or page animation, because
 * both use it.
 */
package app.controlcenter.pages;

import android.content.Context;
import android.view.MotionEvent;

import com.github.mmin18.widget.RealtimeBlurView;

import tasks.BlurTask;
import app.ui.BlurImageView;

public class BlurPageView extends SwipePageView {
   public static final int DEFAULT_INDEX2 = 0;
    public RealtimeBlurView blurView;
    public BlurImageView overlay;

    public BlurPageView(Context ctx) {
      super(ctx);
      // Setting any click listener makes the view clickable, so taps on empty areas stop here
      // instead of reaching views behind it.
      this.setOnClickListener(EmptyClickListener.INSTANCE);
   }

   @Override
   public final void animateToPage(int page, int duration) {
      super.animateToPage(page, duration);
      // Only the first and last pages show the overlay fully. For any inner target page the
      // overlay fades out, and BlurTask runs when the fade ends.
      if(page != 0 && page != this.pageCount - 1) {
         this.overlay.animate().setDuration((long)duration).alpha(0.0F).withEndAction(new BlurTask(this, 1)).start();
      } else {
         this.overlay.animate().setDuration((long)duration).alpha(1.0F).start();
      }

   }

   @Override
   public final boolean dispatchTouchEvent(MotionEvent event) {
      if(this.swipeListener != null) {
         // The swipe listener sees each event first, even one a child later consumes.
         this.swipeListener.onTouch(this, event);
      }

      return super.dispatchTouchEvent(event);
   }

   @Override
   public final void onScroll(float offset, int position) {
      super.onScroll(offset, position);
      if(position > 1 && position < this.pageCount - 2 && this.overlay.getVisibility() == 0) {
         this.overlay.setVisibility(8);
      }

      // Skipped once the page is fully off screen (VISIBLE is 0, GONE is 8).
      if(Math.abs(this.getTranslationX()) < (float)(this.getResources().getDisplayMetrics().widthPixels - 1)) {
         if(this.currentPage == position) {
            if(this.currentPage == 0) {
               if(offset > 0.0F) {
                  return;
               }
            } else if(offset < 0.0F) {
               return;
            }
         }

         // The overlay fades with the part of the page still on screen
         float width = (float)this.getResources().getDisplayMetrics().widthPixels;
         float visibleWidth = width - Math.abs(this.getTranslationX());
         // On a 1080 px screen, translation -270 leaves 810 px visible, giving ratio and alpha
         // 0.75. Translation -1040 leaves 40 px, a ratio of about 0.037, which snaps to 0 and
         // hides the overlay.
         float ratio = visibleWidth / width;
         float alpha;
         if(ratio < 0.05F) {
            alpha = 0.0F;
         } else if(ratio > 0.95F) {
            alpha = 1.0F;
         } else {
            alpha = ratio;
         }

         this.overlay.setAlpha(alpha);
         if(alpha == 0.0F) {
            if(this.overlay.getVisibility() == 0) {
               this.overlay.setVisibility(8);
            }
         } else if(this.overlay.getVisibility() == 8) {
            this.overlay.setVisibility(0);
         }
      }

   }

   public void setViewBlur(BlurImageView overlay) {
      this.overlay = overlay;
   }
}
