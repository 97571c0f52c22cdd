package app.ipc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.UserHandle;
import android.view.ViewGroup;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzq;
import com.jaltaren.customnotification.AppModel.Mdl_Shortcut;
import com.jaltaren.customnotification.R;

import app.media2.AdLog;
import app.media2.AdWebView;
import app.media2.GmsgHandlers;
import app.media2.HtmlLoadTask;

import app.modules.ChunkTask;
import app.modules.SessionTask;
import app.modules.SliceTask;
import app.modules.ErrorCodeException;
import app.modules.ExtractorLooper;
import app.modules.ValidationTask;
import app.modules.ModuleTask;
import app.modules.ExtractionState;
import app.modules.ExtractionTask;
import app.modules.ModuleStore;
import app.modules.PackUpdateHandler;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import inject.AdSource;

import app.dragdrop.HomeScreenView;
import app.dragdrop.HomeScreenView.ItemMenuListener;
import app.dragdrop.RemoveListener;
import app.dragdrop.RenameListener;
import app.dragdrop.ViewMode;
import app.cards.AppSlotView;
import app.cards.CardItemView;
import app.cards.FolderItemView;
import common.Checks;
import editor.EditPanelView;
import format.NumberFormatter;
import launcher.LauncherItemView;
import logging.Logger;
import measurement.EventInterceptor;
import measurement.EventManager;
import measurement.MeasurementHost;
import measurement.MeasurementLogger;
import measurement.MeasurementService;
import measurement.ServiceClient;
import model.AppInfo;
import streams.Streams;
import tasks.SwitchTask;
import tracking.ActionTracker;
import ui.dialogs.ConfirmDialog;
import ui.dialogs.RenameDialog;
import utils.ContextHelper;
import utils.ShortcutUtils;

