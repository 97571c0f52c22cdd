/*
 * Handles drag events over the dock. Entering moves the home screen's dragged item from the pages
 * into the dock. Location events then reorder it among the slots, or, when the dock holds no
 * dragged item, forward window coordinates to the home screen's folder drag. Exiting returns the
 * item to the current page if it has room, and ending clears the dock's dragged item.
 */
package app.controlcenter.ui;

import android.view.DragEvent;
import android.view.View;

import app.controlcenter.pages.AppGridView;
import app.controlcenter.pages.SwipePageView;

import app.cards.AppSlotView;
import app.cards.CardItemView;

import app.dragdrop.HomeScreenView.DockListener;

public final class GridDragListener implements View.OnDragListener {
    public final AppGridLayout grid;

    public GridDragListener(AppGridLayout grid) {
        this.grid = grid;
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {

        switch(event.getAction()) {
            case DragEvent.ACTION_DRAG_ENDED :
                this.grid.draggedItem = null;
                break;

            case DragEvent.ACTION_DRAG_LOCATION:
                if (this.grid.draggedItem != null) {
                    // Reorder the dragged item among the dock items
                    float x = event.getX();
                    float itemWidth = (float)this.grid.getResources().getDisplayMetrics().widthPixels * 21.3F / 100.0F;
                    // Each slot's centre is its translation plus half the slot width. With slots
                    // at 19, 251, 483 and 715 and width 213, dragging the first to x 400 passes
                    // the second centre 357.5, so it moves to index 1; the item shifts one slot
                    // per event.
                    float position = this.grid.draggedItem.getTranslationX() + itemWidth / 2;
                    if (x > position) {
                        int index = this.grid.getArrLaun().indexOf(this.grid.draggedItem);
                        for (int i = index + 1; i < this.grid.getArrLaun().size(); ++i) {
                            AppSlotView view = this.grid.getArrLaun().get(i);
                            if (x > view.getTranslationX() + itemWidth / 2) {
                                this.grid.getArrLaun().remove(this.grid.draggedItem);
                                this.grid.getArrLaun().add(i, this.grid.draggedItem);
                                this.grid.relayout(true);
                                break;
                            }
                        }
                    } else {
                        // Leftward moves mirror this; removing from the later index first leaves
                        // index i on the same slot.
                        int index = this.grid.getArrLaun().indexOf(this.grid.draggedItem);
                        for (int i = index - 1; i >= 0; --i) {
                            AppSlotView view = this.grid.getArrLaun().get(i);
                            if (x < view.getTranslationX() + itemWidth / 2) {
                                this.grid.getArrLaun().remove(this.grid.draggedItem);
                                this.grid.getArrLaun().add(i, this.grid.draggedItem);
                                this.grid.relayout(true);
                                break;
                            }
                        }
                    }
                } else {
                    // Event coordinates are grid-relative; adding the grid's window position gives
                    // window coordinates.
                    int[] location = new int[2];
                    this.grid.getLocationInWindow(location);
                    DockResultListener listener = this.grid.callback;
                    float x = event.getX() + (float) location[0];
                    float y = event.getY() + (float) location[1];
                    ((DockListener) listener).homeScreen.onFolderDrag(x, y);
                }
                break;
            case DragEvent.ACTION_DRAG_ENTERED: {
                DockListener clickListener = (DockListener) this.grid.callback;
                // An item joins the dock only when no folder view is attached to the home screen,
                // it is not a CardItemView and the dock holds fewer than four slots.
                if (!(clickListener.homeScreen.indexOfChild(clickListener.homeScreen.folderView) != -1 || clickListener.homeScreen.draggedItem instanceof CardItemView) && !(clickListener.homeScreen.dock.getArrLaun().size() == 4)) {

                    for (SwipePageView page : clickListener.homeScreen.pages) {
                        page.onItemRemoved(clickListener.homeScreen.draggedItem);
                    }

                    clickListener.homeScreen.draggedItem.hideLabel();
                    clickListener.homeScreen.dock.draggedItem = clickListener.homeScreen.draggedItem;
                    clickListener.homeScreen.dock.addItemView(clickListener.homeScreen.draggedItem, clickListener.homeScreen.dock.getArrLaun().size(), true);
                }
            } break;
            case DragEvent.ACTION_DROP: break;
            case DragEvent.ACTION_DRAG_EXITED: {
                // Move the dragged item from the dock back to the current page
                DockListener clickListener = (DockListener) this.grid.callback;
                // Dock removal is the last condition, so it runs only after the folder, card and
                // free-space checks pass; if the item is not in the dock, nothing moves.
                if (!(clickListener.homeScreen.indexOfChild(clickListener.homeScreen.folderView) != -1 || clickListener.homeScreen.draggedItem instanceof CardItemView) && ((AppGridView) clickListener.homeScreen.pages.get(clickListener.homeScreen.pageIndex)).hasFreeSpace(clickListener.homeScreen.draggedItem.getApps().getSize()) && clickListener.homeScreen.dock.removeItemView(clickListener.homeScreen.draggedItem)) {
                    // The page gets a new view built from the same ItemInfo, starting invisible
                    // and in ring state, which becomes the new dragged item.
                    clickListener.homeScreen.draggedItem = ((AppGridView) clickListener.homeScreen.pages.get(clickListener.homeScreen.pageIndex)).createItemView(clickListener.homeScreen.draggedItem.getApps());
                    clickListener.homeScreen.draggedItem.setVisibility(View.INVISIBLE);
                    clickListener.homeScreen.draggedItem.enterRingState();
                    clickListener.homeScreen.pages.get(clickListener.homeScreen.pageIndex).onItemBound(clickListener.homeScreen.draggedItem);
                }
            } break;
            case DragEvent.ACTION_DRAG_STARTED:
            break;
        }

        // Returning true to ACTION_DRAG_STARTED keeps the grid receiving the drag's remaining
        // events.
        return true;
    }
}
