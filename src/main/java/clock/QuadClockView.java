/*
 * Draws a clock image with four pulsing overlay icons, one in each quadrant around a 1x1 anchor
 * view. The constructor adds the anchor, and setupClock must then run once to add the clock image,
 * build the four icon views and their animators, and start them. updateAnimation(true) redraws the
 * spaced clock, regenerates the overlay bitmap and restarts the pulses only when they are stopped,
 * while updateAnimation(false) cancels them. refresh and setItemWidgetClock redraw the plain clock
 * instead.
 */
package clock;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.widgetdata.WorldClockStyle;
import drawing.ClockImages;

public final class QuadClockView extends ClockItemView {
    public ImageView topLeft, topRight, bottomLeft, bottomRight;
    public ObjectAnimator topLeftAnimator, topRightAnimator, bottomLeftAnimator, bottomRightAnimator;

    public QuadClockView(Context context) {
        super(context);
        View anchor = new View(getContext());
        // Id 1212 is the anchor that every quadrant icon refers to in its ABOVE, BELOW, START_OF
        // and END_OF rules.
        anchor.setId(1212);
        RelativeLayout.LayoutParams anchorParams = new RelativeLayout.LayoutParams(1, 1);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the four quadrants meet at the middle of
        // the view.
        anchorParams.addRule(13);
        addView(anchor, anchorParams);
    }

    @Override
    public final void updateAnimation(boolean start) {
        // setupClock sets clockImage and creates the four animators together, so this guard keeps
        // the animator fields from being read before they exist.
        if (this.clockImage == null) {
            return;
        }

        if (this.size <= 0) {
            return;
        }

        if (start) {
            // Only the top-left animator is checked because the four start and cancel together, so
            // a repeated start call leaves the bitmaps alone while it runs.
            if (!this.topLeftAnimator.isRunning()) {
                this.clockImage.setImageBitmap(
                        ClockImages.drawSpacedClock(getContext(), this.size, this.spacing, this.clockItem));
                Bitmap signal = ClockImages.createOverlay(this.size / 2 - this.size / 20);
                this.topLeft.setImageBitmap(signal);
                this.topRight.setImageBitmap(signal);
                this.bottomLeft.setImageBitmap(signal);
                this.bottomRight.setImageBitmap(signal);
                this.topLeftAnimator.start();
                this.topRightAnimator.start();
                this.bottomLeftAnimator.start();
                this.bottomRightAnimator.start();
            }
        } else if (this.topLeftAnimator.isRunning()) {
            this.topLeftAnimator.cancel();
            this.topRightAnimator.cancel();
            this.bottomLeftAnimator.cancel();
            this.bottomRightAnimator.cancel();
        }
    }

    @Override
    public final void setupClock(ImageView imageView, int size, int spacing) {
        super.setupClock(imageView, size, spacing);

        // For size 400, half is 200 and distance is 20, so the overlay bitmap is 180 pixels: the
        // half-size minus one outer margin.
        int half = size / 2;
        int distance = size / 20;

        int signalIconSize = half - distance;

        // One bitmap object is shared by all four icon views.
        Bitmap signal = ClockImages.createOverlay(signalIconSize);

        /* Top Left Icon */
        this.topLeft = new ImageView(getContext());
        this.topLeft.setImageBitmap(signal);
        // -1 is MATCH_PARENT, so with the anchor rules each icon fills the space between the
        // anchor and the two outer edges, minus the margins.
        RelativeLayout.LayoutParams topLeftParams = new RelativeLayout.LayoutParams(-1, -1);
        topLeftParams.addRule(RelativeLayout.ABOVE, 1212);
        topLeftParams.addRule(RelativeLayout.START_OF, 1212);
        topLeftParams.setMargins(distance, distance, 0, 0);
        addView(this.topLeft, topLeftParams);

        /* Top Right Icon */
        this.topRight = new ImageView(getContext());
        this.topRight.setImageBitmap(signal);
        RelativeLayout.LayoutParams topRightParams = new RelativeLayout.LayoutParams(-1, -1);
        topRightParams.addRule(RelativeLayout.ABOVE, 1212);
        topRightParams.addRule(RelativeLayout.END_OF, 1212);
        topRightParams.setMargins(0, distance, distance, 0);
        addView(this.topRight, topRightParams);

        /* Bottom Left Icon */
        this.bottomLeft = new ImageView(getContext());
        this.bottomLeft.setImageBitmap(signal);
        RelativeLayout.LayoutParams bottomLeftParams = new RelativeLayout.LayoutParams(-1, -1);
        bottomLeftParams.addRule(RelativeLayout.BELOW, 1212);
        bottomLeftParams.addRule(RelativeLayout.START_OF, 1212);
        bottomLeftParams.setMargins(distance, 0, 0, distance);
        addView(this.bottomLeft, bottomLeftParams);

        /* Bottom Right Icon */
        this.bottomRight = new ImageView(getContext());
        this.bottomRight.setImageBitmap(signal);
        RelativeLayout.LayoutParams bottomRightParams = new RelativeLayout.LayoutParams(-1, -1);
        bottomRightParams.addRule(RelativeLayout.BELOW, 1212);
        bottomRightParams.addRule(RelativeLayout.END_OF, 1212);
        bottomRightParams.setMargins(0, 0, distance, distance);
        addView(this.bottomRight, bottomRightParams);

        // The animators start right away, so the icons pulse as soon as setup finishes, without
        // any call to updateAnimation(true).
        this.topLeftAnimator = ClockImages.createAnimator(this.topLeft);
        this.topRightAnimator = ClockImages.createAnimator(this.topRight);
        this.bottomLeftAnimator = ClockImages.createAnimator(this.bottomLeft);
        this.bottomRightAnimator = ClockImages.createAnimator(this.bottomRight);

        this.topLeftAnimator.start();
        this.topRightAnimator.start();
        this.bottomLeftAnimator.start();
        this.bottomRightAnimator.start();
    }

    @Override
    public final void refresh() {
        // There is nothing to draw until setupClock has given an image and a positive size, so the
        // call is ignored before then.
        if (this.clockImage == null || this.size <= 0) {
            return;
        }
        this.clockImage.setImageBitmap(
                ClockImages.drawClock(getContext(), this.size, this.clockItem));
    }

    @Override
    public void setItemWidgetClock(WorldClockStyle worldClockStyle) {
        this.clockItem = worldClockStyle;
        // Unlike refresh, this method does not check clockImage, so setupClock must have run
        // before a style is assigned.
        this.clockImage.setImageBitmap(
                ClockImages.drawClock(getContext(), this.size, this.clockItem));
    }
}
