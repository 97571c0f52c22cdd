/*
 * Lays an open folder's apps out on pages and handles touches on them. setApps rebuilds the
 * FolderContainer pages from a list, nine apps to a page, and scrollToContainer sets each page's
 * translationX one width apart, so only the page at containerIndex sits at zero. onTouchEvent uses
 * the touch slop and the system long-press timeout to tell taps, swipes and long presses apart; a
 * long press goes to startItemDrag, which hands the icon to the HomeScreenView reached through
 * folderResult. While an icon is being moved, moveDraggedTo and FolderPageReorder keep every page
 * at nine icons, and getArrApp and rebuildAppList read the order back from the pages.
 */
package app.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.cards.FolderItemView;
import app.dragdrop.HomeScreenView;
import app.dragdrop.ViewMode;
import app.model.AppInfo;
import app.ui.DotIndicator;

/**
 * Content of an open folder: its apps on pages of nine (containers), side by side with the page
 * at containerIndex shown, and dots when there is more than one page. A tap on an icon opens the
 * app and closes the folder, a sideways swipe turns the page, a long press drags the icon (inside
 * the folder, or out of it onto the home screen).
 */
public final class DragSource extends RelativeLayout {

    /**
     * The folder view holding this content.
     */
    public interface Callback {
        void close();
    }

