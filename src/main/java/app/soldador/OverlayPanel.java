/*
 * Dimmed full-screen layer behind an open settings card; a tap on it closes the card. dismiss
 * saves the card's edits, fades the dim layer and, when the page shown is not 0, the detail view.
 * It then returns the widget item to its place and flips the settings card back into the widget's
 * bounds. settingItem, contentCard, homeView and detailView must be set, and both location arrays
 * filled, before dismiss runs.
 */
package app.soldador;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import app.cards.CardItemView;
import app.cards.DeferredViewTask;
import app.dragdrop.HomeScreenView;
import app.ui.BlurImageView;

public final class OverlayPanel extends RelativeLayout {

    public final View dimView;
    public final int cardWidth;
    public final int[] endLocation;
    public final int[] startLocation = new int[2];
    public CardItemView settingItem;
    public BlurImageView detailView;
    public IconDragView contentCard;
    public HomeScreenView homeView;
    public SettingsPageHost pageHost;

    public OverlayPanel(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        cardWidth = (int) (87.8f * screenWidth / 100);
        endLocation = new int[2];

        dimView = new View(context);
        dimView.setBackgroundColor(Color.parseColor("#60000000"));
        dimView.setAlpha(0.0f);
        addView(dimView, -1, -1);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public final void dismiss() {
        // Edits are saved before any animation starts, so the widget already shows them while the
        // card closes.
        contentCard.applyChanges();
        dimView.animate().alpha(0.0f).setDuration(600).start();

        if (homeView.getPageShow() != 0) {
            detailView.animate().alpha(0.0f).setDuration(600).start();
        }

        settingItem.animate()
                .translationX(settingItem.getTranX())
                .translationY(settingItem.getTranY())
                .scaleX(1.0f)
                .scaleY(1.0f)
                .rotationY(0.0f)
                .alpha(1.0f)
                .setDuration(600)
                .setInterpolator(new DecelerateInterpolator(1.5f))
                .start();

        // The card scales about its centre, so half the size difference is subtracted. With
        // cardWidth 948, an end width of 237 and a start x of 100, the card moves to 100 - 355 =
        // -255 and scales to 0.25.
        contentCard.animate()
                .translationX(startLocation[0] - ((cardWidth - endLocation[0]) / 2))
                .translationY(startLocation[1] - ((cardWidth - endLocation[1]) / 2))
                .rotationY(-180.0f)
                .scaleX(endLocation[0] / (float) cardWidth)
                .scaleY(endLocation[1] / (float) cardWidth)
                .alpha(0.0f)
                .setDuration(600)
                .withEndAction(new DeferredViewTask(this, 1))
                .setInterpolator(new DecelerateInterpolator(1.5f))
                .start();
    }
}
