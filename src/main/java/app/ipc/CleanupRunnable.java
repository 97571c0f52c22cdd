package app.ipc;

import android.os.Handler;
import android.view.ViewGroup;

import com.jaltaren.customnotification.AppDB.LauncherAppDB;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.cards.AppSlotView;
import app.cards.FolderItemView;
import app.controlcenter.pages.ControlPanelView;
import app.dragdrop.HomeScreenView;
import app.dragdrop.HomeScreenView.FolderListener;
import app.dragdrop.HomeScreenView.ItemMenuListener;
import app.dragdrop.ViewMode;
import app.modules.AdRequestInfo;
import launcher.LauncherItemView;
import launcher.LauncherItemView.ItemActions;
import model.AppInfo;
import panels.FolderPopupView;
import popups.PhoneListPopup;
import utils.AnimEndRunner;
import utils.ContextHelper;
import webload.LoadCallback;
import webload.LoadError;
import webload.WebViewLoader;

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
            // Binding timeout. It only fails the client if it is still in state 1, so a connection
            // that finished first is left alone.
            case 0: {
                IpcClient ipcClient = (IpcClient) this.target;
                synchronized (ipcClient) {
                    if (ipcClient.state == 1) {
                        ipcClient.fail(1, "Timed out while binding");
                    }
                }
                return;
            }
            case 1: {
                WebViewLoader webViewLoader = (WebViewLoader) this.target;
                LoadError loadError = new LoadError(4, "Web view timed out.");
                // getAndSet(null) means the callback fires at most once, even if the load finishes
                // at the same time. The error code here is 4.
                LoadCallback callback = webViewLoader.callbackRef.getAndSet(null);
                if (callback != null) {
                    callback.onError(loadError.build());
                }
                return;
            }
            case 2: {
                AdRequestInfo adRequestInfo = (AdRequestInfo) this.target;
                // Each directory that listFiles cannot read (null result) is skipped.
                ArrayList<File> arrayList = adRequestInfo.collectDirs();
                int n = arrayList.size();
                for (int i = 0; i < n; ++i) {
                    File file = arrayList.get(i);
                    File[] fileArray = file.listFiles();
                    if (fileArray == null) continue;
                    AdRequestInfo.cleanDir(file);
                    long l = AdRequestInfo.readStamp(file);
                    // If the saved stamp differs from the clock, a stale.tmp marker goes into the
                    // subdirectory named by that stamp. For example, stamp 5 with now 6 gives
                    // file/5/stale.tmp. A failed create is only logged.
                    if (adRequestInfo.clock.now() != l) {
                        File file2 = new File(file, String.valueOf(l));
                        File file3 = new File(file2, "stale.tmp");
                        try {
                            file3.createNewFile();
                        } catch (IOException iOException) {
                            Object[] objectArray = new Object[]{};
                            AdRequestInfo.logger.log(6, "Could not write staleness marker.", objectArray);
                        }
                    }
                    // The directory is listed again so the cleanup includes the entry that may
                    // just have been marked.
                    File[] fileArray2 = file.listFiles();
                    for (File file4 : fileArray2) {
                        AdRequestInfo.cleanDir(file4);
                    }
                }
                return;
            }
            case 3: {
                // Closes the shortcut menu, removing it from the root only if it is attached. On
                // page 0 it just clears draggedItem. Otherwise it hides the blur overlay (8 is
                // View.GONE) and launches the slot's app when it holds an AppInfo, setting
                // pendingAction to 1 first.
                LauncherItemView launcherItemView = (LauncherItemView) this.target;
                ItemActions itemActions = launcherItemView.actions;
                AppSlotView appSlotView = launcherItemView.slot;
                HomeScreenView homeScreenView = ((ItemMenuListener) itemActions).screen;
                ViewGroup viewGroup = homeScreenView.rootLayout;
                LauncherItemView launcherItemView2 = homeScreenView.shortcutMenu;
                if (viewGroup.indexOfChild(launcherItemView2) != -1) {
                    homeScreenView.rootLayout.removeView(launcherItemView2);
                }
                if (homeScreenView.pageIndex == 0) {
                    homeScreenView.draggedItem = null;
                    return;
                }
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
                // A no-arg Handler binds to the calling thread's Looper, so this must run on a
                // thread that has one. The AnimEndRunner runs 100 ms later.
                new Handler().postDelayed(new AnimEndRunner(phoneListPopup, 1), 100L);
                return;
            }
            case 5: {
                ((FolderItemView) this.target).dotView.setVisibility(8);
                return;
            }
            default: {
                // Closes a folder popup, detaching it from the host only if attached.
                FolderPopupView folderPopupView = (FolderPopupView) this.target;
                if (folderPopupView.host.getRlAll().indexOfChild(folderPopupView) != -1) {
                    folderPopupView.host.getRlAll().removeView(folderPopupView);
                }
                HomeScreenView homeScreenView = ((FolderListener) folderPopupView.listener).screen;
                // On pages other than 0, RING mode shows the page indicator and dock again and
                // resets the dragged item. DEFAULT mode saves the items. Page 0 instead leaves
                // control-panel edit mode.
                if (homeScreenView.pageIndex != 0) {
                    if (homeScreenView.viewMode == ViewMode.RING) {
                        ContextHelper.setVisible(homeScreenView.pageIndicator, true);
                        ContextHelper.setVisible(homeScreenView.dockView, true);
                        AppSlotView draggedItem = homeScreenView.draggedItem;
                        if (draggedItem != null) {
                            draggedItem.resetState();
                        }
                    }
                    if (homeScreenView.viewMode == ViewMode.DEFAULT) {
                        LauncherAppDB.saveItems(homeScreenView.getContext(), null, homeScreenView.items);
                    }
                } else {
                    ControlPanelView controlPanelView = homeScreenView.controlPanel;
                    controlPanelView.closeEditMode();
                    if (homeScreenView.draggedItem != null && controlPanelView.getStatus() == ViewMode.RING) {
                        homeScreenView.draggedItem.resetState();
                    }
                }
                homeScreenView.draggedItem = null;
                // The backdrop is hidden only when the host's shown page is not 0.
                if (folderPopupView.host.getPageShow() != 0) {
                    folderPopupView.backdrop.setVisibility(8);
                }
                return;
            }
        }
    }
}