    /**
     * Told to close after a tap launches an app; when null, the folder stays open.
     */
    public Callback owner;
    /**
     * Taps launch apps and long presses start drags only when this is a
     * HomeScreenView.HomeOwnerRef; otherwise both do nothing.
     */
    public FolderResultListener folderResult;
    public final ArrayList<FolderContainer> containers = new ArrayList<>();
    /**
     * Index of the shown page; scrollToContainer sets it, and setApps clamps it to the last page.
     */
    public int containerIndex;
    /**
     * Replaced in place by rebuildAppList; setApps lays out the list it is given and does not
     * write this field.
     */
    public ArrayList<AppInfo> apps = new ArrayList<>();
    public ViewMode viewMode = ViewMode.DEFAULT;
    public boolean moved;
    /**
     * The icon being moved inside the folder.
     */
    public FolderItemView draggedFolderItem;
    /**
     * The folder icon under a drag that started in this folder.
     */
    public FolderItemView dragView;
    public final DotIndicator pageIndicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * How far in pixels the finger may move and still count as a tap or long press rather than a
     * swipe.
     */
    private final int touchSlop;
    private FolderItemView touchedItem;
    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * Set by longPressTask, so that the following ACTION_UP neither turns the page nor launches
     * the app.
     */
    private boolean longPressed;
    /**
     * Posted on ACTION_DOWN over an icon and removed on a move past the slop, on up and on cancel,
     * so it runs only when the finger held still for the whole timeout.
     */
    private final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            startItemDrag(touchedItem);
        }
    };

    public DragSource(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pageIndicator = new DotIndicator(context);
        // The dots row is as wide as this view and one twentieth of the screen width tall, e.g. 54
        // px on a 1080 px screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, getResources().getDisplayMetrics().widthPixels / 20);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(pageIndicator, params);
    }

    /**
     * Lays the apps out on pages of nine, keeping the shown page when it still exists.
     */
    public void setApps(ArrayList<AppInfo> list) {
        // Old pages leave both the view and the list before the rebuild, so no page is ever shown
        // twice.
        for (FolderContainer container : containers) {
            removeView(container);
        }
        containers.clear();
        for (int i = 0; i < list.size(); i++) {
            // A page is added before items 0, 9, 18 and so on, so 10 apps give two pages, holding
            // nine and one.
            if (i % 9 == 0) {
                addContainer();
            }
            FolderContainer container = containers.get(containers.size() - 1);
            AppInfo app = list.get(i);
            container.placeAppItem(app, container.addAppItem(app), viewMode);
        }
        // An empty list still gets one empty page, so containers is never empty after this and
        // containerIndex stays valid.
        if (containers.isEmpty()) {
            addContainer();
        }
        // A shrunk list pulls the index back: going from 19 apps (three pages) to 10 (two pages)
        // turns index 2 into 1.
        if (containerIndex > containers.size() - 1) {
            containerIndex = containers.size() - 1;
        }
        scrollToContainer(containerIndex, false);
    }

    /**
     * Switches the icons to the mode: in RING they jiggle with their badges.
     */
    public void setMode(ViewMode mode) {
        // In any mode other than RING, only icons that are in RING are reset; icons in other
        // states are left as they are.
        viewMode = mode;
        for (FolderContainer container : containers) {
            for (FolderItemView itemView : container.items) {
                if (mode == ViewMode.RING) {
                    itemView.enterRingState();
                } else if (itemView.state == ViewMode.RING) {
                    itemView.resetState();
                }
            }
        }
    }

    public FolderContainer addContainer() {
        FolderContainer container = new FolderContainer(getContext(), this);
        containers.add(container);
        // Inserted at child index 0, so pages are drawn beneath the page indicator that the
        // constructor added.
        addView(container, 0, new RelativeLayout.LayoutParams(-1, -1));
        return container;
    }

    /**
     * Shows page index (sliding the pages when animate) and updates the dots.
     */
    public void scrollToContainer(int index, boolean animate) {
        // An index off either end, such as a swipe past the first or last page, is ignored and the
        // page stays.
        if (index < 0 || index >= containers.size()) {
            return;
        }
        containerIndex = index;
        // Before layout the width is 0, so 77% of the screen width is used instead: 1080 px gives
        // 831 px.
        int width = getWidth() > 0 ? getWidth() : (int) (77.0F * getResources().getDisplayMetrics().widthPixels / 100.0F);
        for (int i = 0; i < containers.size(); i++) {
            // Page i sits (i - index) widths away: with index 1 and width 800, page 0 is at -800,
            // page 1 at 0 and page 2 at 800.
            float x = (i - index) * width;
            if (animate) {
                containers.get(i).animate().translationX(x).setDuration(300L).start();
            } else {
                containers.get(i).setTranslationX(x);
            }
        }
        if (containers.size() > 1) {
            pageIndicator.populateDots(index, containers.size());
        } else {
            pageIndicator.removeAllViews();
            pageIndicator.dots.clear();
        }
    }

    /**
     * Moves the icon being dragged onto page index (a new empty page past the last one).
     */
    public void moveDraggedTo(int index) {
        // A negative index or the current page does nothing, not even a scroll.
        if (index < 0 || index == containerIndex) {
            return;
        }
        // Any index past the last page appends a single new page and targets it, however far past
        // the end it was.
        if (index >= containers.size()) {
            addContainer();
            index = containers.size() - 1;
        }
        FolderItemView item = draggedFolderItem;
        if (item != null) {
            // The dragged icon is taken off whichever page holds it, and that page is laid out
            // again to close the gap.
            for (FolderContainer container : containers) {
                if (container.items.remove(item)) {
                    container.removeView(item);
                    container.layoutItems();
                }
            }
            FolderContainer target = containers.get(index);
            FolderItemView moved = target.addAppItem((AppInfo) item.getApps());
            // A new view for the same app, kept invisible while the drag is under way.
            moved.setVisibility(INVISIBLE);
            // A full target page pushes its last icon to position 0 of the next page, cascading
            // further through FolderPageReorder; that icon is removed here, so the target holds
            // eight before placeAppItem makes nine.
            if (target.items.size() == 9) {
                FolderItemView lastItem = target.items.get(8);
                FolderPageReorder reorderer = new FolderPageReorder(this);
                reorderer.containerIndex = index + 1;
                reorderer.reorder(0, lastItem);
                target.removeView(lastItem);
                target.items.remove(lastItem);
            }
            target.placeAppItem((AppInfo) item.getApps(), moved, viewMode);
            // Later moves and the drop use the new view; dragView is switched only when it pointed
            // at the replaced one.
            draggedFolderItem = moved;
            if (dragView == item) {
                dragView = moved;
            }
        }
        // Scrolls even when no icon is being dragged.
        scrollToContainer(index, true);
    }

    /**
     * The folder's apps in the order shown (a new list).
     */
    public ArrayList<AppInfo> getArrApp() {
        // Page by page, then in each page's items order, so a page's icons always come before the
        // next page's.
        ArrayList<AppInfo> list = new ArrayList<>();
        for (FolderContainer container : containers) {
            for (FolderItemView itemView : container.items) {
                list.add((AppInfo) itemView.getApps());
            }
        }
        return list;
    }

    /**
     * Writes the shown order back into the folder's app list.
     */
    public void rebuildAppList() {
        ArrayList<AppInfo> list = getArrApp();
        apps.clear();
        apps.addAll(list);
    }

    public FolderItemView getViewAppTouch() {
        return dragView;
    }

    /**
     * Searches only the shown page, treating each icon's translation as its top-left corner in
     * this view's coordinates; left and top edges count as inside, right and bottom edges do not.
     */
    private FolderItemView findItem(float x, float y) {
        if (containers.isEmpty()) {
            return null;
        }
        for (FolderItemView itemView : containers.get(containerIndex).items) {
            float left = itemView.getTranslationX();
            float top = itemView.getTranslationY();
            if (x >= left && x < left + itemView.getWidth() && y >= top && y < top + itemView.getHeight()) {
                return itemView;
            }
        }
        return null;
    }

    /**
     * A long-pressed icon leaves its cell and follows the finger as a system drag over the home
     * screen's drop zones.
     */
    public void startItemDrag(FolderItemView itemView) {
        if (itemView == null || !(folderResult instanceof HomeScreenView.HomeOwnerRef)) {
            return;
        }
        HomeScreenView home = ((HomeScreenView.HomeOwnerRef) folderResult).homeScreen;
        performHapticFeedback(0);
        dragView = itemView;
        draggedFolderItem = itemView;
        // The home screen learns which icon is dragged and shows its drop zones before the icon
        // leaves its cell.
        home.draggedItem = itemView;
        home.dockBar.showZones();
        itemView.dragOut();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every event is intercepted, so icons never get touches themselves and all gestures go
        // through onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                longPressed = false;
                touchedItem = findItem(downX, downY);
                if (touchedItem != null) {
                    handler.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Crossing the slop on either axis makes the gesture a swipe, and it stays one
                // until the next ACTION_DOWN.
                if (!swiping && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                    swiping = true;
                    handler.removeCallbacks(longPressTask);
                }
                return true;
            case MotionEvent.ACTION_UP: {
                handler.removeCallbacks(longPressTask);
                if (longPressed) {
                    return true;
                }
                float dx = event.getX() - downX;
                if (swiping) {
                    // Turns the page only when horizontal travel exceeds a fifth of the width
                    // (more than 160 px at 800); moving left goes to the next page.
                    if (Math.abs(dx) > getWidth() / 5.0F) {
                        scrollToContainer(dx < 0.0F ? containerIndex + 1 : containerIndex - 1, true);
                    }
                } else if (touchedItem != null && viewMode == ViewMode.DEFAULT
                        && folderResult instanceof HomeScreenView.HomeOwnerRef) {
                    HomeScreenView home = ((HomeScreenView.HomeOwnerRef) folderResult).homeScreen;
                    home.launchApp((AppInfo) touchedItem.getApps());
                    if (owner != null) {
                        owner.close();
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops any pending long press and does nothing else.
                handler.removeCallbacks(longPressTask);
                return true;
            default:
                return true;
        }
    }
}
