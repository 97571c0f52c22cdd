/*
 * Holds the shared state for dragging an item across launcher pages. There are two edge zones and
 * a list of page indicator views, all hidden until showZones. There is also a Handler on which two
 * runnables are posted. ZoneDragListener on the edge zones posts autoScroll, which turns pages
 * while the drag rests at an edge. HoverDragListener on the indicators sets hoverIndex and posts
 * delayedSelect. Both runnables cast callback to WorkspaceDragCallback, so it must be set before
 * any drag reaches a zone or indicator.
 */
package app.dragdrop;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import app.controlcenter.pages.AppGridView;
import app.controlcenter.pages.SwipePageView;

import java.util.ArrayList;

public final class DragController {

    public final RelativeLayout parent;
    public final ArrayList<View> pageViews;
    public final View leftZone;
    public final View rightZone;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that builds the
     * controller. That thread must have one.
     */
    public final Handler handler;
    public final DelayedSelectRunnable delayedSelect = new DelayedSelectRunnable(this);
    public final AutoScrollRunnable autoScroll = new AutoScrollRunnable();
    public DragCallback callback;
    public View indicator;
    /**
     * Set by ZoneDragListener. True means the drag is on the left zone, which pages backward;
     * false means the right zone, which pages forward.
     */
    public boolean dragging;
    /**
     * Index in pageViews of the indicator last entered. delayedSelect reads it when it runs, not
     * when it was posted.
     */
    public int hoverIndex;

    public DragController(RelativeLayout parent) {
        this.parent = parent;
        pageViews = new ArrayList<>();

        leftZone = new View(parent.getContext());
        leftZone.setVisibility(View.GONE);
        leftZone.setOnDragListener(new ZoneDragListener(this));

        rightZone = new View(parent.getContext());
        rightZone.setVisibility(View.GONE);
        rightZone.setOnDragListener(new ZoneDragListener(this));

        handler = new Handler();
    }

    /**
     * Called when a drag begins. ZoneDragListener sets all of these back to GONE when the drag
     * ends on the left zone.
     */
    public void showZones() {
        leftZone.setVisibility(View.VISIBLE);
        rightZone.setVisibility(View.VISIBLE);

        for (View view : pageViews) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public interface DragCallback {

    }

    // Turns the page while the drag rests on a side zone and repeats every 700 ms
    final class AutoScrollRunnable implements Runnable {

        @Override
        public void run() {
            // Right zone: moves forward only while pageIndex < pages.size() - 2. With 5 pages it
            // stops at index 3.
            if (!dragging) {
                final HomeScreenView launcher = ((WorkspaceDragCallback) callback).workspace;

                // No page turn while the folder view is attached to the launcher.
                if (launcher.indexOfChild(launcher.folderView) == -1
                        && launcher.pageIndex < launcher.pages.size() - 2) {
                    launcher.onSwipeLeft();

                    // The page reached after the swipe is cast to AppGridView, so pages in this
                    // range must be app grids.
                    AppGridView selectedPage = (AppGridView) launcher.pages.get(launcher.pageIndex);
                    // The dragged item moves only if the new page has room for its size. Otherwise
                    // it stays where it was.
                    if (selectedPage.hasFreeSpace(launcher.draggedItem.getApps().getSize())) {
                        // removeItemView returns false when the item is not in the dock, so it is
                        // taken off whichever page held it. When it was in the dock, a fresh
                        // hidden view in ring state replaces draggedItem on the new page.
                        if (!launcher.dock.removeItemView(launcher.draggedItem)) {
                            for (SwipePageView page : launcher.pages) {
                                page.onItemRemoved(launcher.draggedItem);
                            }
                        } else {
                            launcher.draggedItem = selectedPage.createItemView(launcher.draggedItem.getApps());
                            launcher.draggedItem.setVisibility(View.INVISIBLE);
                            launcher.draggedItem.enterRingState();
                        }

                        selectedPage.onItemBound(launcher.draggedItem);
                    }
                }
            } else {
                final HomeScreenView launcher = ((WorkspaceDragCallback) callback).workspace;

                // Left zone: moves back while pageIndex > 0, with the same folder check as the
                // forward case.
                if (launcher.indexOfChild(launcher.folderView) == -1 && launcher.pageIndex > 0) {
                    launcher.onSwipeRight();

                    AppGridView selectedPage = (AppGridView) launcher.pages.get(launcher.pageIndex);
                    if (selectedPage.hasFreeSpace(launcher.draggedItem.getApps().getSize())) {
                        if (!launcher.dock.removeItemView(launcher.draggedItem)) {
                            for (SwipePageView page : launcher.pages) {
                                page.onItemRemoved(launcher.draggedItem);
                            }
                        } else {
                            launcher.draggedItem = selectedPage.createItemView(launcher.draggedItem.getApps());
                            launcher.draggedItem.setVisibility(View.INVISIBLE);
                            launcher.draggedItem.enterRingState();
                        }

                        selectedPage.onItemBound(launcher.draggedItem);
                    }
                }
            }

            // Reposts itself every time, even when no page turned. It stops only through
            // handler.removeCallbacks.
            handler.postDelayed(this, 700);
        }
    }

    /**
     * Static, so it holds the controller explicitly. It forwards the hovered indicator index to
     * the current page, unless a folder is open.
     */
    public static final class DelayedSelectRunnable implements Runnable {
        public final DragController controller;

        public DelayedSelectRunnable(DragController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            final DragController controller = this.controller;
            final DragCallback callback = controller.callback;
            final int index = controller.hoverIndex;
            final HomeScreenView launcher = ((WorkspaceDragCallback) callback).workspace;

            if (launcher.indexOfChild(launcher.folderView) == -1) {
                launcher.pages.get(launcher.pageIndex).onCountChanged(index);
            }
        }
    }
}
