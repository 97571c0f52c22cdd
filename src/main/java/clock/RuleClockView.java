/*
 * Shows a clock image with four pulsing overlay icons in a row, starting near the top-left corner.
 * setupClock must run once to add the clock image, create the icons and their animators, and start
 * the pulses, after which updateAnimation restarts or cancels them as a group. Every redraw path
 * uses the spaced clock drawing with the stored spacing: refresh, setItemWidgetClock and the
 * restart in updateAnimation.
 */
package clock;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.widgetdata.WorldClockStyle;
import drawing.ClockImages;

/**
 * The four icon views sit in one row, left to right. Each is positioned after the previous one by
 * id.
 */
public final class RuleClockView extends ClockItemView {
    public ImageView firstIcon, secondIcon, thirdIcon, fourthIcon;
    /**
     * These are created in setupClock, and updateAnimation reads them only after its clockImage
     * and size checks pass.
     */
    public ObjectAnimator firstAnimator, secondAnimator, thirdAnimator, fourthAnimator;

    public RuleClockView(Context context) {
        super(context);
    }

    @Override
    public final void updateAnimation(boolean start) {
        // setupClock sets clockImage along with the icons and animators, so this guard and the
        // size check keep updateAnimation a no-op before setup.
        if (this.clockImage == null) {
            return;
        }

        if (this.size <= 0) {
            return;
        }

        if (start) {
            // The first animator's state stands for all four, since they are always started and
            // cancelled together.
            if (!this.firstAnimator.isRunning()) {
                this.clockImage.setImageBitmap(
                        ClockImages.drawSpacedClock(getContext(), this.size, this.spacing, this.clockItem));
                // This is the same icon size as in setupClock, so after a restart the bitmap still
                // matches the fixed layout params.
                int iconSize = (int) ((this.size * 23.6f) / 100.f);
                Bitmap signalIcon = ClockImages.createOverlay(iconSize);
                this.firstIcon.setImageBitmap(signalIcon);
                this.secondIcon.setImageBitmap(signalIcon);
                this.thirdIcon.setImageBitmap(signalIcon);
                this.fourthIcon.setImageBitmap(signalIcon);
                this.firstAnimator.start();
                this.secondAnimator.start();
                this.thirdAnimator.start();
                this.fourthAnimator.start();
            }
        } else if (this.firstAnimator.isRunning()) {
            this.firstAnimator.cancel();
            this.secondAnimator.cancel();
            this.thirdAnimator.cancel();
            this.fourthAnimator.cancel();
        }
    }

    @Override
    public final void setupClock(ImageView imageView, int size, int spacing) {
        super.setupClock(imageView, size, spacing);

        // The icon is 23.6 percent of size, truncated: size 200 gives 4720 / 100 = 47.2, so 47
        // pixels.
        int iconSize = (int) ((size * 23.6f) / 100.f);
        Bitmap signalIcon = ClockImages.createOverlay(iconSize);

        // The four icons are laid out in one row, each placed after the previous one.
        {
            this.firstIcon = new ImageView(getContext());
            // Ids 123 to 125 let the later icons' ALIGN_TOP and END_OF rules refer to their
            // predecessors.
            this.firstIcon.setId(123);
            this.firstIcon.setImageBitmap(signalIcon);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(iconSize, iconSize);
            // Only the first icon has margins. With size 200 these are 13 pixels on top and 5 on
            // the left, and the row is 5 + 4 × 47 = 193 pixels wide.
            int marginTop = (int) ((size * 6.7f) / 100.f);
            int marginLeft = (int) ((size * 2.8f) / 100.f);
            layoutParams.setMargins(marginLeft, marginTop, 0, 0);
            addView(this.firstIcon, layoutParams);
        }

        {
            this.secondIcon = new ImageView(getContext());
            this.secondIcon.setId(124);
            this.secondIcon.setImageBitmap(signalIcon);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(iconSize, iconSize);
            // Every icon aligns its top to the first one, so the row shares the first icon's top
            // margin, and each icon sits flush against its predecessor with no gap.
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, this.firstIcon.getId());
            layoutParams.addRule(RelativeLayout.END_OF, this.firstIcon.getId());
            addView(this.secondIcon, layoutParams);
        }

        {
            this.thirdIcon = new ImageView(getContext());
            this.thirdIcon.setId(125);
            this.thirdIcon.setImageBitmap(signalIcon);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(iconSize, iconSize);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, this.firstIcon.getId());
            layoutParams.addRule(RelativeLayout.END_OF, this.secondIcon.getId());
            addView(this.thirdIcon, layoutParams);
        }

        {
            this.fourthIcon = new ImageView(getContext());
            // The fourth icon gets no id because no rule refers to it.
            this.fourthIcon.setImageBitmap(signalIcon);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(iconSize, iconSize);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, this.firstIcon.getId());
            layoutParams.addRule(RelativeLayout.END_OF, this.thirdIcon.getId());
            addView(this.fourthIcon, layoutParams);
        }

        this.firstAnimator = ClockImages.createAnimator(this.firstIcon);
        this.secondAnimator = ClockImages.createAnimator(this.secondIcon);
        this.thirdAnimator = ClockImages.createAnimator(this.thirdIcon);
        this.fourthAnimator = ClockImages.createAnimator(this.fourthIcon);

        // Because the pulses start here, updateAnimation(true) takes effect only once the first
        // animator has stopped, for example after updateAnimation(false).
        this.firstAnimator.start();
        this.secondAnimator.start();
        this.thirdAnimator.start();
        this.fourthAnimator.start();
    }

    @Override
    public final void refresh() {
        // Returns without drawing until setupClock has supplied the image and a positive size.
        if (this.clockImage == null || this.size <= 0) {
            return;
        }
        this.clockImage.setImageBitmap(
                ClockImages.drawSpacedClock(getContext(), this.size, this.spacing, this.clockItem));
    }

    @Override
    public void setItemWidgetClock(WorldClockStyle worldClockStyle) {
        this.clockItem = worldClockStyle;
        // There is no clockImage check here, so setupClock must run before a style is set.
        this.clockImage.setImageBitmap(
                ClockImages.drawSpacedClock(getContext(), this.size, this.spacing, this.clockItem));
    }
}