/**
 * Runs one of several actions chosen by kind, each using a target and a payload.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Argument order is target, kind, payload.
     */
    public DispatchRunnable(Object object, int n, Object object2) {
        this.kind = n;
        this.target = object;
        this.payload = object2;
    }

    /**
     * Argument order is payload, target, kind, unlike the other constructor. Swapping them gives
     * casts on the wrong objects.
     */
    public DispatchRunnable(Object object, Object object2, int n) {
        this.kind = n;
        this.payload = object;
        this.target = object2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Service-connected step. A null binder, or a failure wrapping it, fails the
                // client with code 0.
                IpcClient ipcClient = (IpcClient) this.target;
                IBinder iBinder = (IBinder) this.payload;
                synchronized (ipcClient) {
                    if (iBinder == null) {
                        ipcClient.fail(0, "Null service connection");
                    } else {
                        try {
                            ipcClient.connection = new IpcConnection(iBinder);
                        } catch (RemoteException remoteException) {
                            ipcClient.fail(0, remoteException.getMessage());
                            return;
                        }
                        // State 2 must be set before the drain is scheduled, because the drain
                        // returns at once in any other state. It also locks the client, so it
                        // starts only after this block exits.
                        ipcClient.state = 2;
                        ipcClient.service.scheduler.execute(new ActionRunnable(ipcClient, 0));
                    }
                }
                return;
            }
            case 1: {
                HtmlLoadTask htmlLoadTask = (HtmlLoadTask) this.target;
                String string = (String) this.payload;
                htmlLoadTask.owner.webView.loadData(string, "text/html", "UTF-8");
                return;
            }
            case 2: {
                AdWebView adWebView = (AdWebView) this.payload;
                adWebView.addHandler("/result", GmsgHandlers.RESULT);
                adWebView.start();
                return;
            }
            case 3: {
                // Writes one length-prefixed frame: a 4-byte big-endian length, then the bytes. A
                // 3-byte payload becomes 00 00 00 03 plus the bytes, 7 in all. Errors are logged
                // and reported, not rethrown. The stream is closed either way.
                OutputStream outputStream = (OutputStream) this.target;
                byte[] byArray = (byte[]) this.payload;
                DataOutputStream dataOutputStream = null;
                try {
                    dataOutputStream = new DataOutputStream(outputStream);
                    dataOutputStream.writeInt(byArray.length);
                    dataOutputStream.write(byArray);
                } catch (IOException iOException) {
                    AdLog.error("Error transporting the ad response", iOException);
                    zzt.zzo().reportException("LargeParcelTeleporter.pipeData.1", iOException);
                } finally {
                    // close the wrapper when it exists, else the raw stream
                    if (dataOutputStream == null) {
                        Streams.closeQuietly(outputStream);
                    } else {
                        Streams.closeQuietly(dataOutputStream);
                    }
                }
                return;
            }
            case 4: {
                // Without a connected service, this only logs. The idle timeout is reset only
                // after a successful send.
                Object object = this.target;
                ServiceClient serviceClient = (ServiceClient) this.payload;
                MeasurementService measurementService = serviceClient.service;
                if (measurementService == null) {
                    MeasurementLogger measurementLogger = serviceClient.host.logger;
                    MeasurementHost.checkActive(measurementLogger);
                    measurementLogger.errors.log("Failed to send measurementEnabled to service");
                } else {
                    try {
                        Checks.checkNotNull((zzq) object);
                        measurementService.sendMeasurementEnabled((zzq) object);
                        serviceClient.resetIdleTimeout();
                    } catch (RemoteException remoteException) {
                        MeasurementLogger measurementLogger = serviceClient.host.logger;
                        MeasurementHost.checkActive(measurementLogger);
                        measurementLogger.errors.logWithCause(remoteException, "Failed to send measurementEnabled to the service");
                    }
                }
                return;
            }
            case 5: {
                // Installs the event interceptor after thread and init checks. Setting null or the
                // same interceptor always passes. A different one passes only while none is set.
                AppMeasurementDynamiteService appMeasurementDynamiteService = (AppMeasurementDynamiteService) this.payload;
                EventManager eventManager = appMeasurementDynamiteService.c.eventManager;
                MeasurementHost.checkInitialized(eventManager);
                EventInterceptor eventInterceptor = (EventInterceptor) this.target;
                eventManager.verifyThread();
                eventManager.verifyInitialized();
                if (eventInterceptor != null && eventInterceptor != eventManager.interceptor) {
                    Checks.checkState(eventManager.interceptor == null, "EventInterceptor already set.");
                }
                eventManager.interceptor = eventInterceptor;
                return;
            }
            case 6: {
                PackUpdateHandler packUpdateHandler = (PackUpdateHandler) this.target;
                Bundle bundle = (Bundle) this.payload;
                ExtractionState extractionState = packUpdateHandler.state;
                // The extractor loop runs only when the locked SwitchTask returns true.
                if ((Boolean) extractionState.runLocked(new SwitchTask(extractionState, 12, bundle))) {
                    ExtractorLooper extractorLooper = packUpdateHandler.looper;
                    AdSource<ModuleStore> adSource = extractorLooper.moduleProvider;
                    Logger logger = ExtractorLooper.logger;
                    logger.log(3, "Run extractor loop", new Object[0]);
                    AtomicBoolean atomicBoolean = extractorLooper.looping;
                    // compareAndSet lets one caller loop at a time. A second caller logs and
                    // returns without waiting.
                    if (atomicBoolean.compareAndSet(false, true)) {
                        while (true) {
                            ExtractionTask task;
                            try {
                                task = extractorLooper.taskQueue.next();
                            } catch (ErrorCodeException errorCodeException) {
                                logger.log(6, "Error while getting next extraction task: %s",
                                        new Object[]{errorCodeException.getMessage()});
                                int errorCode = errorCodeException.errorCode;
                                // Negative codes are logged but not reported. The loop still ends
                                // because task becomes null.
                                if (errorCode >= 0) {
                                    adSource.get().onTaskFailed(errorCode);
                                    extractorLooper.handleError(errorCode, errorCodeException);
                                }
                                task = null;
                            }
                            if (task == null) {
                                break;
                            }
                            try {
                                if (task instanceof SessionTask) {
                                    extractorLooper.sessionStore.handle((SessionTask) task);
                                    continue;
                                }
                                if (task instanceof ModuleTask) {
                                    extractorLooper.moduleStore.handle((ModuleTask) task);
                                    continue;
                                }
                                if (task instanceof ChunkTask) {
                                    extractorLooper.chunkStore.handle((ChunkTask) task);
                                    continue;
                                }
                                if (task instanceof SliceTask) {
                                    extractorLooper.sliceStore.handle((SliceTask) task);
                                    continue;
                                }
                                if (task instanceof ValidationTask) {
                                    extractorLooper.chunkValidator.handle((ValidationTask) task);
                                    continue;
                                }
                                // An unknown task type is logged and skipped, and the loop goes
                                // on.
                                logger.log(6, "Unknown task type: %s", new Object[]{task.getClass().getName()});
                            } catch (Exception exception) {
                                logger.log(6, "Error during extraction task: %s", new Object[]{exception.getMessage()});
                                // A failed task is reported by its id, and the loop goes on with
                                // the next task.
                                adSource.get().onTaskFailed(task.id);
                                extractorLooper.handleError(task.id, exception);
                            }
                        }
                        // The flag is cleared only after the queue yields no task, letting the
                        // next caller start a new loop.
                        atomicBoolean.set(false);
                        return;
                    }
                    logger.log(5, "runLoop already looping; return", new Object[0]);
                }
                return;
            }
            default: {
                LauncherItemView launcherItemView = (LauncherItemView) this.target;
                Mdl_Shortcut shortcut = (Mdl_Shortcut) this.payload;
                // A menu entry that carries a ShortcutInfo is started through LauncherApps. That
                // needs API 25+ and a user handle; otherwise nothing launches and the menu is just
                // dismissed.
                if (shortcut.getShortcutInfo() != null) {
                    AppInfo appInfo = (AppInfo) launcherItemView.slot.getApps();
                    Context context = launcherItemView.getContext();
                    String packageName = appInfo.packageName;
                    ShortcutInfo shortcutInfo = shortcut.getShortcutInfo();
                    UserHandle userHandle = appInfo.user;
                    if (Build.VERSION.SDK_INT >= 25 && userHandle != null) {
                        ShortcutUtils.startShortcut((LauncherApps) context.getSystemService("launcherapps"), packageName,
                                shortcutInfo.getId(), userHandle);
                    }
                } else {
                    // Other entries are told apart by their text resource id.
                    AppSlotView appSlotView = launcherItemView.slot;
                    ItemMenuListener itemMenuListener = (ItemMenuListener) launcherItemView.actions;
                    int text = shortcut.getText();
                    HomeScreenView homeScreenView = itemMenuListener.screen;
                    // Edit home screen. Page 0 opens control-panel edit mode. Other pages close
                    // editors and sync the edit panel to the current view mode if it is attached.
                    if (text == R.string.et_hscreen) {
                        homeScreenView.draggedItem = null;
                        if (homeScreenView.pageIndex == 0) {
                            homeScreenView.controlPanel.openEditMode();
                        } else {
                            homeScreenView.closeEditors();
                            EditPanelView editPanelView = homeScreenView.editPanel;
                            if (homeScreenView.indexOfChild(editPanelView) != -1) {
                                ViewMode viewMode = homeScreenView.viewMode;
                                editPanelView.mode = viewMode;
                                editPanelView.header.setStatus(viewMode == ViewMode.RING);
                                editPanelView.modeAdapter.setMode(viewMode);
                            }
                        }
                    } else if (shortcut.getText() == R.string.rm_app) {
                        if (appSlotView.getApps() instanceof AppInfo) {
                            ContextHelper.uninstallApp(homeScreenView.getContext(), (AppInfo) appSlotView.getApps());
                        }
                    } else if (shortcut.getText() == R.string.appinfo) {
                        if (appSlotView.getApps() instanceof AppInfo) {
                            Context context = homeScreenView.getContext();
                            String packageName = ((AppInfo) appSlotView.getApps()).packageName;
                            Intent intent = new Intent();
                            // Opens the system app-details screen for the slot's package.
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", packageName, null));
                            ActionTracker.markExternalLaunch();
                            context.startActivity(intent);
                        }
                    } else if (shortcut.getText() == R.string.hid_app) {
                        Context context = homeScreenView.getContext();
                        // Asks for confirmation first. The removal itself is left to
                        // RemoveListener.
                        new ConfirmDialog(context,
                                NumberFormatter.concat(new StringBuilder().append(homeScreenView.getContext().getString(R.string.remove))
                                        .append(" \""), appSlotView.getApps().label, "\"?"),
                                homeScreenView.getContext().getString(R.string.txt_removeapp),
                                homeScreenView.getContext().getString(R.string.rm_from_home),
                                new RemoveListener(itemMenuListener, appSlotView)).show();
                    } else if (shortcut.getText() == R.string.rm_folder) {
                        HomeScreenView.removeFolder(homeScreenView, appSlotView);
                    } else if (shortcut.getText() == R.string.rm_widget) {
                        HomeScreenView.removeWidget(homeScreenView, appSlotView.getApps());
                    } else if (shortcut.getText() == R.string.et_widget) {
                        // Only CardItemView slots can be edited as widgets.
                        if (appSlotView instanceof CardItemView) {
                            homeScreenView.editWidget((CardItemView) appSlotView);
                        }
                    } else if (shortcut.getText() == R.string.share_app) {
                        if (appSlotView.getApps() instanceof AppInfo) {
                            ActionTracker.shareApp(homeScreenView.getContext());
                        }
                    } else if (shortcut.getText() == R.string.rename) {
                        if (appSlotView instanceof FolderItemView) {
                            // Renaming a folder switches to RING mode and makes the folder the
                            // dragged item. It then focuses the title with all text selected and
                            // shows the keyboard.
                            homeScreenView.viewMode = ViewMode.RING;
                            homeScreenView.refreshMode();
                            homeScreenView.draggedItem = appSlotView;
                            homeScreenView.onClick();
                            EditPanelView editPanelView = homeScreenView.editPanel;
                            editPanelView.header.getEdtTitle().setSelectAllOnFocus(true);
                            editPanelView.header.getEdtTitle().requestFocus();
                            editPanelView.header.setSelected(true);
                            ContextHelper.showKeyboard(editPanelView.getContext(), editPanelView.header.getEdtTitle());
                        } else if (appSlotView instanceof CardItemView) {
                            new RenameDialog(homeScreenView.getContext(), appSlotView.getApps().label,
                                    new RenameListener(itemMenuListener, appSlotView)).show();
                        }
                        // The menu view is removed here because the rename path returns before
                        // dismiss.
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
