/*
 * Turns the swipeable notification card into a group card: a header above it, hidden at first, and
 * two centered strips under it, the lower one narrower. In the collapsed state the strips show and
 * every non-group item in the owner's list is hidden; openDetail expands by showing the header and
 * those items, and expandBars collapses again. Each swipe step of the base card (onDrag,
 * slideOpen, resetPosition) is mirrored on whichever strips are visible, with the same damping and
 * 220 ms timing. The item list is read through listener, cast to NotificationListener, and its
 * owner.
 */
package app.controlcenter2;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import app.ui.RoundRectView;
import app.model.AppInfo;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import app.notification.NotifInfo;

import java.util.ArrayList;
import java.util.List;

public final class NotificationGroupView extends NotificationItemView {

    public final RoundRectView topBar;
    /**
     * Hidden for a group of exactly two in bind; expandBars shows it only when itemCount is above
     * two.
     */
    public final RoundRectView bottomBar;
    /**
     * Visible only while expanded; openDetail checks it to tell the two states apart.
     */
    public final NotificationHeader header;

    public int itemCount;

    public NotificationGroupView(Context context) {
        super(context);

        int minScreen = Make_Other.getMinScreenSize(context);

        setLayoutTransition(new LayoutTransition());

        // STEP 1: Create header
        header = new NotificationHeader(context);
        // Fixed id for the BELOW rule that puts the card under the header.
        header.setId(1900);
        header.setVisibility(GONE);
        header.setClearAppResult(new NotificationPanelHolder(this));
        // Height is 13.8% of the smaller screen side, e.g. 149 px at 1080.
        addView(header, LayoutParams.MATCH_PARENT, (int) (13.8f * minScreen / 100));

        // swipeLayout was added by the super constructor; editing its attached params moves the
        // card under the header.
        LayoutParams itemParams = (LayoutParams) swipeLayout.getLayoutParams();
        itemParams.addRule(RelativeLayout.BELOW, header.getId());

        // STEP 2: Bar
        int barHeight = (int) (2.1f * minScreen / 100);

        topBar = new RoundRectView(context);
        topBar.setId(1991);
        // At 1080 px this strip is 952 px wide and 22 px tall.
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(
                (int) (88.2f * minScreen / 100), barHeight);
        topParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topParams.addRule(RelativeLayout.BELOW, swipeLayout.getId());
        addView(topBar, topParams);

        bottomBar = new RoundRectView(context);
        // 82.2% instead of 88.2% of the smaller side, e.g. 887 px at 1080.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                (int) (82.2f * minScreen / 100), barHeight);
        bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomParams.addRule(RelativeLayout.BELOW, topBar.getId());
        addView(bottomBar, bottomParams);

        // Second theme pass: the super constructor's call reached the override below while the
        // header and strips were still null.
        applyTheme(Preferences.isThemeLauncher(context));
    }

    @Override
    public final void applyTheme(boolean isThemeLauncher) {
        super.applyTheme(isThemeLauncher);
        // Null while the super constructor runs this override, before this class assigns its
        // fields.
        if (header != null) {
            header.clearAllButton.applyTheme(isThemeLauncher);
            header.showLessButton.applyTheme(isThemeLauncher);
        }
        if (topBar != null && bottomBar != null) {
            Paint topPaint = topBar.paint;
            Paint bottomPaint = bottomBar.paint;
            if (isThemeLauncher) {
                bottomPaint.setColor(Color.parseColor("#7cefefef"));
                bottomBar.invalidate();
                topPaint.setColor(Color.parseColor("#b7efefef"));
                topBar.invalidate();
            } else {
                bottomPaint.setColor(Color.parseColor("#8c222222"));
                bottomBar.invalidate();
                topPaint.setColor(Color.parseColor("#b7222222"));
                topBar.invalidate();
            }
        }
    }

    /**
     * Strips gone means expanded: clear acts like a single item and sends the broadcast.
     */
    @Override
    public final void clearNotification() {
        if (topBar.getVisibility() == GONE) {
            super.clearNotification();
        } else {
            // Collapsed: no broadcast is sent; the list is re-collapsed, this card's swipe closed
            // and the listener told the group collapsed.
            expandBars();
            if (isOpen) {
                resetPosition();
            }
            ((NotificationListener) listener).onGroupCollapsed();
        }
    }

    @Override
    public final void resetPosition() {
        super.resetPosition();
        resetBars();
    }

    @Override
    public final void onDrag(float dragX) {
        // super.onDrag gets its own copy of dragX, so the same damping is recomputed here to keep
        // the strips level with the card.
        super.onDrag(dragX);
        if (dragX <= 0 && !isOpen) {
            if (Math.abs(dragX) > swipeWidth) {
                dragX = (dragX + swipeWidth) / 3 - swipeWidth;
            }
            if (topBar.getVisibility() == VISIBLE) {
                topBar.setTranslationX(dragX);
            }
            if (bottomBar.getVisibility() == VISIBLE) {
                bottomBar.setTranslationX(dragX);
            }
        }
    }

    @Override
    public final void slideOpen() {
        super.slideOpen();
        // Sliding disabled: super already reset the card, and the strips go back to 0 as well.
        if (!data.isSliding) {
            resetBars();
            return;
        }
        int duration = 220;
        if (topBar.getVisibility() == VISIBLE) {
            topBar.animate().translationX(-swipeWidth)
                    .setDuration(duration)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        }
        if (bottomBar.getVisibility() == VISIBLE) {
            bottomBar.animate().translationX(-swipeWidth)
                    .setDuration(duration)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        }
    }

    @Override
    public final void openDetail() {
        // Already expanded, so a tap opens the detail like any single item.
        if (header.getVisibility() == VISIBLE) {
            super.openDetail();
        } else {
            header.setVisibility(View.VISIBLE);
            topBar.setVisibility(GONE);
            bottomBar.setVisibility(GONE);
            List<NotificationItemView> items = (((NotificationListener) listener).owner).items;
            for (NotificationItemView item : items) {
                if (item.getVisibility() == GONE) {
                    item.setVisibility(VISIBLE);
                }
            }
        }
    }

    public final void resetBars() {
        int duration = 220;
        if (topBar.getVisibility() == VISIBLE) {
            topBar.animate().translationX(0)
                    .setDuration(duration)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        }
        if (bottomBar.getVisibility() == VISIBLE) {
            bottomBar.animate().translationX(0)
                    .setDuration(duration)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        }
    }

    /**
     * Closes any open item, hides every item that isn't a group view, then hides the header and
     * shows the strips.
     */
    public final void expandBars() {
        List<NotificationItemView> items = (((NotificationListener) listener).owner).items;
        for (NotificationItemView item : items) {
            if (item.isOpen) {
                item.resetPosition();
            }
            if (!(item instanceof NotificationGroupView)) {
                item.setVisibility(GONE);
            }
        }
        header.setVisibility(GONE);
        topBar.setVisibility(VISIBLE);
        if (itemCount > 2) {
            bottomBar.setVisibility(VISIBLE);
        }
        header.clearAllButton.showIcon();
    }

    /**
     * Shows the first notification on the card and keeps the count; apps must be non-empty or
     * get(0) throws.
     */
    public final void bind(AppInfo app, ArrayList<NotifInfo> apps) {
        super.bindItem(app, apps.get(0));
        itemCount = apps.size();
        header.setName(app.label);
        // Exactly two notifications hide the lower strip; any other count shows it.
        if (apps.size() == 2) {
            bottomBar.setVisibility(GONE);
        } else {
            bottomBar.setVisibility(VISIBLE);
        }
    }
}
