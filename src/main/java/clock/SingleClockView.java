/*
 * Draws one clock image beneath a full-size pulsing overlay. The overlay view and its animator are
 * made in the constructor. setupClock adds the clock image underneath, gives the overlay a bitmap
 * of the stored size and starts the pulse, and the other overrides redraw the clock with
 * drawSingleClock.
 */
package clock;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;

import app.widgetdata.WorldClockStyle;
import drawing.ClockImages;

public final class SingleClockView extends ClockItemView {
    public final ObjectAnimator animator;
    public final ImageView overlayImage;

    public SingleClockView(Context context) {
        super(context);
        this.overlayImage = new ImageView(context);
        // -1, -1 is MATCH_PARENT in both directions, so the overlay covers the whole cell.
        addView(this.overlayImage, -1, -1);
        this.animator = ClockImages.createAnimator(this.overlayImage);
    }

    @Override
    public final void updateAnimation(boolean start) {
        if (this.clockImage == null) {
            return;
        }

        if (this.size <= 0) {
            return;
        }

        ObjectAnimator animator = this.animator;

        if (start) {
            if (!animator.isRunning()) {
                // The third drawing argument is size × 100 / 709.2, so size 300 gives 30000 /
                // 709.2 ≈ 42.3. The multiplication is done in int before the float division.
                this.clockImage.setImageBitmap(
                        ClockImages.drawSingleClock(getContext(), this.size,
                                (float) ((this.size * 100) / 709.2f),
                                true, true, true, this.clockItem.vietnamZone));
                this.overlayImage.setImageBitmap(ClockImages.createOverlay(this.size));
                animator.start();
            }
        } else if (animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public final void setupClock(ImageView imageView, int size, int spacing) {
        super.setupClock(imageView, size, spacing);
        this.overlayImage.setImageBitmap(ClockImages.createOverlay(this.size));
        this.animator.start();
    }

    @Override
    public final void refresh() {
        if (this.clockImage == null || this.size <= 0) {
            return;
        }
        // This reads clockItem.vietnamZone, so a style must have been set through
        // setItemWidgetClock before this redraw.
        this.clockImage.setImageBitmap(ClockImages.drawSingleClock(getContext(), this.size,
                (float) ((this.size * 100) / 709.2f),
                true, true, true, this.clockItem.vietnamZone));
    }

    @Override
    public void setItemWidgetClock(WorldClockStyle worldClockStyle) {
        // super stores the style first, so later refresh and updateAnimation calls also draw with
        // it.
        super.setItemWidgetClock(worldClockStyle);
        this.clockImage.setImageBitmap(ClockImages.drawSingleClock(getContext(), this.size,
                (float) ((this.size * 100) / 709.2f),
                true, true, true, worldClockStyle.vietnamZone));
    }
}
