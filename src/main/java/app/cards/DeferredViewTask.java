/*
 * Runs a deferred action chosen by action. With 0 it hides a folder slot's count badge once its
 * shrink animation ends. Any other value tears down an overlay panel and restores the home screen.
 * target must be a FolderItemView for 0 and an OverlayPanel otherwise, or the cast fails.
 */
package app.cards;

import android.view.View;
import android.widget.RelativeLayout;

import app.dragdrop.HomeScreenView;
import app.dragdrop.ViewMode;
import app.soldador.OverlayPanel;
import com.jaltaren.customnotification.AppDB.LauncherAppDB;
import utils.ContextHelper;

public final class DeferredViewTask implements Runnable {
    public final int action;
    public final RelativeLayout target;

    public DeferredViewTask(RelativeLayout target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ((FolderItemView) target).badgeText.setVisibility(View.GONE);
                break;
            default:
                OverlayPanel _OverlayPanel = (OverlayPanel) target;
                // The panel is removed only while it is still attached, so a second run does not
                // try to remove it again.
                if (_OverlayPanel.homeView.getRlAll().indexOfChild(_OverlayPanel) != -1) {
                    _OverlayPanel.homeView.getRlAll().removeView(_OverlayPanel);
                }
                HomeScreenView homeScreenView = ((HomeScreenView.CityPickListener) _OverlayPanel.pageHost).homeScreen;
                // On page 0 the widget layout is saved, and if that page is still jiggling, the
                // dragged item resumes its ring state. On other pages, ring mode brings back the
                // add and done buttons, and default mode saves all pages in the background.
                if (homeScreenView.pageIndex == 0) {
                    homeScreenView.firstPage.saveWidgets();
                    if (homeScreenView.draggedItem != null && homeScreenView.firstPage.getStatus() == ViewMode.RING) {
                        homeScreenView.draggedItem.enterRingState();
                    }
                } else {
                    if (homeScreenView.mode == ViewMode.RING) {
                        ContextHelper.setViewVisible(homeScreenView.addButton, true);
                        ContextHelper.setViewVisible(homeScreenView.doneButton, true);
                        if (homeScreenView.draggedItem != null) {
                            homeScreenView.draggedItem.enterRingState();
                        }
                    }
                    if (homeScreenView.mode == ViewMode.DEFAULT) {
                        LauncherAppDB.saveInBackground(homeScreenView.getContext(), null, homeScreenView.pages);
                    }
                }
                // The drag has finished, so every non-zero action clears the dragged-item
                // reference.
                homeScreenView.draggedItem = null;
                if (_OverlayPanel.homeView.getPageShow() != 0) {
                    _OverlayPanel.detailView.setVisibility(View.GONE);
                }
                if (_OverlayPanel.indexOfChild(_OverlayPanel.contentCard) != -1) {
                    _OverlayPanel.removeView(_OverlayPanel.contentCard);
                    break;
                }
        }
    }
}
