/*
 * Runs as the end action of a closing animation and tidies up afterwards. FolderView.close passes
 * itself with action 0. That branch writes an edited folder title back to the dragged folder item,
 * detaches the folder from its home screen and puts the dragged item back onto a grid page. Any
 * other action hides the overlay of an app library page.
 */
package app.gesture;

import android.view.View;
import android.widget.RelativeLayout;

import app.dragdrop.HomeScreenView;
import app.dragdrop.HomeScreenView.HomeOwnerRef;
import app.dragdrop.ViewMode;
import app.model.FolderInfo;
import app.model.ItemInfo;
import app.controlcenter.pages.AppGridView;
import app.controlcenter.pages.AppLibraryPage;
import utils.ContextHelper;

public final class AnimationEndAction implements Runnable {

    /**
     * Selects the branch in run. Action 0 needs target to be a FolderView whose folderResult is a
     * HomeOwnerRef, and any other value needs an AppLibraryPage; otherwise the casts throw
     * ClassCastException.
     */
    public final int action;
    public final RelativeLayout target;

    public AnimationEndAction(RelativeLayout target, int action) {
        this.action = action;
        this.target = target;
    }

    // 0: finish closing a folder, anything else: hide the app library overlay
    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                FolderView card = (FolderView) target;
                card.header.setVisibility(View.GONE);
                HomeOwnerRef owner = (HomeOwnerRef) card.folderResult;
                String newTitle = card.titleView.getTitle();
                HomeScreenView hv = owner.homeScreen;
                // A rename happens only for a non-empty title and only when the dragged item holds
                // a FolderInfo, so a cleared title leaves the label as it was.
                if (hv.draggedItem != null && newTitle != null && !newTitle.isEmpty()) {
                    ItemInfo data = hv.draggedItem.apps;
                    if (data instanceof FolderInfo) {
                        data.label = newTitle;
                        hv.draggedItem.label.setText(newTitle);
                    }
                }
                HomeScreenView hv2 = ((HomeOwnerRef) card.folderResult).homeScreen;
                hv2.removeView(hv2.folderView);
                // In ring mode the add and done buttons come back, and draggedItem is kept while
                // isDragging is set; every other mode clears it.
                if (hv2.mode == ViewMode.RING) {
                    ContextHelper.setViewVisible(hv2.addButton, true);
                    ContextHelper.setViewVisible(hv2.doneButton, true);
                    if (!hv2.isDragging) {
                        hv2.draggedItem = null;
                    }
                } else {
                    hv2.draggedItem = null;
                }
                // When the folder's apps changed, an app still held inside the folder becomes a
                // new invisible item on the current page, and either way the re-binding of
                // draggedItem below is skipped.
                if (hv2.changedApps) {
                    FolderView fv = hv2.folderView;
                    if (fv.getAppDragInFolder() != null) {
                        hv2.draggedItem = ((AppGridView) hv2.pages.get(hv2.pageIndex)).createItemView(fv.getAppDragInFolder().getApps());
                        hv2.draggedItem.setVisibility(View.INVISIBLE);
                        if (hv2.draggedItem.getParent() != null || ((AppGridView) hv2.pages.get(hv2.pageIndex)).getEmptyBox() > 0) {
                            hv2.pages.get(hv2.pageIndex).onItemBound(hv2.draggedItem);
                        }
                        return;
                    }
                    return;
                }
                if (hv2.draggedItem != null && hv2.draggedItem.getParent() == null) {
                    if (((AppGridView) hv2.pages.get(hv2.pageIndex)).getEmptyBox() > 0) {
                        hv2.pages.get(hv2.pageIndex).onItemBound(hv2.draggedItem);
                    } else {
                        // A full current page sends the item to the page at size() - 2, the
                        // second-to-last page; with 4 pages that is index 2.
                        hv2.pages.get(hv2.pages.size() - 2).onItemBound(hv2.draggedItem);
                    }
                }
            }
            default ->
                ((AppLibraryPage) target).overlay.setVisibility(View.GONE);
        }
    }
}
