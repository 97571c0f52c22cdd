package app.cards;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

/**
 * A widget card slot. Its size depends on the widget's getSize.
 */
public class CardItemView extends AppSlotView {
    public CardView card;
    public listeners.DragResultListener dragResult;
    public boolean highlighted;

    public CardItemView(Context context) {
        super(context);
        // create spinning animation
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(ROTATION, -1, 1));
        // ±1° is a gentler wobble than the folder's ±2.5°.
        oa.setDuration(150);
        oa.setRepeatCount(-1);
        oa.setRepeatMode(ValueAnimator.REVERSE);
        oa.setInterpolator(new LinearInterpolator());

        ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.99f, 1.01f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.99f, 1.01f));
        scale.setDuration(200);
        scale.setRepeatCount(-1);
        scale.setRepeatMode(ValueAnimator.REVERSE);
        scale.setInterpolator(new LinearInterpolator());

        // combine the two animations together into a single AnimatorSet
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(oa, scale);
    }

    @Override
    public void setApps(app.model.ItemInfo w) {
        // w must be non-null; its size is read below.
        super.setApps(w);
        int cardSize, maxCardSize;
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Sizes 8 and 16 widen to 85.2%, size 16 a square, size 8 keeping the 39.4% height; every
        // other size is a 39.4% square. On a 1080 px screen that is 920 px versus 425 px.
        maxCardSize = cardSize = (int) (39.4f * widthPixels / 100);
        if (w.getSize() == 8) {
            maxCardSize = (int) (85.2f * widthPixels / 100);
        } else if (w.getSize() == 16) {
            maxCardSize = cardSize = (int) (85.2f * widthPixels / 100);
        }
        RelativeLayout rl = new RelativeLayout(getContext());
        addView(rl, -1, -1);
        card = new CardView(getContext(), null);
        // The fixed id lets the label's BELOW rule find the card.
        card.setId(9822);
        card.setCardBackgroundColor(0);
        // The radius is 1/18 of the screen width in integer math (1080 gives 60).
        card.setRadius((float) (widthPixels / 18));
        card.setCardElevation((float) ((widthPixels * 3) / 100));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(maxCardSize, cardSize);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, (int) ((2.7f * widthPixels) / 100), 0, 0);
        rl.addView(card, layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams2.addRule(RelativeLayout.BELOW, card.getId());
        rl.addView(label, layoutParams2);

        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams((int) (6 * widthPixels / 100), (int) (6 * widthPixels / 100));
        layoutParams6.setMargins((int) (widthPixels * 0.9f / 100), 0, 0, 0);
        addView(delBadge, layoutParams6);
    }

    @Override
    public final void getIconLocation(int[] location) {
        this.card.getLocationInWindow(location);
    }

    @Override
    public final void onIconClicked() {
        // apps must be a WidgetInfo and touchListener must be set.
        this.touchListener.onCardDataChanged((app.model.WidgetInfo) apps);
    }

    @Override
    public void setSpinning(boolean highlight) {
        // Only records the flag; there is no animation here.
        this.highlighted = highlight;
    }

    public void onAnimationStart() {
    }

    /** Re-styles the card for the current look. */
    public void refreshTheme() {
        applyBackground();
    }

    /** Puts the card's background in place; cards with their own background override it. */
    public void applyBackground() {
    }

    /**
     * Redraws the card from its data after a setting card changed it. Cards that draw their data
     * override it.
     */
    public void updateView() {
    }

    public void setItemWidgetDragResult(listeners.DragResultListener dragResult) {
        this.dragResult = dragResult;
    }
}
