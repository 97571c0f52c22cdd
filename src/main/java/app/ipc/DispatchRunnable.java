/*
 * Carries out the entry a user picked from a launcher item's shortcut menu. The target is the
 * LauncherItemView whose menu is open and the payload is the chosen Mdl_Shortcut; the two
 * constructors differ only in argument order. An entry carrying a ShortcutInfo starts that app
 * shortcut through LauncherApps. Any other entry is matched by its text resource id to an action:
 * editing the home screen, uninstalling, opening app details, hiding, removing a folder or widget,
 * editing a widget, sharing or renaming. Afterwards the menu owner is dismissed, except for
 * rename, which removes the menu view itself.
 */
package app.ipc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.net.Uri;
import android.os.Build;
import android.os.UserHandle;
import android.view.ViewGroup;

import com.jaltaren.customnotification.AppModel.Mdl_Shortcut;
import com.jaltaren.customnotification.R;





import app.dragdrop.HomeScreenView;
import app.dragdrop.ItemMenuListener;
import app.dragdrop.RemoveListener;
import app.dragdrop.RenameListener;
import app.dragdrop.ViewMode;
import app.gesture.FolderView;
import app.cards.AppSlotView;
import app.cards.CardItemView;
import app.cards.FolderItemView;
import format.NumberFormatter;
import app.dragdrop.LauncherItemView;
import app.model.AppInfo;
import tracking.ActionTracker;
import ui.dialogs.ConfirmDialog;
import ui.dialogs.RenameDialog;
import utils.ContextHelper;
import utils.ShortcutUtils;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(Object object, int n, Object object2) {
        this.kind = n;
        this.target = object;
        this.payload = object2;
    }

    public DispatchRunnable(Object object, Object object2, int n) {
        this.kind = n;
        this.payload = object;
        this.target = object2;
    }

    @Override
    public final void run() {
        // The switch has only a default branch, so kind never changes what runs.
        switch (this.kind) {
            default: {
                LauncherItemView launcherItemView = (LauncherItemView) this.target;
                Mdl_Shortcut shortcut = (Mdl_Shortcut) this.payload;
                // A non-null ShortcutInfo marks a platform app shortcut rather than one of the
                // menu's own entries, which are told apart by text id below.
                if (shortcut.getShortcutInfo() != null) {
                    AppInfo appInfo = (AppInfo) launcherItemView.slot.getApps();
                    Context context = launcherItemView.getContext();
                    String packageName = appInfo.packageName;
                    ShortcutInfo shortcutInfo = shortcut.getShortcutInfo();
                    UserHandle userHandle = appInfo.user;
                    // ShortcutInfo and LauncherApps shortcut launching need API 25. Below that, or
                    // without a user handle, nothing starts, but the menu is still dismissed at
                    // the end.
                    if (Build.VERSION.SDK_INT >= 25 && userHandle != null) {
                        // "launcherapps" is the LAUNCHER_APPS_SERVICE name. The shortcut is
                        // identified by package name, shortcut id and user handle.
                        ShortcutUtils.startShortcut((LauncherApps) context.getSystemService("launcherapps"), packageName,
                                shortcutInfo.getId(), userHandle);
                    }
                } else {
                    AppSlotView appSlotView = launcherItemView.slot;
                    ItemMenuListener itemMenuListener = (ItemMenuListener) launcherItemView.actions;
                    int text = shortcut.getText();
                    HomeScreenView homeScreenView = itemMenuListener.workspace;
                    if (text == R.string.et_hscreen) {
                        homeScreenView.draggedItem = null;
                        // For editing the home screen, page 0 swaps the control panel to its done
                        // button, while other pages switch the screen to RING mode.
                        if (homeScreenView.pageIndex == 0) {
                            homeScreenView.firstPage.showDoneButton();
                        } else {
                            homeScreenView.setStatusView(ViewMode.RING);
                            FolderView editPanelView = homeScreenView.folderView;
                            // The folder view is synced to the new mode only when it is attached.
                            // Its type, title status and content mode are set so they agree with
                            // the home screen.
                            if (homeScreenView.indexOfChild(editPanelView) != -1) {
                                ViewMode viewMode = homeScreenView.mode;
                                editPanelView.folderType = viewMode;
                                editPanelView.titleView.setStatus(viewMode == ViewMode.RING);
                                editPanelView.contentView.setMode(viewMode);
                            }
                        }
                    } else if (shortcut.getText() == R.string.rm_app) {
                        // Uninstall, app details and share act only on AppInfo contents. For
                        // folders or widgets these entries do nothing except dismiss the menu.
                        if (appSlotView.getApps() instanceof AppInfo) {
                            ContextHelper.uninstallApp(homeScreenView.getContext(), (AppInfo) appSlotView.getApps());
                        }
                    } else if (shortcut.getText() == R.string.appinfo) {
                        if (appSlotView.getApps() instanceof AppInfo) {
                            Context context = homeScreenView.getContext();
                            String packageName = ((AppInfo) appSlotView.getApps()).packageName;
                            Intent intent = new Intent();
                            // The details screen is addressed by a package URI: a package name p
                            // gives package:p. markExternalLaunch is called before startActivity.
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", packageName, null));
                            ActionTracker.markExternalLaunch();
                            context.startActivity(intent);
                        }
                    } else if (shortcut.getText() == R.string.hid_app) {
                        Context context = homeScreenView.getContext();
                        // The title passes a builder holding the remove string, a space and an
                        // opening quote, along with the item label and a closing quote, to
                        // NumberFormatter.concat. The confirm button text is rm_from_home, and
                        // RemoveListener receives the menu listener and the slot.
                        new ConfirmDialog(context,
                                NumberFormatter.concat(new StringBuilder().append(homeScreenView.getContext().getString(R.string.remove))
                                        .append(" \""), appSlotView.getApps().label, "\"?"),
                                homeScreenView.getContext().getString(R.string.txt_removeapp),
                                homeScreenView.getContext().getString(R.string.rm_from_home),
                                new RemoveListener(itemMenuListener, appSlotView)).show();
                    } else if (shortcut.getText() == R.string.rm_folder) {
                        // Folder removal and widget removal each open their own dialog through
                        // static HomeScreenView helpers.
                        HomeScreenView.showRemoveFolderDialog(homeScreenView, appSlotView);
                    } else if (shortcut.getText() == R.string.rm_widget) {
                        HomeScreenView.showRemoveWidgetDialog(homeScreenView, appSlotView.getApps());
                    } else if (shortcut.getText() == R.string.et_widget) {
                        if (appSlotView instanceof CardItemView) {
                            homeScreenView.openWidgetSettings((CardItemView) appSlotView);
                        }
                    } else if (shortcut.getText() == R.string.share_app) {
                        if (appSlotView.getApps() instanceof AppInfo) {
                            ActionTracker.shareApp(homeScreenView.getContext());
                        }
                    } else if (shortcut.getText() == R.string.rename) {
                        // Folders are renamed inline. The screen enters RING mode with the folder
                        // as draggedItem, and onClick is called. Then the folder view's title
                        // field is set to select all on focus, takes focus and shows the keyboard.
                        // Cards use a RenameDialog instead, and other slot types get no rename UI.
                        if (appSlotView instanceof FolderItemView) {
                            homeScreenView.mode = ViewMode.RING;
                            homeScreenView.updateStatusViews();
                            homeScreenView.draggedItem = appSlotView;
                            homeScreenView.onClick();
                            FolderView editPanelView = homeScreenView.folderView;
                            editPanelView.titleView.getEdtTitle().setSelectAllOnFocus(true);
                            editPanelView.titleView.getEdtTitle().requestFocus();
                            editPanelView.titleView.setSelected(true);
                            ContextHelper.showKeyboard(editPanelView.getContext(), editPanelView.titleView.getEdtTitle());
                        } else if (appSlotView instanceof CardItemView) {
                            new RenameDialog(homeScreenView.getContext(), appSlotView.getApps().label,
                                    new RenameListener(itemMenuListener, appSlotView)).show();
                        }
                        // Because rename skips dismiss, the shortcut menu view is removed from the
                        // root layout here, and only while it is still attached.
                        ViewGroup viewGroup = homeScreenView.rootLayout;
                        LauncherItemView shortcutMenu = homeScreenView.shortcutMenu;
                        if (viewGroup.indexOfChild(shortcutMenu) != -1) {
                            homeScreenView.rootLayout.removeView(shortcutMenu);
                        }
                    }
                    // renaming keeps the menu owner active, so no dismiss
                    if (shortcut.getText() == R.string.rename) {
                        return;
                    }
                }
                ((ItemMenuListener) launcherItemView.actions).dismiss();
                return;
            }
        }
    }
}
