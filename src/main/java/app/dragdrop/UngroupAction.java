/*
 * Breaks a folder back into separate app icons. Each app is placed on the page before the final
 * entry in pages if that page has enough empty boxes for all of them. Otherwise placement starts
 * on a page from showLibraryPanel. Each time the current page fills, another page is taken. The
 * folder's own view is then removed from every page and the dock, search panels are hidden, and in
 * DEFAULT mode dock and pages are saved.
 */
package app.dragdrop;

import com.jaltaren.customnotification.AppDB.LauncherAppDB;

import app.cards.AppSlotView;
import app.controlcenter.pages.AppGridView;
import app.controlcenter.pages.SwipePageView;
import app.model.AppInfo;
import app.model.FolderInfo;
import ui.dialogs.ActionListener;

import java.util.ArrayList;

public final class UngroupAction implements ActionListener {

    public final HomeScreenView launcher;
    public final AppSlotView item;

    public UngroupAction(HomeScreenView launcher, AppSlotView item) {
        this.launcher = launcher;
        this.item = item;
    }

    @Override
    public void on_Action() {
        if (item.getApps() instanceof FolderInfo) {
            ArrayList<AppInfo> list = ((FolderInfo) item.getApps()).apps;
            AppGridView lastPage;

            // All-or-nothing check. A folder of 5 with 3 empty boxes on that page skips it
            // entirely and starts on a new panel.
            if (((AppGridView) launcher.pages.get(launcher.pages.size() - 2)).getEmptyBox() >= list.size()) {
                lastPage = (AppGridView) launcher.pages.get(launcher.pages.size() - 2);
            } else {
                lastPage = launcher.showLibraryPanel();
            }

            for (AppInfo app : list) {
                // Rechecked for each app, so a long folder can spread across several new pages.
                if (lastPage.getEmptyBox() == 0) {
                    lastPage = launcher.showLibraryPanel();
                }

                lastPage.createItemView(app);
            }

            ArrayList<SwipePageView> pages = launcher.pages;

            for (SwipePageView page : pages) {
                // Every page is told about the removal, since the folder's page is not tracked
                // here.
                page.onItemRemoved(item);
            }

            launcher.dock.removeItemView(item);
            launcher.hideSearchPanels();

            if (launcher.mode == ViewMode.DEFAULT) {
                LauncherAppDB.saveInBackground(launcher.getContext(), launcher.dock, launcher.pages);
            }
        }
    }

    @Override
    public void on_Cancel() {
    }
}
