/*
 * Hides an app from the launcher once the user confirms. For an AppInfo item it adds the package
 * and class to the hidden list in Preferences, removes the app from an open folder, and removes it
 * from allApps. Then the item's view is taken out of the dock, or out of the app grid pages when
 * it is not in the dock.
 */
package app.dragdrop;

import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.UiApplica.Home.MainActivity;

import app.cards.AppSlotView;
import app.cards.FolderItemView;
import app.controlcenter.pages.AppGridView;
import app.controlcenter.pages.SwipePageView;
import app.gesture.DragSource;
import app.gesture.FolderContainer;
import app.gesture.FolderView;
import app.hidden.HiddenApp;
import app.model.AppInfo;
import ui.dialogs.ActionListener;

import java.util.ArrayList;

public final class RemoveListener implements ActionListener {

    public final ItemMenuListener host;
    public final AppSlotView app;

    public RemoveListener(ItemMenuListener host, AppSlotView app) {
        this.host = host;
        this.app = app;
    }

    @Override
    public void on_Action() {
        if (app.getApps() instanceof AppInfo) {
            // Records a hide as the last action on MainActivity's static field.
            MainActivity.lastAction = "hide";

            AppInfo appInfo = (AppInfo) app.getApps();
            ArrayList<HiddenApp> hiddenApps = Preferences.getHiddenApps(host.workspace.getContext());

            // No stored list yet means this is the first hidden app.
            if (hiddenApps == null) {
                hiddenApps = new ArrayList<>();
            }

            // Appends without checking, so hiding the same app twice stores it twice.
            hiddenApps.add(new HiddenApp(appInfo.packageName, appInfo.className));

            Preferences.setHiddenApps(host.workspace.getContext(), hiddenApps);

            // Only when the folder view is attached: each container drops its first item with the
            // same package and label. The class name is not compared.
            if (host.workspace.indexOfChild(host.workspace.folderView) != -1) {
                FolderView folderView = host.workspace.folderView;
                String pkg = appInfo.packageName;
                String label = appInfo.label;
                DragSource content = folderView.contentView;
                for (FolderContainer container : content.containers) {
                    ArrayList<FolderItemView> items = container.items;
                    for (FolderItemView view : items) {
                        if (((AppInfo) view.getApps()).packageName.equals(pkg) && view.getApps().label.equals(label)) {
                            items.remove(view);
                            container.removeView(view);
                            container.layoutItems();
                            // Stops that container's loop after removing from items, since going
                            // on with the for-each would throw ConcurrentModificationException.
                            break;
                        }
                    }
                }
                content.rebuildAppList();

                // A folder left with fewer than two apps is closed.
                if (content.getArrApp().size() < 2) {
                    folderView.close();
                }
            }

            String packageName = appInfo.packageName;
            String className = appInfo.className;
            // Removes only the first allApps entry with the same package and class. The break
            // keeps the for-each from running on after the change.
            for (AppInfo info : host.workspace.allApps) {
                if (info.packageName.equals(packageName) && info.className.equals(className)) {
                    host.workspace.allApps.remove(info);
                    break;
                }
            }
        }

        // The dock is checked first. Only items not in the dock reach the pages, and only AppInfo
        // items there.
        if (host.workspace.dock.indexOfChild(app) != -1) {
            host.workspace.dock.removeItemView(app);
        } else if (app.getApps() instanceof AppInfo) {
            for (SwipePageView page : host.workspace.pages) {
                if (page instanceof AppGridView) {
                    // Each app grid page enters editing and gets the package name through
                    // onQueryChanged. The first page that becomes empty is removed and the loop
                    // ends.
                    page.setEditing(true);
                    page.onQueryChanged(((AppInfo) app.getApps()).packageName);
                    if (((AppGridView) page).isAppListEmpty()) {
                        host.workspace.removePageIfEmpty((AppGridView) page);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Cancelling leaves the app visible.
     */
    @Override
    public void on_Cancel() {
    }
}
