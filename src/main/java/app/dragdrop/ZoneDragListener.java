package app.dragdrop;

import android.os.Handler;
import android.view.DragEvent;
import android.view.View;

import app.cards.FolderItemView;
import app.controlcenter.pages.AppGridView;
import app.controlcenter.pages.SwipePageView;
import app.gesture.DragSource;
import app.gesture.DragTimer;
import app.gesture.FolderView;
import app.model.AppInfo;
import app.model.FolderInfo;

import java.util.ArrayList;

/**
 * Drag listener on both edge zones of a DragController. Entering a zone sets the direction and
 * starts autoScroll, and leaving it or ending the drag cancels both pending runnables. When the
 * drag ends, only the left zone's listener finishes it. It clears the dragging flag, writes an
 * open folder's contents back and animates its drag view home, then settles or drops the
 * launcher's draggedItem. Last, it resets the shared drag fields and hides the zones and
 * indicators. Positions inside a zone are passed on in window coordinates.
 */
public final class ZoneDragListener implements View.OnDragListener {

    public final DragController controller;

    public ZoneDragListener(DragController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                // The left zone pages backwards, the right zone forwards
                controller.dragging = view == controller.leftZone;

                // First turn after 650 ms, then every 700 ms from autoScroll itself. Resting 2 s
                // on a zone turns at 650 and 1350 ms.
                controller.handler.postDelayed(controller.autoScroll, 650);
                break;
            case DragEvent.ACTION_DRAG_ENDED:
            case DragEvent.ACTION_DRAG_EXITED:
                // Leaving a zone stops the scroll and any pending indicator selection at once.
                controller.handler.removeCallbacks(controller.delayedSelect);
                controller.handler.removeCallbacks(controller.autoScroll);
                // Both zones receive the end of the drag; only the left one finishes it
                if (view == controller.leftZone && event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                    final HomeScreenView launcher = ((WorkspaceDragCallback) controller.callback).workspace;
                    launcher.isDragging = false;
                    final FolderView folderView = launcher.folderView;

                    // An attached folder view means the drag began inside an open folder.
                    if (launcher.indexOfChild(folderView) != -1) {
                        FolderItemView folderItem = (FolderItemView) folderView.dragItem;
                        DragSource content = folderView.contentView;
                        ArrayList<AppInfo> arrApp = content.getArrApp();
                        // Replaces the folder's app list with the content's current order and
                        // redraws its icons.
                        if (folderItem.apps instanceof FolderInfo) {
                            ((FolderInfo) folderItem.apps).apps.clear();
                            ((FolderInfo) folderItem.apps).apps.addAll(arrApp);
                            folderItem.loadFolderIcons((FolderInfo) folderItem.apps);
                        }

                        // Cancels the folder's pending page-turn and drag-out tasks so none of
                        // them fire after the drag.
                        DragTimer dragTimer = folderView.dragHelper;
                        Handler timerHandler = dragTimer.handler;
                        timerHandler.removeCallbacks(dragTimer.leftTask);
                        timerHandler.removeCallbacks(dragTimer.rightTask);
                        timerHandler.removeCallbacks(dragTimer.closeTask);

                        int[] locationOnScreen = new int[2];
                        folderView.card.getLocationInWindow(locationOnScreen);
                        // startX/startY are in window coordinates; subtracting the card's window
                        // position gives a card-local point. Start 500 and card at 100 give 400.
                        float fromX = folderView.startX - locationOnScreen[0];
                        float fromY = folderView.startY - locationOnScreen[1];

                        if (content.dragView != null) {
                            // Centres the drag view on that point. A 120 px view sits at 340, then
                            // slides back to its own spot over 300 ms.
                            content.dragView.setTranslationX(fromX - (content.dragView.getWidth() / 2));
                            content.dragView.setTranslationY(fromY - (content.dragView.getHeight() / 2));
                            content.dragView.setVisibility(View.VISIBLE);

                            content.dragView.animate()
                                    .translationX(content.dragView.getTranX())
                                    .translationY(content.dragView.getTranY())
                                    .setDuration(300)
                                    .start();
                        }

                        // Applies only when no app change was flagged during the drag.
                        if (!launcher.changedApps) {
                            // Folder closed: the dragged item reappears at the touch-down point.
                            // Folder open: it is taken out of the dock and every page.
                            if (!folderView.open) {
                                if (launcher.draggedItem != null) {
                                    launcher.draggedItem.showAt(launcher.touchDownX, launcher.touchDownY);
                                    launcher.draggedItem = null;
                                }
                            } else {
                                launcher.dock.removeItemView(launcher.draggedItem);
                                for (SwipePageView pageView : launcher.pages) {
                                    pageView.onItemRemoved(launcher.draggedItem);
                                }
                                launcher.draggedItem = null;
                            }
                        }
                    } else {
                        if (launcher.changedApps) {
                            // After an app change, an attached AppInfo item has its dock entry and
                            // any folder items on app grid pages refreshed before it is shown.
                            if (launcher.draggedItem != null && launcher.draggedItem.getParent() != null) {
                                if(launcher.draggedItem.getApps() instanceof AppInfo) {
                                    launcher.dock.refreshItem(((AppInfo) launcher.draggedItem.getApps()).packageName, ((AppInfo) launcher.draggedItem.getApps()).className);
                                    for (SwipePageView pageView : launcher.pages) {
                                        if (pageView instanceof AppGridView) {
                                            ((AppGridView) pageView).refreshFolderItem((AppInfo) launcher.draggedItem.getApps());
                                        }
                                    }


                                    launcher.draggedItem.showAt(launcher.touchDownX, launcher.touchDownY);
                                }
                            }
                            // Cleared in both cases, even when nothing was shown.
                            launcher.draggedItem = null;
                        } else {
                            if (launcher.draggedItem != null) {
                                launcher.draggedItem.showAt(launcher.touchDownX, launcher.touchDownY);
                                launcher.draggedItem = null;
                            }
                        }
                    }

                    // Reset for both the folder and non-folder paths, so the next drag starts with
                    // no drag view and no change flag.
                    folderView.setViewDrag(null);
                    launcher.changedApps = false;
                    folderView.contentView.dragView = null;

                    // Reverses showZones.
                    controller.leftZone.setVisibility(View.GONE);
                    controller.rightZone.setVisibility(View.GONE);

                    for (View pageView : controller.pageViews) {
                        pageView.setVisibility(View.GONE);
                    }
                }
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                final int[] locationOnScreen = new int[2];
                view.getLocationInWindow(locationOnScreen);
                float dragX = event.getX();
                float dragY = event.getY();
                // Converts to window coordinates the same way HoverDragListener does.
                float windowX = dragX + locationOnScreen[0];
                float windowY = dragY + locationOnScreen[1];
                ((WorkspaceDragCallback) controller.callback).workspace.onFolderDrag(windowX, windowY);
                break;
        }

        // True for every event, so both zones keep receiving the drag.
        return true;
    }
}
