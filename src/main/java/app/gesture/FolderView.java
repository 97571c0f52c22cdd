/*
 * Expanded folder on the home screen: a rounded card that starts collapsed and transparent, and
 * that close() shrinks back towards iconPosition. The constructor sizes the card from the screen
 * width. close() fades the header and title, restores the dragged item, and the title fade's end
 * action (AnimationEndAction with 0) finishes the teardown on the home screen. iconPosition,
 * header, titleView, dragItem and a folderResult set through setFolderResult must all be in place
 * before close(). A DragTimer with TimerCallback turns the folder's pages for a dragged app or
 * pulls the app out of the folder.
 */
package app.gesture;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;

import app.cards.AppSlotView;
import app.cards.FolderItemView;
import app.dragdrop.ViewMode;
import app.model.AppInfo;
import app.ui.BlurImageView;
import utils.ContextHelper;

public final class FolderView extends RelativeLayout implements DragSource.Callback {
    public final CardView card;
    public final DragSource contentView;
    public AppSlotView dragItem;
    /**
     * Calls back into TimerCallback below, which acts on contentView's containers and its
     * dragView.
     */
    public final DragTimer dragHelper = new DragTimer(new TimerCallback(this));
    public BlurImageView header;
    public FolderResultListener folderResult;
    public TitleView titleView;
    public int index;
    /**
     * Holds the x and y translation that close() moves the card to, so it needs at least two
     * entries before close().
     */
    public int[] iconPosition;
    public boolean open;
    public FolderItemView dragApp;
    public float startX;
    public float startY;
    public ViewMode folderType;
    public int viewHeight;

    public FolderView(Context context) {
        super(context);
        float wS = getResources().getDisplayMetrics().widthPixels;
        // The card is 77% of the screen width wide and 85.7% of it tall; on a 1080 px wide screen
        // that is 831 by 925 px.
        int cardWidth = (int) (77f * wS / 100f);
        int cardHeight = (int) (85.7f * wS / 100f);
        card = new CardView(context, null);
        card.setId(8889);
        updateCardColor();
        card.setCardElevation(0f);
        // Corner radius in integer pixels: 29 * 831 / 180 = 133 for the 831 px card.
        card.setRadius(29 * cardWidth / 180);
        addView(card, new RelativeLayout.LayoutParams(cardWidth, cardHeight));
        contentView = new DragSource(context);
        card.addView(contentView, -1, -1);
        // A pivot at the card centre makes the scaling shrink the card around its middle, while
        // the translation moves it.
        card.setPivotX(cardWidth / 2);
        card.setPivotY(cardHeight / 2);
        // starts collapsed and hidden, the same state close() animates back to
        card.setScaleX(0.19480519f);
        card.setScaleY(0.17502917f);
        card.setAlpha(0f);
        setHapticFeedbackEnabled(false);
        setOnClickListener(new CardClickListener(this));
        setOnLongClickListener(new CardLongClickListener(this));
    }

    public final void updateCardColor() {
        // The light or dark card colour follows the launcher theme preference at the time of the
        // call, so a theme change needs another call.
        boolean isLight = Preferences.isThemeLauncher(getContext());
        if (isLight) {
            card.setCardBackgroundColor(getResources().getColor(R.color.bg_layout));
        } else {
            card.setCardBackgroundColor(getResources().getColor(R.color.bg_layout_dark));
        }
    }

    public void close() {
        ContextHelper.hideKeyboard(getContext(), titleView.getEdtTitle());
        header.animate().setDuration(250).alpha(0f).start();
        card.animate().alpha(0f).scaleX(0.19480519f).scaleY(0.17502917f).translationX(iconPosition[0]).translationY(iconPosition[1]).setDuration(250).start();
        // An item with a hidden label only fades back in; otherwise it also returns to full scale
        // and to its own getTranX/getTranY offsets.
        if (dragItem.isLabelHidden()) {
            dragItem.animate().alpha(1f).setDuration(250).start();
        } else {
            dragItem.animate().alpha(1f).scaleX(1f).scaleY(1f).translationX(dragItem.getTranX()).translationY(dragItem.getTranY()).setDuration(250).start();
        }
        // The end action hangs only on this title fade, which shares the 250 ms duration, so
        // AnimationEndAction's teardown runs once when the closing animations finish.
        titleView.animate().alpha(0f).setDuration(250).withEndAction(new AnimationEndAction(this, 0)).start();
    }

    public void setFolderResult(FolderResultListener folder) {
        this.folderResult = folder;
        // DragSource gets the same listener and a back reference to this folder, so both report to
        // one owner.
        contentView.folderResult = folder;
        contentView.owner = this;
    }

    public void setViewDrag(FolderItemView drag) {
        this.dragApp = drag;
        // Each page loses at most one view, the first whose package name and label both equal the
        // dragged app's; with null, only dragApp is cleared. The apps must be AppInfo or the casts
        // fail.
        if (drag != null) {
            for (FolderContainer fc : contentView.containers) {
                String dragPkg = ((AppInfo) drag.getApps()).packageName;
                String dragLabel = drag.getApps().label;
                java.util.Iterator<FolderItemView> it = fc.items.iterator();
                while (it.hasNext()) {
                    FolderItemView view = it.next();
                    if (((AppInfo) view.getApps()).packageName.equals(dragPkg) && view.getApps().label.equals(dragLabel)) {
                        // Removing through the iterator avoids a ConcurrentModificationException,
                        // and the view also leaves the page's layout.
                        it.remove();
                        fc.removeView(view);
                        break;
                    }
                }
            }
        }
    }

    public FolderItemView getAppDragInFolder() {
        return contentView.getViewAppTouch();
    }

    /**
     * The drag timer's tasks on this folder: turn its page, or take the dragged app out of it
     * (the app goes onto the home page and the folder closes).
     */
    public static final class TimerCallback implements DragTimer.Callback {
        public final FolderView folder;

        public TimerCallback(FolderView folder) {
            this.folder = folder;
        }

        @Override
        public void onPagePrevious() {
            DragSource source = folder.contentView;
            source.moveDraggedTo(source.containerIndex - 1);
        }

        @Override
        public void onPageNext() {
            DragSource source = folder.contentView;
            FolderContainer current = source.containers.get(source.containerIndex);
            // Moves forward if there is a later page, or if the last page holds more than one
            // item; a last page with one item does not turn.
            if (source.containerIndex < source.containers.size() - 1 || current.items.size() > 1) {
                source.moveDraggedTo(source.containerIndex + 1);
            }
        }

        @Override
        public void onDragOut() {
            DragSource source = folder.contentView;
            FolderItemView item = source.dragView;
            // Only a folder owned by a home screen hands the app out. The app is removed from
            // every page holding it, the pages are re-laid out, the app list is rebuilt and
            // changedApps is set so AnimationEndAction places it on a home page. The folder closes
            // in every case.
            if (item != null && folder.folderResult instanceof app.dragdrop.HomeScreenView.HomeOwnerRef) {
                for (FolderContainer container : source.containers) {
                    if (container.items.remove(item)) {
                        container.removeView(item);
                        container.layoutItems();
                    }
                }
                source.rebuildAppList();
                ((app.dragdrop.HomeScreenView.HomeOwnerRef) folder.folderResult).homeScreen.changedApps = true;
                if (folder.dragItem instanceof FolderItemView) {
                    ((FolderItemView) folder.dragItem).openItem();
                }
            }
            folder.close();
        }
    }
}
