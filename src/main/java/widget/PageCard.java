/*
 * Places one preview card of a three-card horizontal pager by its slot index, keeps it tilting
 * with an endless X/Y rotation, and moves it either by a short slide to a page or directly under a
 * drag. Each instance derives its own slot step from the screen width and the card width, so the
 * owner keeps the cards aligned by calling the same method on all of them.
 */
package widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.cardview.widget.CardView;

public final class PageCard {
    public final AnimatorSet animSet;
    public final CardView card;
    public final float screenWidth;
    public final int index;  // 0, 1, 2
    /**
     * Slot step is half the screen plus half the card minus a 1/25 screen gap: 540 + 421 - 43.2 =
     * 917.8 for a 1080 px screen and an 842 px card.
     */
    public final float offset;
    public int page;

    public PageCard(CardView card, int index, int width) {
        this.card = card;
        this.page = 0;
        this.index = index;
        screenWidth = card.getResources().getDisplayMetrics().widthPixels;
        offset = (screenWidth / 2.0f) + (width / 2) - (screenWidth / 25f);

        ObjectAnimator rotateTransX = ObjectAnimator.ofFloat(this.card, "rotationX", new float[]{-3.6f, 3.6f});
        rotateTransX.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateTransX.setDuration(7000);
        // Repeat count -1 with mode 2 makes the tilt reverse each cycle and run until animSet is
        // cancelled.
        rotateTransX.setRepeatCount(-1);
        rotateTransX.setRepeatMode(2);

        ObjectAnimator rotateTransY = ObjectAnimator.ofFloat(this.card, "rotationY", new float[]{-2.0f, 2.0f});
        rotateTransY.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateTransY.setDuration(7000);
        rotateTransY.setRepeatCount(-1);
        rotateTransY.setRepeatMode(2);
        animSet = new AnimatorSet();
        animSet.playTogether(rotateTransX, rotateTransY);

        this.card.setTranslationX(offset * ((float) index - 0));
        if (!animSet.isStarted()) {
            animSet.start();
        }
    }

    public final void slideToPage(int newPage) {
        page = newPage;
        // Card i ends at (i - newPage) * offset, so the shown page's card lands at 0 and its
        // neighbours sit one step to either side.
        card.animate().translationX(offset * ((float) index - newPage)).setDuration(300).setInterpolator(new DecelerateInterpolator(1.3f)).start();
    }

    public final void moveByDrag(float dragX) {
        // Dragging 540 px on a 1080 px screen shifts the card half a step from its page position.
        float progress = ((float) index - page) * offset + (dragX / screenWidth) * offset;
        card.setTranslationX(progress);
    }
}
