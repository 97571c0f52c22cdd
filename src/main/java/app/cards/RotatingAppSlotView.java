/*
 * Draws an AppInfo slot as a clock: a face bitmap in the icon and a separate hand layer, spinIcon,
 * stacked over it and rotated by spinAnimator. The first setApps with an AppInfo on an empty slot
 * builds the layer and starts the animator; a later setApps removes an attached layer and passes
 * the item to the parent class. setSpinning and resizeIcon stop or restart the rotation and redraw
 * the bitmaps, and getDrawableIm merges face and hand into one still image. Sizes come from the
 * screen width, as 15% in some methods and as the stored icon-size percent in others.
 */
package app.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Preferences;

import drawing.ClockImages;
import app.model.AppInfo;
import app.model.ItemInfo;
import android.graphics.drawable.BitmapDrawable;

public final class RotatingAppSlotView extends FolderItemView {
    /**
     * Null until setApps adopts an AppInfo into an empty slot, and set back to null when that
     * layer is torn down.
     */
    public ObjectAnimator spinAnimator;
    /**
     * Hand layer added as a child over the icon; it stays null in a slot that never got the clock.
     */
    public ImageView spinIcon;

    public RotatingAppSlotView(Context context) {
        super(context);
    }

    @Override // app.cards.AppSlotView
    public final Drawable getDrawableIm() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // 15% of a 1080 px screen is 162 px, and the face's second argument is 42/180 of it, 37.8.
        int iconSize = (screenWidth * 15) / 100;
        Bitmap face = ClockImages.createFaceBitmap(getContext(), iconSize, (iconSize * 42.0f) / 180.0f);
        // The hand is painted onto the face bitmap at (0, 0), so the drawable shows a still clock
        // rather than the rotating layer.
        new Canvas(face).drawBitmap(ClockImages.createHandBitmap(iconSize), 0.0f, 0.0f, null);
        return new BitmapDrawable(getResources(), face);
    }

    @Override // app.cards.AppSlotView
    public final void setSpinning(boolean spinning) {
        // Only AppInfo slots have a clock; for other items the call does nothing.
        if (!(this.apps instanceof AppInfo)) {
            return;
        }
        if (spinning) {
            // Starting only an existing, idle animator avoids restarting a running turn from 0°;
            // face and hand are redrawn at the stored icon-size percent first, the hand only while
            // spinIcon is still a child.
            if (this.spinAnimator != null && !this.spinAnimator.isRunning()) {
                float screenWidth = getResources().getDisplayMetrics().widthPixels;
                int iconSize = (int) ((Preferences.getIconSize(getContext()) * screenWidth) / 100.0f);
                Bitmap face = ClockImages.createFaceBitmap(getContext(), iconSize, (iconSize * 42.0f) / 180.0f);
                this.icon.setImageBitmap(face);
                if (indexOfChild(this.spinIcon) != -1) {
                    this.spinIcon.setImageBitmap(ClockImages.createHandBitmap(iconSize));
                }
                this.spinAnimator.start();
            }
            return;
        }
        // cancel also fires onAnimationEnd, which redraws the face.
        if (this.spinAnimator != null && this.spinAnimator.isRunning()) {
            this.spinAnimator.cancel();
        }
    }

    @Override // app.cards.AppSlotView
    public final void refreshIcon() {
        // Redraws only the face, at 15% of the screen width; the hand layer is left as it is.
        if (this.apps instanceof AppInfo) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int iconSize = (screenWidth * 15) / 100;
            Bitmap face = ClockImages.createFaceBitmap(getContext(), iconSize, (iconSize * 42.0f) / 180.0f);
            this.icon.setImageBitmap(face);
        }
    }

    @Override // app.cards.FolderItemView
    public final void resizeIcon(float percent) {
        super.resizeIcon(percent);
        // Without the hand layer's animator there is nothing more to resize. The rotation
        // is stopped and not restarted here.
        if (this.spinAnimator == null) {
            return;
        }
        if (this.spinAnimator.isRunning()) {
            this.spinAnimator.cancel();
        }
        // Reapplies the start, top, end and bottom alignment to the icon on the existing params so
        // the layer keeps covering the icon after the resize.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.spinIcon.getLayoutParams();
        layoutParams.addRule(18, this.icon.getId());
        layoutParams.addRule(6, this.icon.getId());
        layoutParams.addRule(19, this.icon.getId());
        layoutParams.addRule(8, this.icon.getId());
        this.spinIcon.setLayoutParams(layoutParams);
        // A percent of 20 on a 1080 px screen gives 216 px, with the pivot at 108, the bitmap
        // centre.
        int iconSize = (int) ((getResources().getDisplayMetrics().widthPixels * percent) / 100.0f);
        this.spinIcon.setPivotX(iconSize / 2);
        this.spinIcon.setPivotY(iconSize / 2);
        this.spinIcon.setImageBitmap(ClockImages.createHandBitmap(iconSize));
    }

    @Override // app.cards.AppSlotView
    public final void setApps(ItemInfo item) {
        // Only the first AppInfo given to an empty slot builds the clock; a null item, a
        // non-AppInfo or a slot already holding an item takes the path below.
        if (this.apps == null && (item instanceof AppInfo)) {
            float screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Final because the listener captures it, so its redraws use the size from this setup.
            final int iconSize = (int) ((Preferences.getIconSize(getContext()) * screenWidth) / 100.0f);
            this.spinIcon = new ImageView(getContext());
            this.spinIcon.setPivotX(iconSize / 2);
            this.spinIcon.setPivotY(iconSize / 2);
            // the rotating layer covers the icon exactly
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams.addRule(18, this.icon.getId());
            layoutParams.addRule(6, this.icon.getId());
            layoutParams.addRule(19, this.icon.getId());
            layoutParams.addRule(8, this.icon.getId());
            addView(this.spinIcon, layoutParams);
            // The parent setApps is skipped on this path, so the label is item.label as is.
            this.apps = item;
            this.label.setText(item.label);
            this.icon.setImageBitmap(ClockImages.createFaceBitmap(getContext(), iconSize, (iconSize * 42.0f) / 180.0f));
            this.spinIcon.setImageBitmap(ClockImages.createHandBitmap(iconSize));
            // one full turn per minute
            this.spinAnimator = ObjectAnimator.ofPropertyValuesHolder(this.spinIcon, PropertyValuesHolder.ofFloat(View.ROTATION, 0.0f, 360.0f));
            this.spinAnimator.setDuration(60000L);
            this.spinAnimator.setRepeatCount(-1);
            this.spinAnimator.setRepeatMode(-1);
            // At the end of each turn and when the animator ends or is cancelled, the face is
            // redrawn at the captured size.
            this.spinAnimator.addListener(new AnimatorListenerAdapter() {
                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    RotatingAppSlotView.this.icon.setImageBitmap(ClockImages.createFaceBitmap(RotatingAppSlotView.this.getContext(), iconSize, (iconSize * 42.0f) / 180.0f));
                }

                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public final void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    RotatingAppSlotView.this.icon.setImageBitmap(ClockImages.createFaceBitmap(RotatingAppSlotView.this.getContext(), iconSize, (iconSize * 42.0f) / 180.0f));
                }
            });
            // Linear timing keeps the hand turning at a constant speed.
            this.spinAnimator.setInterpolator(new LinearInterpolator());
            this.spinAnimator.start();
            return;
        }
        // Tears down an attached clock: stops the rotation, drops the animator and removes the
        // layer before the parent applies the new item.
        if (indexOfChild(this.spinIcon) != -1) {
            this.spinAnimator.cancel();
            this.spinAnimator = null;
            removeView(this.spinIcon);
        }
        super.setApps(item);
    }
}
