/*
 * Chooses one of several cleanup tasks for launcher views by kind. Kind 3 closes the item shortcut
 * menu and may launch the pressed app. Kind 4 schedules an AnimEndRunner on a phone list popup,
 * kind 5 hides a folder item's dot, and every other kind closes the widget editor. Kind 3 and the
 * default branch both end by clearing the home screen's draggedItem, so any reset of that item
 * must happen before that point. The target's type must match its kind, since each branch casts it
 * without checking.
 */
package app.ipc;

import android.os.Handler;
import android.view.ViewGroup;

import com.jaltaren.customnotification.AppDB.LauncherAppDB;

import java.util.ArrayList;

import app.cards.AppSlotView;
import app.cards.FolderItemView;
import app.controlcenter.pages.ControlPanelView;
import app.dragdrop.HomeScreenView;
import app.dragdrop.ItemMenuListener;
import app.dragdrop.ViewMode;
import app.dragdrop.LauncherItemView;
import app.dragdrop.LauncherItemView.ItemActions;
import app.model.AppInfo;
import widget.editor.WidgetEditorView;
import popups.PhoneListPopup;
import util.AnimEndRunner;
import utils.ContextHelper;

public final class CleanupRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CleanupRunnable(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                LauncherItemView launcherItemView = (LauncherItemView) this.target;
                ItemActions itemActions = launcherItemView.actions;
                AppSlotView appSlotView = launcherItemView.slot;
                HomeScreenView homeScreenView = ((ItemMenuListener) itemActions).workspace;
                ViewGroup viewGroup = homeScreenView.rootLayout;
                LauncherItemView launcherItemView2 = homeScreenView.shortcutMenu;
                // indexOfChild returns -1 when the menu is not attached, so removeView runs only
                // while the menu is still in the root layout.
                if (viewGroup.indexOfChild(launcherItemView2) != -1) {
                    homeScreenView.rootLayout.removeView(launcherItemView2);
                }
                // On page 0 the menu is only closed: nothing is launched and the blur overlay is
                // left as it is.
                if (homeScreenView.pageIndex == 0) {
                    homeScreenView.draggedItem = null;
                    return;
                }
                // 8 is View.GONE. Only AppInfo contents launch; other slot contents just close the
                // menu and hide the overlay. pendingAction is set to 1 before launchApp is called.
                homeScreenView.blurOverlay.setVisibility(8);
                if (appSlotView.getApps() instanceof AppInfo) {
                    homeScreenView.pendingAction = 1;
                    homeScreenView.launchApp((AppInfo) appSlotView.getApps());
                }
                homeScreenView.draggedItem = null;
                return;
            }
            case 4: {
                PhoneListPopup phoneListPopup = (PhoneListPopup) this.target;
                // new Handler() binds to the calling thread's Looper, so this kind must run on a
                // thread that has one. The runner fires about 100 ms later.
                new Handler().postDelayed(new AnimEndRunner(phoneListPopup, 1), 100L);
                return;
            }
            case 5: {
                ((FolderItemView) this.target).dotView.setVisibility(8);
                return;
            }
            default: {
                // Closes the widget editor, detaching it from the host only if attached.
                WidgetEditorView folderPopupView = (WidgetEditorView) this.target;
                if (folderPopupView.pageController.getRlAll().indexOfChild(folderPopupView) != -1) {
                    folderPopupView.pageController.getRlAll().removeView(folderPopupView);
                }
                HomeScreenView homeScreenView = folderPopupView.activityHolder.outer;
                // On pages other than 0, RING mode shows the page indicator and dock again and
                // resets the dragged item. DEFAULT mode saves the items. Page 0 instead leaves
                // control-panel edit mode and saves its cards.
                if (homeScreenView.pageIndex != 0) {
                    // RING and DEFAULT are checked in separate ifs, but mode holds a single value,
                    // so at most one of the two blocks runs.
                    if (homeScreenView.mode == ViewMode.RING) {
                        ContextHelper.setViewVisible(homeScreenView.pageIndicator, true);
                        ContextHelper.setViewVisible(homeScreenView.dock, true);
                        AppSlotView draggedItem = homeScreenView.draggedItem;
                        if (draggedItem != null) {
                            draggedItem.resetState();
                        }
                    }
                    if (homeScreenView.mode == ViewMode.DEFAULT) {
                        LauncherAppDB.saveInBackground(homeScreenView.getContext(), null, homeScreenView.pages);
                    }
                } else {
                    ControlPanelView controlPanelView = homeScreenView.firstPage;
                    controlPanelView.showEditButton();
                    controlPanelView.saveWidgets();
                    // On page 0 the dragged item is reset only when one exists and the control
                    // panel reports RING status.
                    if (homeScreenView.draggedItem != null && controlPanelView.getStatus() == ViewMode.RING) {
                        homeScreenView.draggedItem.resetState();
                    }
                }
                homeScreenView.draggedItem = null;
                // The overlay is hidden only when the page controller's shown page is not 0;
                // otherwise it keeps its current visibility.
                if (folderPopupView.pageController.getPageShow() != 0) {
                    folderPopupView.overlay.setVisibility(8);
                }
                return;
            }
        }
    }
}
