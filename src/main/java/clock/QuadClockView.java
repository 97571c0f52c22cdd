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
        View view = new View(getContext());
        // A 1x1 anchor centred in the parent (rule 13 is CENTER_IN_PARENT). The four quadrant
        // views are placed around it by this id.
        view.setId(1212);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(1, 1);
        layoutParams.addRule(13);
        addView(view, layoutParams);
    }

    @Override
    public final void updateAnimation(boolean start) {
        if (this.clockImage == null) {
            return;
        }

        if (this.size <= 0) {
            return;
        }

        if (start) {
            // The top-left animator's state stands for all four, since they are always started and
            // cancelled together.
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

        // Quadrant icon size is half minus a twentieth. Example: size 400 gives 200 - 20 = 180.
        int half = size / 2;
        int distance = size / 20;

        int signalIconSize = half - distance;

        // One bitmap is shared by all four image views.
        Bitmap signal = ClockImages.createOverlay(signalIconSize);

        /* Top Left Icon */
        this.topLeft = new ImageView(getContext());
        this.topLeft.setImageBitmap(signal);
        // MATCH_PARENT is limited by the anchor rules, so each view fills its quadrant. The
        // margins inset it from the outer edges only.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.ABOVE, 1212);
        layoutParams.addRule(RelativeLayout.START_OF, 1212);
        layoutParams.setMargins(distance, distance, 0, 0);
        addView(this.topLeft, layoutParams);

        /* Top Right Icon */
        this.topRight = new ImageView(getContext());
        this.topRight.setImageBitmap(signal);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams2.addRule(RelativeLayout.ABOVE, 1212);
        layoutParams2.addRule(RelativeLayout.END_OF, 1212);
        layoutParams2.setMargins(0, distance, distance, 0);
        addView(this.topRight, layoutParams2);

        /* Bottom Left Icon */
        this.bottomLeft = new ImageView(getContext());
        this.bottomLeft.setImageBitmap(signal);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams3.addRule(RelativeLayout.BELOW, 1212);
        layoutParams3.addRule(RelativeLayout.START_OF, 1212);
        layoutParams3.setMargins(distance, 0, 0, distance);
        addView(this.bottomLeft, layoutParams3);

        /* Bottom Right Icon */
        this.bottomRight = new ImageView(getContext());
        this.bottomRight.setImageBitmap(signal);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams4.addRule(RelativeLayout.BELOW, 1212);
        layoutParams4.addRule(RelativeLayout.END_OF, 1212);
        layoutParams4.setMargins(0, 0, distance, distance);
        addView(this.bottomRight, layoutParams4);

        // Animators are created after the views are added and started at once. updateAnimation
        // needs them non-null.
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
        if (this.clockImage == null || this.size <= 0) {
            return;
        }
        this.clockImage.setImageBitmap(
                ClockImages.drawClock(getContext(), this.size, this.clockItem));
    }

    @Override
    public void setItemWidgetClock(WorldClockStyle worldClockStyle) {
        this.clockItem = worldClockStyle;
        // setupClock must run first, because clockImage is used without a null check.
        this.clockImage.setImageBitmap(
                ClockImages.drawClock(getContext(), this.size, this.clockItem));
    }
}
