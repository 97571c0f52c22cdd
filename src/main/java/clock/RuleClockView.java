package clock;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.widgetdata.WorldClockStyle;
import drawing.ClockImages;

/**
 * Despite their names, the four icon views sit in one row, left to right. Each is positioned after
 * the previous one by id.
 */
public final class RuleClockView extends ClockItemView {
    public ImageView topLeft, topRight, bottomLeft, bottomRight;
    public ObjectAnimator topLeftAnimator, topRightAnimator, bottomLeftAnimator, bottomRightAnimator;

    public RuleClockView(Context context) {
        super(context);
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
                int iconSize = (int) ((this.size * 23.6f) / 100.f);
                Bitmap signalIcon = ClockImages.createOverlay(iconSize);
                this.topLeft.setImageBitmap(signalIcon);
                this.topRight.setImageBitmap(signalIcon);
                this.bottomLeft.setImageBitmap(signalIcon);
                this.bottomRight.setImageBitmap(signalIcon);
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

        // Each icon is 23.6% of the size. Example: 400 gives 94, so four icons take 376.
        int iconSize = (int) ((size * 23.6f) / 100.f);
        Bitmap signalIcon = ClockImages.createOverlay(iconSize);

        // The four icons are laid out in one row, each placed after the previous one.
        {
            this.topLeft = new ImageView(getContext());
            // The ids let later icons anchor to earlier ones. The last icon needs none because
            // nothing refers to it.
            this.topLeft.setId(123);
            this.topLeft.setImageBitmap(signalIcon);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(iconSize, iconSize);
            // Top margin is 6.7% and left margin 2.8% of size. Example: size 400 gives 26 and 11,
            // so the row ends at 11 + 4 * 94 = 387.
            int marginTop = (int) ((size * 6.7f) / 100.f);
            int marginLeft = (int) ((size * 2.8f) / 100.f);
            layoutParams.setMargins(marginLeft, marginTop, 0, 0);
            addView(this.topLeft, layoutParams);
        }

        {
            this.topRight = new ImageView(getContext());
            this.topRight.setId(124);
            this.topRight.setImageBitmap(signalIcon);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(iconSize, iconSize);
            // Aligning every icon's top to the first one keeps the row level at its top margin.
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, this.topLeft.getId());
            layoutParams.addRule(RelativeLayout.END_OF, this.topLeft.getId());
            addView(this.topRight, layoutParams);
        }

        {
            this.bottomLeft = new ImageView(getContext());
            this.bottomLeft.setId(125);
            this.bottomLeft.setImageBitmap(signalIcon);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(iconSize, iconSize);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, this.topLeft.getId());
            layoutParams.addRule(RelativeLayout.END_OF, this.topRight.getId());
            addView(this.bottomLeft, layoutParams);
        }

        {
            this.bottomRight = new ImageView(getContext());
            this.bottomRight.setImageBitmap(signalIcon);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(iconSize, iconSize);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, this.topLeft.getId());
            layoutParams.addRule(RelativeLayout.END_OF, this.bottomLeft.getId());
            addView(this.bottomRight, layoutParams);
        }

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
                ClockImages.drawSpacedClock(getContext(), this.size, this.spacing, this.clockItem));
    }

    @Override
    public void setItemWidgetClock(WorldClockStyle worldClockStyle) {
        this.clockItem = worldClockStyle;
        // setupClock must run first, because clockImage is used without a null check.
        this.clockImage.setImageBitmap(
                ClockImages.drawSpacedClock(getContext(), this.size, this.spacing, this.clockItem));
    }
}
