/*
 * Runs a launcher home screen. onCreate builds a HomeScreenView inside a root RelativeLayout,
 * shows a loading dialog and loads the installed apps on a background thread, which hands its
 * result back on the main looper. Broadcast receivers then keep that view in step with the device:
 * package installs, removals and updates, screen on and off, wallpaper changes, time ticks, the
 * app's own setting_change broadcast, and in-process notification-count and folder-item messages.
 * Every receiver and the widget host is set up in onCreate and torn down in onDestroy, so the two
 * lists must stay matched. onPause posts a delayed PauseTask that onResume cancels, and
 * onNewIntent closes whatever overlay is open when the home intent arrives again.
 */
package com.jaltaren.customnotification;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.jaltaren.customnotification.AppAllService.Service_Control;
import com.jaltaren.customnotification.AppDB.LauncherAppDB;
import com.jaltaren.customnotification.AppModel.Mdl_Background;
import com.jaltaren.customnotification.AppModel.Mdl_CntNotif;
import com.jaltaren.customnotification.AppModel.Mdl_Download;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.BroadCastReceiver.InstallSC_Rec;
import com.jaltaren.customnotification.BroadCastReceiver.UninstallSC_Rec;
import com.telriro.storagehelper.StorageHelper;
import com.telriro.storagehelper.utils.StorageResult;
import tracking.ActionTracker;
import wh.AppContainer;
import yh.RemoteConfig;

import app.widgetdata.EmptyWidgetData;
import app.widgetdata.ClockWidgetData;

import results.ItemClickListener;

import app.media2.DelayedRunnable;

import app.callback.ActivityResultHandler;
import app.callback.MultiActionCallback;
import app.callback.HomeResultCallback;

import results.WidgetConfigureCallback;

import app.gesture.FolderView;
import app.gesture.DragSource;

import app.dragdrop.LauncherGridBuilder;
import app.dragdrop.HomeScreenView;
import app.dragdrop.ViewMode;
import app.dragdrop.HomeOwner;

import app.soldador.PhotoSettingCard;
import app.soldador.ScrollToEndTask;
import app.soldador.IconDragView;

import app.controlcenter.pages.ControlPanelView;
import app.controlcenter.pages.SwipePageView;
import app.controlcenter.pages.AppLibraryPage;
import app.controlcenter.pages.AppGridView;

import app.controls.HomeCallback;

import app.dalnomex.DalnoMex;

import app.cards.AppSlotView;
import app.cards.RotatingAppSlotView;
import app.cards.FolderItemView;
import app.cards.BitmapFolderView;

import app.colorpicker.AvatarAdapter;

import ui.dialogs.LoadingDialog;

import app.ipc.ActionRunnable;

import app.persist.CategorySaver;

import app.ads.MultiCallback;

import widget.editor.WidgetEditorView;

import app.page.PageView;

import search.AdViewHolder;

import library.AppCategory;

import app.model.AppInfo;
import app.model.FolderInfo;

import utils.AppInfoHelper;
import utils.AppsLoadedHandler;
import utils.ContextHelper;
import utils.DeviceUtils;

import app.controlcenter.ui.AppGridLayout;

import app.dragdrop.LauncherItemView;

import app.effects.ShakeRunnable;

import loader.AppLoadTask;

import download.DownloadObserver;

import widgethost.LauncherWidgetHost;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity exposes its state as public fields that other classes read directly; PauseTask, for
 * example, reaches homeView through the activity reference it holds.
 */
public class HomeActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * Kept in fields so that onDestroy can unregister the same instances that onCreate registered;
     * passing a different instance to unregisterReceiver would throw.
     */
    public InstallSC_Rec installShortcutReceiver;
    public UninstallSC_Rec uninstallShortcutReceiver;
    /**
     * Created in onCreate on the main thread. onPause posts pauseDelayTask on it and onResume
     * removes it, so both calls must go through this same handler.
     */
    public Handler handler;
    /**
     * True from onResume until onPause. The screen-off branch resets the home layout only while
     * this is false, that is, when the activity is not in the foreground.
     */
    public boolean isResumed;
    /**
     * Starts true in onCreate. SCREEN_ON and SCREEN_OFF set and clear it, and timeTickReceiver
     * refreshes the pages only while it is true.
     */
    public boolean screenOn;
    public LauncherWidgetHost appWidgetHost;
    public AppWidgetManager appWidgetManager;
    /**
     * Image path that request code 69 consumes in onActivityResult; when it is still null there,
     * an error toast is shown instead.
     */
    public String pickedImagePath;
    public HomeScreenView homeView;
    public int lastAppWidgetId;
    /**
     * Index into the list passed to downloadAnimation that selects which entry is fetched. It must
     * lie in 0..size-1, or ArrayList.get throws IndexOutOfBoundsException.
     */
    public int downloadIndex;
    /**
     * Created in onCreate and shown while the apps load. downloadAnimation writes the current
     * entry's name into it, and onDestroy cancels it if it is still showing.
     */
    public LoadingDialog loadingDialog;
    /**
     * A single shared instance, so that removeCallbacks in onResume cancels exactly the task that
     * onPause posted.
     */
    public final Runnable pauseDelayTask = new PauseTask(this);

    /**
     * Handed to homeView through setOrgResult in onCreate.
     */
    public final HomeOwner orgResultCallback = new HomeActivityHost(this);
    /**
     * Registered through LocalBroadcastManager, so it receives only broadcasts sent inside this
     * process. It handles change_notification, which branches on its action_data extra, and
     * anim_lock.
     */
    public final BroadcastReceiver changeNotificationReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals("com.jaltaren.customnotification.change_notification")) {
                // A value of -1 means the extra is missing. The values 1, 2 and 3 each select a
                // branch, and any other value does nothing.
                int actionData = intent.getIntExtra("action_data", -1);
                if (actionData == -1) return;
                // Value 1 re-applies every stored count: each Mdl_CntNotif read from Preferences
                // supplies a (count, package) pair to setWidgetDrop. A null or empty stored list
                // returns at once.
                if (actionData == 1) {
                    ArrayList<Mdl_CntNotif> notifications = Preferences.getNotificationCounts(HomeActivity.this);
                    if (notifications == null || notifications.size() == 0) return;

                    for (Mdl_CntNotif data : notifications) {
                        homeView.setWidgetDrop(data.notifiCount, data.notifiPkg);
                    }
                } else if (actionData == 2) {
                    // Value 2 calls openItem on every FolderItemView in the AppGridView pages.
                    // Other page types and other item types are skipped.
                    for (SwipePageView page : homeView.pages) {
                        if (page instanceof AppGridView) {
                            AppGridView grid = (AppGridView) page;

                            for (AppSlotView launcherItemView : grid.items) {
                                if (launcherItemView instanceof FolderItemView) {
                                    ((FolderItemView) launcherItemView).openItem();
                                }
                            }
                        }
                    }

                    // The dock's items get the same openItem pass as the grid pages.
                    for (AppSlotView launcherItemView : homeView.dock.items) {
                        if (launcherItemView instanceof FolderItemView) {
                            ((FolderItemView) launcherItemView).openItem();
                        }
                    }
                } else if (actionData == 3) {
                    // Value 3 updates a single package. The count comes from data_id_notification
                    // and defaults to 0; the update is skipped when data_pkg is missing.
                    String pkg = intent.getStringExtra("data_pkg");
                    int count = intent.getIntExtra("data_id_notification", 0);
                    if (pkg != null) {
                        homeView.setWidgetDrop(count, pkg);
                    }
                }
            } else if (action.equals("com.jaltaren.customnotification.anim_lock")) {
                // A destroyed activity or a missing view ends handling before the dock animation
                // starts.
                if (HomeActivity.this.isDestroyed() || HomeActivity.this.homeView == null) {
                    return;
                }

                HomeActivity.this.homeView.animateDockIn();
            }
        }
    };

    /**
     * Registered for both TIME_TICK and TIME_SET. While screenOn is false the broadcasts are
     * ignored, and the SCREEN_ON branch calls refreshAll itself to catch up.
     */
    public final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (HomeActivity.this.screenOn) {
                HomeActivity.refreshAll(HomeActivity.this);
            }
        }
    };

    /**
     * Handles package broadcasts on the "package" data scheme. A removal drops the app from every
     * place it appears, a fresh install adds it, and a reinstall carrying the REPLACING extra
     * swaps in a new AppInfo in place.
     */
    public final BroadcastReceiver packageChangeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (homeView != null && !isDestroyed()) {
                // The package name is the scheme-specific part of the data URI; for example,
                // "package:com.example.app" yields "com.example.app".
                String pkg = intent.getData().getSchemeSpecificPart();
                // During an app update the system sends PACKAGE_REMOVED and PACKAGE_ADDED, both
                // with REPLACING true. The removal half is ignored below, so the app stays on
                // screen and only the added half refreshes it.
                boolean isReplacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                // PACKAGE_CHANGED is received only because it is in the filter; it is dropped here
                // without any change.
                if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
                    return;
                }
                if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                    if (isReplacing) return;

                    HomeScreenView home = homeView;
                    // Only the first AppInfo with this package is removed. The break right after
                    // remove ends the for-each before its iterator can throw
                    // ConcurrentModificationException.
                    for (AppInfo info : home.allApps) {
                        if (info.packageName.equals(pkg)) {
                            home.allApps.remove(info);
                            break;
                        }
                    }
                    // Unlike the per-activity hide path further down, the dock is asked to drop
                    // this package with no activity name given.
                    home.dock.removeItem(pkg, null);
                    ArrayList<SwipePageView> pages = home.pages;

                    // Every page is told about the removed package through onQueryChanged.
                    for (SwipePageView page : pages) {
                        page.onQueryChanged(pkg);
                    }
                    FolderView folderView = home.folderView;
                    // An open folder, meaning its view is attached to home, is updated as well.
                    // With one app or none left it closes. Otherwise its list is set again, and
                    // when containerIndex is above 0 a ShakeRunnable is posted to run after 300
                    // ms.
                    if (home.indexOfChild(folderView) != -1) {
                        DragSource dragSource = folderView.contentView;
                        if (dragSource.apps.size() <= 1) {
                            ((FolderView) dragSource.owner).close();
                        } else {
                            dragSource.setApps(dragSource.apps);
                            if (dragSource.containerIndex > 0) {
                                (new Handler()).postDelayed(new ShakeRunnable(dragSource, 3), 300L);
                            }
                        }
                    }
                    // Only in DEFAULT mode, the first AppGridView whose app list is empty is
                    // removed; the break limits this to one page per broadcast. A DelayedRunnable
                    // is then posted to run after 250 ms.
                    if (home.mode == ViewMode.DEFAULT) {
                        for (SwipePageView page : pages) {
                            if (page instanceof AppGridView) {
                                AppGridView grid = (AppGridView) page;

                                if (grid.isAppListEmpty()) {
                                    home.removePageIfEmpty(grid);
                                    break;
                                }
                            }
                        }

                        (new Handler()).postDelayed(new DelayedRunnable(home, 9), 250L);
                    }
                } else if (!isReplacing) {
                    // A fresh install, not a replacement. The app is looked up through the
                    // application context and added only when AppInfoHelper returns a non-null
                    // result.
                    AppInfo appInfo = AppInfoHelper.findApp(homeView.getContext().getApplicationContext(), pkg);
                    if (appInfo != null) {
                        homeView.addApp(appInfo);
                    }
                } else {
                    // A reinstall. The newly looked-up AppInfo replaces the old entries in
                    // allApps, in the library's recent and matching categories, in the grid pages
                    // and in the dock, and the layout is then saved.
                    HomeScreenView home = homeView;
                    AppInfo appInfo = AppInfoHelper.findApp(home.getContext().getApplicationContext(), pkg);
                    if (appInfo != null) {
                        String appPackage = appInfo.packageName;
                        String appClass = appInfo.className;
                        // The old entry is removed and the new one is appended, so the app moves
                        // to the end of allApps. The break is required because the list was
                        // changed during the for-each.
                        for (AppInfo old : home.allApps) {
                            if (old.packageName.equals(appPackage)) {
                                home.allApps.remove(old);
                                home.allApps.add(appInfo);
                                break;
                            }
                        }

                        AppLibraryPage appLibraryPage = home.appLibrary;
                        // The recent category is updated on its own first. After that, only the
                        // first category whose item category number equals appInfo.category is
                        // updated.
                        AppCategory appCategory = appLibraryPage.recentCategory;
                        if (appCategory != null) {
                            appCategory.updateApp(appInfo);
                        }

                        for (AppCategory category : appLibraryPage.categories) {
                            if (category.getItemCategory() != null && appInfo.category == category.getItemCategory().getCategory()) {
                                category.updateApp(appInfo);
                                break;
                            }
                        }

                        ArrayList<SwipePageView> pages = home.pages;
                        // The loop skips the first and last pages; with 5 pages it checks indices
                        // 1, 2 and 3. It stops after the first page on which any item was
                        // replaced.
                        for (int i = 1; i < pages.size() - 1; i++) {
                            if (pages.get(i) instanceof AppGridView) {
                                boolean replaced = false;
                                for (AppSlotView item : ((AppGridView) pages.get(i)).items) {
                                    if (item instanceof FolderItemView) {
                                        FolderItemView homeItemView = (FolderItemView) item;

                                        // A single-app item matches on package name alone, while a
                                        // folder entry must match both package and class. Inside a
                                        // folder only the first matching entry is replaced.
                                        if (homeItemView.getApps() instanceof AppInfo) {
                                            if (appPackage.equals(((AppInfo) homeItemView.getApps()).packageName)) {
                                                homeItemView.setApps(appInfo);
                                                replaced = true;
                                            }
                                        } else if (homeItemView.getApps() instanceof FolderInfo) {
                                            for (AppInfo info : ((FolderInfo) homeItemView.getApps()).apps) {
                                                if (info.packageName.equals(appPackage) && info.className.equals(appClass)) {
                                                    homeItemView.replaceApp(appInfo);
                                                    replaced = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                if (replaced) {
                                    break;
                                }
                            }
                        }

                        AppGridLayout dockView = home.dock;
                        // In the dock there is no break after setApps, so every single-app item
                        // with this package gets the new AppInfo. Inside each folder, only the
                        // first entry matching package and class is replaced.
                        for (AppSlotView item : dockView.items) {
                            if (item.getApps() instanceof AppInfo) {
                                if (((AppInfo) item.getApps()).packageName.equals(appPackage)) {
                                    item.setApps(appInfo);
                                }
                            } else if (item.getApps() instanceof FolderInfo) {
                                for (AppInfo info : ((FolderInfo) item.getApps()).apps) {
                                    if (info.packageName.equals(appPackage) && info.className.equals(appClass)) {
                                        ((FolderItemView) item).replaceApp(appInfo);
                                        break;
                                    }
                                }
                            }
                        }

                        // The updated layout is saved to LauncherAppDB on a background path, and
                        // only in DEFAULT mode.
                        if (home.mode == ViewMode.DEFAULT) {
                            LauncherAppDB.saveInBackground(home.getContext(), dockView, pages);
                        }
                    }
                }
            }
        }
    };

    /**
     * Handles screen on/off, the two wallpaper actions and the app's setting_change broadcast. It
     * is registered as not exported, so setting_change sent by other apps is not delivered. Each
     * action is first mapped to a flag, and the branches below switch on that flag.
     */
    public final BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;

            if (homeView != null) {
                int flag;
                switch (action) {
                    case "android.intent.action.SCREEN_OFF":
                        flag = 0;
                        break;
                    case "android.intent.action.SCREEN_ON":
                        flag = 1;
                        break;
                    case "com.jaltaren.customnotification.setting_change":
                        flag = 2;
                        break;
                    // Anything else in the filter, namely SET_WALLPAPER and WALLPAPER_CHANGED,
                    // gets 65535. That value fails both the 1 and 2 checks and falls through to
                    // loadWallpaper.
                    default:
                        flag = 65535;
                }

                if (flag != 0) {
                    if (flag == 1) {
                        // screenOn is set before the destroyed check, so time ticks count as
                        // active again even if the rest of this branch is skipped.
                        HomeActivity.this.screenOn = true;
                        if (HomeActivity.this.isDestroyed()) {
                            return;
                        }

                        HomeScreenView home = HomeActivity.this.homeView;
                        // The dock animates in at once unless both the lockscreen preference and
                        // the service check are true.
                        if (!Preferences.isLockscreenEnabled(home.getContext()) || !DeviceUtils.isServiceEnabled(home.getContext())) {
                            home.animateDockIn();
                        }

                        home.screenActive = true;
                        boolean hasWeatherWidget = false;
                        // Every page receives onResume. The scan for an EmptyWidgetData, or a
                        // ClockWidgetData with style 7, stops looking once one is found, but the
                        // remaining pages still get onResume.
                        for (SwipePageView pageView : home.pages) {
                            pageView.onResume();
                            if (!hasWeatherWidget && pageView instanceof AppGridView) {
                                for (AppSlotView launcherItemView : ((AppGridView) pageView).getArrLauncher()) {
                                    if (launcherItemView.getApps() instanceof EmptyWidgetData || launcherItemView.getApps() instanceof ClockWidgetData && ((ClockWidgetData) launcherItemView.getApps()).style == 7) {
                                        hasWeatherWidget = true;
                                        break;
                                    }
                                }
                            } else if (!hasWeatherWidget && pageView instanceof ControlPanelView) {
                                for (AppSlotView launcherItemView : ((ControlPanelView) pageView).getArrWidget()) {
                                    if (launcherItemView.getApps() instanceof EmptyWidgetData || launcherItemView.getApps() instanceof ClockWidgetData && ((ClockWidgetData) launcherItemView.getApps()).style == 7) {
                                        hasWeatherWidget = true;
                                        break;
                                    }
                                }
                            }
                        }

                        // Refresh the location for weather widgets once the stored weather is two hours old.
                        if (hasWeatherWidget && Math.abs(home.getContext().getSharedPreferences("sharedpreferences", 0).getLong("time_weather", -1L) - System.currentTimeMillis()) >= 7200000L) {
                            // When time_weather was never stored, its -1 default makes the
                            // difference huge, so the first screen-on always requests a location.
                            // Math.abs also makes a stored time in the future count as stale.
                            Make_Other.requestCurrentLocation(home.getContext(), new MultiCallback(home, 9));
                        }

                        // Every screen-on also runs refreshAll, which covers the time ticks
                        // skipped while the screen was off.
                        HomeActivity.refreshAll(HomeActivity.this);
                        return;
                    }

                    if (flag == 2) {
                        // For setting_change, data_id_notification selects the change: 4 sizes, 5
                        // theme, 6 label color, 7 finish. The values 0 to 3 are per-activity
                        // changes and also need data_pkg and data_class_name.
                        int notifyType = intent.getIntExtra("data_id_notification", 0);
                        if (notifyType == 4) {
                            // One extra carries two meanings, split at 10. Below 10 it is the
                            // label text size in pixels, as a percentage of screen width (unit 0
                            // of setTextSize is pixels); for example, 3.5 on a 1080 px screen
                            // gives 37.8 px. At 10 or above it goes to resizeIcon, and only on
                            // FolderItemView items. The default of -1 means absent.
                            float iconSize = intent.getFloatExtra("data_show_app", -1.0F);
                            if (iconSize != -1.0F) {
                                HomeScreenView home = homeView;
                                for (AppSlotView iconLabelView : home.dock.items) {
                                    if (iconSize < 10.0F) {
                                        iconLabelView.label.setTextSize(0, iconLabelView.getResources().getDisplayMetrics().widthPixels * iconSize / 100.0F);
                                    } else if (iconLabelView instanceof FolderItemView) {
                                        ((FolderItemView) iconLabelView).resizeIcon(iconSize);
                                    }
                                }

                                for (SwipePageView pageView : home.pages) {
                                    if (pageView instanceof AppGridView) {
                                        for (AppSlotView launcherItemView : ((AppGridView) pageView).items) {
                                            if (iconSize < 10.0F) {
                                                launcherItemView.label.setTextSize(0, launcherItemView.getResources().getDisplayMetrics().widthPixels * iconSize / 100.0F);
                                            } else if (launcherItemView instanceof FolderItemView) {
                                                ((FolderItemView) launcherItemView).resizeIcon(iconSize);
                                            }
                                        }
                                    }
                                }
                            }
                            return;
                        }

                        if (notifyType == 5) {
                            HomeScreenView home = homeView;
                            // On a theme change the top bar is re-rendered from the current
                            // wallpaper bitmap, and dock folders reload their icons using the
                            // darkTheme flag read from Preferences.
                            home.topBar.renderBitmap(home.wallpaperBitmap);
                            for (AppSlotView item : home.dock.getArrLaun()) {
                                if (item instanceof FolderItemView && item.getApps() instanceof FolderInfo) {
                                    FolderItemView folderItemView = (FolderItemView) item;
                                    folderItemView.darkTheme = Preferences.isThemeLauncher(home.getContext());
                                    if (folderItemView.apps instanceof FolderInfo) {
                                        folderItemView.loadFolderIcons((FolderInfo) folderItemView.apps);
                                    }
                                }
                            }

                            // Next, every page runs refreshTheme. The folder card color, the
                            // search view and, when it exists, the widget picker are then
                            // re-themed.
                            for (SwipePageView page : home.pages) {
                                page.refreshTheme();
                            }

                            home.folderView.updateCardColor();
                            AdViewHolder searchView = home.searchView;
                            boolean darkTheme = Preferences.isThemeLauncher(searchView.getContext());
                            searchView.applyTheme(darkTheme);
                            PageView widgetPicker = home.widgetPicker;
                            if (widgetPicker != null) {
                                widgetPicker.applyTheme();
                            }
                            return;
                        }

                        if (notifyType == 6) {
                            for (SwipePageView pageView : homeView.pages) {
                                if (pageView instanceof AppGridView) {
                                    AppGridView appGridView = (AppGridView) pageView;
                                    // The label color is read once per page and applied to every
                                    // item label on a grid page, or to every category label on the
                                    // library page. Other page types are left alone.
                                    int labelColor = Preferences.getLabelColor(appGridView.getContext());
                                    for (AppSlotView launcherItemView : appGridView.items) {
                                        launcherItemView.label.setTextColor(labelColor);
                                    }
                                    continue;
                                }

                                if (pageView instanceof AppLibraryPage) {
                                    AppLibraryPage appLibraryPage = (AppLibraryPage) pageView;
                                    int labelColor = Preferences.getLabelColor(appLibraryPage.getContext());
                                    for (AppCategory category : appLibraryPage.categories) {
                                        category.labelView.setTextColor(labelColor);
                                    }
                                }
                            }
                            return;
                        }

                        if (notifyType == 7) {
                            // Value 7 closes the home screen; onDestroy then unregisters every
                            // receiver.
                            HomeActivity.this.finish();
                            return;
                        }

                        String pkg = intent.getStringExtra("data_pkg");
                        String activityName = intent.getStringExtra("data_class_name");
                        // Both extras are required. If either is missing, handling ends silently
                        // at the final return of this branch.
                        if (pkg != null && activityName != null) {
                            if (notifyType == 0) {
                                // Type 0 with data_show_app true shows the activity again by
                                // adding the AppInfo that findActivity returns. With false it
                                // hides the activity: it is taken out of allApps and the dock,
                                // pages are told through onAppInfoChanged, the first empty grid
                                // page is removed and the layout is saved.
                                if (intent.getBooleanExtra("data_show_app", false)) {
                                    HomeScreenView home = homeView;
                                    AppInfo appInfo = AppInfoHelper.findActivity(home.getContext().getApplicationContext(), pkg, activityName);
                                    if (appInfo != null) {
                                        home.addApp(appInfo);
                                    }
                                    return;
                                }

                                HomeScreenView home = homeView;
                                for (AppInfo appInfo : home.allApps) {
                                    if (appInfo.packageName.equals(pkg) && appInfo.className.equals(activityName)) {
                                        home.allApps.remove(appInfo);
                                        break;
                                    }
                                }

                                AppGridLayout dockView = home.dock;
                                dockView.removeItem(pkg, activityName);
                                ArrayList<SwipePageView> pages = home.pages;
                                for (SwipePageView page : pages) {
                                    page.onAppInfoChanged(pkg, activityName);
                                }

                                for (SwipePageView page : pages) {
                                    if (page instanceof AppGridView) {
                                        AppGridView grid = (AppGridView) page;
                                        if (grid.isAppListEmpty()) {
                                            home.removePageIfEmpty(grid);
                                            break;
                                        }
                                    }
                                }

                                // Unlike the package-removal path, this save is not limited to
                                // DEFAULT mode.
                                LauncherAppDB.saveInBackground(home.getContext(), dockView, pages);
                                return;
                            }

                            if (notifyType == 1) {
                                // Type 1 renames an activity. A null or empty label is ignored;
                                // otherwise customLabel is set on the matching entries in allApps,
                                // the dock, the grid pages and the library categories, and folders
                                // receive renameApp.
                                String newLabel = intent.getStringExtra("data_show_app");
                                if (newLabel != null && !newLabel.isEmpty()) {
                                    HomeScreenView home = homeView;
                                    for (AppInfo appInfo : home.allApps) {
                                        if (appInfo.packageName.equals(pkg) && appInfo.className.equals(activityName)) {
                                            appInfo.customLabel = newLabel;
                                            break;
                                        }
                                    }

                                    AppGridLayout dockView = home.dock;
                                    // The dock loop ends at the first single-app item that matches
                                    // both package and class.
                                    for (AppSlotView item : dockView.items) {
                                        if (!(item.getApps() instanceof AppInfo)) {
                                            if (item.getApps() instanceof FolderInfo) {
                                                ((FolderInfo) item.getApps()).renameApp(pkg, activityName, newLabel);
                                            }
                                            continue;
                                        }

                                        AppInfo appInfo = (AppInfo) item.getApps();
                                        if (appInfo.packageName.equals(pkg) && appInfo.className.equals(activityName)) {
                                            appInfo.customLabel = newLabel;
                                            break;
                                        }
                                    }

                                    ArrayList<SwipePageView> pages = home.pages;
                                    for (SwipePageView page : pages) {
                                        if (page instanceof AppGridView) {
                                            // On each grid page, the first matching single-app
                                            // item gets the label and an updateLabel call to
                                            // redraw it, and the break then ends that page's loop.
                                            for (AppSlotView item : ((AppGridView) page).items) {
                                                if (item.getApps() instanceof AppInfo) {
                                                    AppInfo appInfo = (AppInfo) item.getApps();
                                                    if (appInfo.packageName.equals(pkg) && appInfo.className.equals(activityName)) {
                                                        appInfo.customLabel = newLabel;
                                                        item.updateLabel();
                                                        break;
                                                    }
                                                    continue;
                                                }

                                                if (item.getApps() instanceof FolderInfo) {
                                                    ((FolderInfo) item.getApps()).renameApp(pkg, activityName, newLabel);
                                                }
                                            }
                                            continue;
                                        }

                                        if (page instanceof AppLibraryPage) {
                                            for (AppCategory category : ((AppLibraryPage) page).categories) {
                                                for (AppInfo appInfo : category.apps) {
                                                    if (appInfo.packageName.equals(pkg) && appInfo.className.equals(activityName)) {
                                                        appInfo.customLabel = newLabel;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    LauncherAppDB.saveInBackground(home.getContext(), dockView, pages);
                                }
                                return;
                            }

                            if (notifyType == 2) {
                                HomeScreenView home = homeView;
                                // Type 2 changes an icon. iconType comes from data_icon_change
                                // with a default of 0, and iconPath from data_show_app; both are
                                // stored on the matching AppInfo. A folder redraws with
                                // refreshIcon only when changeIcon reports that it changed
                                // something.
                                int iconType = intent.getIntExtra("data_icon_change", 0);
                                String iconPath = intent.getStringExtra("data_show_app");
                                for (AppInfo appInfo : home.allApps) {
                                    if (appInfo.packageName.equals(pkg) && appInfo.className.equals(activityName)) {
                                        appInfo.iconPath = iconPath;
                                        appInfo.iconType = iconType;
                                        break;
                                    }
                                }

                                AppGridLayout dockView = home.dock;
                                ArrayList<AppSlotView> dockItems = dockView.items;
                                for (AppSlotView item : dockItems) {
                                    if (!(item.getApps() instanceof AppInfo)) {
                                        if (item.getApps() instanceof FolderInfo && ((FolderInfo) item.getApps()).changeIcon(iconType, pkg, activityName, iconPath)) {
                                            ((FolderItemView) item).refreshIcon();
                                        }
                                        continue;
                                    }

                                    AppInfo appInfo = (AppInfo) item.getApps();
                                    if (!appInfo.packageName.equals(pkg) || !appInfo.className.equals(activityName)) {
                                        continue;
                                    }

                                    appInfo.iconPath = iconPath;
                                    appInfo.iconType = iconType;
                                    // The index is taken before removal so the new view goes back
                                    // into the same slot. For example, an item at index 2 of 4 is
                                    // removed, leaving 3, and the new view is inserted at 2. The
                                    // view class follows iconType: 1 RotatingAppSlotView, 2
                                    // BitmapFolderView, anything else FolderItemView.
                                    int index = dockItems.indexOf(item);
                                    dockItems.remove(item);
                                    dockView.removeView(item);
                                    int type = appInfo.iconType;
                                    FolderItemView newItemView;
                                    if (type == 1) {
                                        newItemView = new RotatingAppSlotView(dockView.getContext());
                                    } else if (type == 2) {
                                        newItemView = new BitmapFolderView(dockView.getContext());
                                    } else {
                                        newItemView = new FolderItemView(dockView.getContext());
                                    }
                                    newItemView.setItemTouchResult(dockView.itemTouchResult);
                                                                        newItemView.setApps(appInfo);
                                    dockView.addItemView(newItemView, index, false);
                                    // The break is needed because dockItems was changed inside its
                                    // own for-each.
                                    break;
                                }

                                ArrayList<SwipePageView> pages = home.pages;
                                for (SwipePageView page : pages) {
                                    if (page instanceof AppGridView) {
                                        AppGridView grid = (AppGridView) page;
                                        ArrayList<AppSlotView> gridItems = grid.items;
                                        for (AppSlotView item : gridItems) {
                                            if (item.getApps() instanceof AppInfo) {
                                                AppInfo appInfo = (AppInfo) item.getApps();
                                                if (appInfo.packageName.equals(pkg) && appInfo.className.equals(activityName)) {
                                                    appInfo.iconPath = iconPath;
                                                    appInfo.iconType = iconType;
                                                    // This repeats the dock replacement on a grid page.
                                                    // The new view also takes the old view's touch
                                                    // listener and translation, so it appears at the
                                                    // same grid position.
                                                    int index = gridItems.indexOf(item);
                                                    gridItems.remove(item);
                                                    grid.removeView(item);
                                                    int type = appInfo.iconType;
                                                    FolderItemView newItemView;
                                                    if (type == 1) {
                                                        newItemView = new RotatingAppSlotView(grid.getContext());
                                                    } else if (type == 2) {
                                                        newItemView = new BitmapFolderView(grid.getContext());
                                                    } else {
                                                        newItemView = new FolderItemView(grid.getContext());
                                                    }
                                                    newItemView.setItemTouchResult(grid.listener);
                                                    newItemView.setApps(appInfo);
                                                    gridItems.add(index, newItemView);
                                                    newItemView.moveTo(item.getTranX(), item.getTranY(), false);
                                                    // Item size is a percentage of screen width: 23%
                                                    // wide and 24.4% high. On a 1080 px screen that is
                                                    // 248 × 263 px after the casts drop the fractions.
                                                    grid.addView(newItemView, (int) (grid.getResources().getDisplayMetrics().widthPixels * 23.0F / 100.0F), (int) (grid.getResources().getDisplayMetrics().widthPixels * 24.4F / 100.0F));
                                                    break;
                                                }
                                                continue;
                                            }

                                            if (item.getApps() instanceof FolderInfo && ((FolderInfo) item.getApps()).changeIcon(iconType, pkg, activityName, iconPath)) {
                                                ((FolderItemView) item).refreshIcon();
                                            }
                                        }
                                        continue;
                                    }

                                    if (page instanceof AppLibraryPage) {
                                        for (AppCategory category : ((AppLibraryPage) page).categories) {
                                            ArrayList<AppInfo> categoryApps = category.apps;
                                            for (AppInfo appInfo : categoryApps) {
                                                if (appInfo.packageName.equals(pkg) && appInfo.className.equals(activityName)) {
                                                    appInfo.iconPath = iconPath;
                                                    appInfo.iconType = iconType;
                                                    // Only the first seven apps of a category are shown as icons.
                                                    if (categoryApps.indexOf(appInfo) >= 7) {
                                                        break;
                                                    }
                                                    if (category.grid != null) {
                                                        category.refresh();
                                                        break;
                                                    }
                                                    category.refresh();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                LauncherAppDB.saveInBackground(home.getContext(), dockView, pages);
                                return;
                            }

                            if (notifyType == 3) {
                                // Type 3 moves an activity to another category, read from
                                // data_show_app; the default of -3 means absent. The first
                                // matching AppInfo in allApps takes the new number. Every library
                                // category that has an item category then either removes the app,
                                // when its number differs, or appends it.
                                int newCategory = intent.getIntExtra("data_show_app", -3);
                                if (newCategory != -3) {
                                    HomeScreenView home = homeView;
                                    AppInfo changedApp = null;
                                    for (AppInfo appInfo : home.allApps) {
                                        if (appInfo.packageName.equals(pkg) && appInfo.className.equals(activityName)) {
                                            appInfo.category = newCategory;
                                            changedApp = appInfo;
                                            break;
                                        }
                                    }

                                    if (changedApp != null) {
                                        for (AppCategory category : home.appLibrary.categories) {
                                            if (category.getItemCategory() != null) {
                                                if (category.getItemCategory().getCategory() != changedApp.category) {
                                                    category.removeApp(changedApp.packageName, changedApp.className);
                                                    continue;
                                                }

                                                ArrayList<AppInfo> categoryApps = category.apps;
                                                categoryApps.add(changedApp);
                                                // A refresh happens only when the category now holds
                                                // at most 7 apps and has a grid, because only the
                                                // first seven are shown as icons.
                                                if (categoryApps.size() <= 7 && category.grid != null) {
                                                    category.refresh();
                                                }
                                            }
                                        }

                                        (new Thread(new CategorySaver(home.getContext(), home.allApps))).start();
                                    }
                                    return;
                                }
                            }
                        }
                        return;
                    }

                    // Only the wallpaper actions, which carry flag 65535, reach this line.
                    HomeActivity.this.homeView.loadWallpaper();
                } else {
                    // On screen off, screenOn is cleared first so time ticks stop. The layout is
                    // reset only when the activity is neither destroyed nor resumed.
                    HomeActivity.this.screenOn = false;
                    if (!HomeActivity.this.isDestroyed() && !HomeActivity.this.isResumed) {
                        HomeScreenView home = HomeActivity.this.homeView;
                        View dockView = home.dock;
                        // The dock is pushed down by half of the second value from
                        // Preferences.getSizes; a value of 300 gives 150 px. pendingAction becomes
                        // 3 and screenActive becomes false.
                        dockView.setTranslationY(Preferences.getSizes(dockView.getContext())[1] / 2.0F);
                        home.pendingAction = 3;
                        home.screenActive = false;
                        ArrayList<SwipePageView> pages = home.pages;
                        // With exactly 2 pages nothing further is reset. Otherwise handleBack runs
                        // and a hidden page indicator becomes visible at full alpha (8 and 0 are
                        // View.GONE and View.VISIBLE).
                        if (pages.size() != 2) {
                            home.handleBack();
                            View indicatorView = home.pageIndicator;
                            if (indicatorView.getVisibility() == 8) {
                                indicatorView.setVisibility(0);
                                indicatorView.setAlpha(1.0F);
                            }

                            int pageIndex = home.pageIndex;
                            // On the first page the view swipes left. On the last page any library
                            // search overlay is hidden before swiping right, so the page that ends
                            // up current is never an edge page.
                            if (pageIndex == 0) {
                                home.onSwipeLeft();
                            } else if (pageIndex == pages.size() - 1) {
                                AppLibraryPage appLibraryPage = home.appLibrary;
                                if (appLibraryPage.isSearchVisible()) {
                                    appLibraryPage.searchOverlay.setVisibility(8);
                                }
                                home.onSwipeRight();
                            }

                            // pageIndex is read again after the swipe. The now-current page is set
                            // to double scale, fully transparent and raised by a fifth of the
                            // screen width, which is -216 px on a 1080 px screen.
                            View pageView = pages.get(home.pageIndex);
                            pageView.setScaleX(2.0F);
                            pageView.setScaleY(2.0F);
                            pageView.setAlpha(0.0F);
                            pageView.setTranslationY(-pageView.getResources().getDisplayMetrics().widthPixels / 5.0F);
                        }
                    }
                }
            }
        }
    };

    /**
     * These launchers are field initializers, so they register during construction, before the
     * activity starts, as registerForActivityResult requires. Registering after the activity has
     * started throws IllegalStateException. Each launcher keeps its own callback, which is why the
     * picker uses a separate launcher for each request.
     */
    public final ActivityResultLauncher<Intent> homeCallbackLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HomeCallback(this, 2));
    public final ActivityResultLauncher<Intent> resultHandlerLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 2));
    public final ActivityResultLauncher<Intent> widgetConfigureLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new WidgetConfigureCallback(this));
    public final ActivityResultLauncher<Intent> backgroundChooserLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiActionCallback(this));
    public final ActivityResultLauncher<Intent> pictureChooserLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HomeResultCallback(this));
    public final ActivityResultLauncher<Intent> galleryChooserLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ItemClickListener(this, 2));

    /**
     * Called from the time-tick receiver and on screen-on. Every page receives onEditEnd. When
     * Preferences.isScheduled is true, Service_Control is also started with data_id_notification
     * set to 13.
     */
    public static void refreshAll(HomeActivity homeActivity) {
        for (SwipePageView page : homeActivity.homeView.pages) {
            page.onEditEnd();
        }

        if (Preferences.isScheduled(homeActivity)) {
            Intent serviceIntent = new Intent(homeActivity, Service_Control.class);
            serviceIntent.putExtra("data_id_notification", 13);

            try {
                // startService throws IllegalStateException when the system refuses to start a
                // service from the background. The exception is swallowed, so the page refresh
                // above still counts and only the service step is lost.
                homeActivity.startService(serviceIntent);
            } catch (IllegalStateException ignored) {
            }
        }

    }

    public static void openImagePicker(HomeActivity homeActivity, int index) {
        Intent imagePickerIntent = (new Intent("android.intent.action.GET_CONTENT")).setType("image/*").addCategory("android.intent.category.OPENABLE").putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png"});
        ActionTracker.beforeStartActivity();
        // Each request opens its own chooser: 3 the background, 301 the picture, 302 the gallery.
        Intent chooser = Intent.createChooser(imagePickerIntent, homeActivity.getString(R.string.app_name));
        // Any other index still builds the chooser but launches nothing.
        if (index == 3) {
            homeActivity.backgroundChooserLauncher.launch(chooser);
        } else if (index == 301) {
            homeActivity.pictureChooserLauncher.launch(chooser);
        } else if (index == 302) {
            homeActivity.galleryChooserLauncher.launch(chooser);
        }
    }

    /**
     * When the provider declares a configure activity, that activity is started through
     * widgetConfigureLauncher with the widget id in the "appWidgetId" extra. A SecurityException
     * from launching it shows a toast and drops nothing. Without a configure activity, the widget
     * is dropped at once.
     */
    public final void bindAppWidget(int widgetId, AppWidgetProviderInfo providerInfo) {
        if (providerInfo.configure != null) {
            try {
                Intent intent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
                intent.setComponent(providerInfo.configure);
                intent.putExtra("appWidgetId", widgetId);
                ActionTracker.beforeStartActivity();
                this.widgetConfigureLauncher.launch(intent);
            } catch (SecurityException e) {
                Toast.makeText(this, R.string.err_widget, Toast.LENGTH_SHORT).show();
            }
        } else {
            this.homeView.dropPendingWidget(widgetId);
        }

    }

    public final void downloadAnimation(ArrayList<Mdl_Download> downloadList) {
        // The entry at downloadIndex sets the target folder: the app storage root plus "/anim/"
        // plus the entry's name. mkdirs creates any missing parent directories.
        Mdl_Download mdlDownload = downloadList.get(this.downloadIndex);
        String folderName = mdlDownload.getName();
        String downloadPath = Make_Other.getAppStorageRoot(this) + "/anim/" + folderName;
        File downloadFile = new File(downloadPath);
        if (!downloadFile.exists()) {
            downloadFile.mkdirs();
        }

        MutableLiveData<StorageResult<File>> callback = new MutableLiveData<>();
        // The LiveData is observed with this activity as lifecycle owner. DownloadObserver
        // therefore receives results only while the activity is at least started, and it is
        // removed when the activity is destroyed.
        callback.observe(this, new DownloadObserver(this, downloadList));
        String downloadMessage = mdlDownload.getName();
        // The dialog text changes only when its message view exists and the dialog is showing;
        // otherwise the name is not displayed.
        if (this.loadingDialog.messageView != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.messageView.setText(downloadMessage);
        }

        RemoteConfig configuration = AppContainer.Companion.getInstance().configuration;
        // The request URL is the base_server_url remote-config value, or its default, with
        // getData() appended directly and no separator added. The result goes into the folder
        // prepared above.
        StorageHelper.downloadZipFile(configuration.read("base_server_url",
                "https://assets.example") + mdlDownload.getData(), new File(downloadPath), callback);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 is Activity.RESULT_OK, so cancelled picks and results with null data
        // are ignored. Only request code 69 is handled.
        if (resultCode == -1 && data != null) {
            switch (requestCode) {
                case 69:
                    if (this.pickedImagePath != null) {
                        // The picked image goes to the first of three targets: a PhotoSettingCard
                        // held as dragIconView, then an attached widget editor, then the widget
                        // panel cast to DalnoMex.
                        IconDragView dragIconView = this.homeView.dragIconView;
                        if (dragIconView != null && dragIconView instanceof PhotoSettingCard) {
                            PhotoSettingCard card = (PhotoSettingCard) dragIconView;
                            ArrayList<String> photoPaths = card.photoPaths;
                            // The path is appended and the adapter is told about position size-1;
                            // with 3 paths that is position 2. A scroll to the end follows after
                            // 500 ms, and clearing dragIconView keeps the next result from landing
                            // on this card again.
                            photoPaths.add(this.pickedImagePath);
                            int position = photoPaths.size() - 1;
                            card.photoAdapter.notifyItemInserted(position);
                            (new Handler()).postDelayed(new ScrollToEndTask(card), 500L);
                            this.homeView.dragIconView = null;
                        } else if (this.homeView.widgetEditor != null && this.homeView.rootLayout.indexOfChild(this.homeView.widgetEditor) != -1) {
                            WidgetEditorView editorView = this.homeView.widgetEditor;
                            int currentTab = editorView.currentTab;
                            // In the editor, the bgcolor tab receives the image as a
                            // Mdl_Background with a null first argument. The avatar tab selects
                            // the image and adds it to the avatar list.
                            if (currentTab == R.string.bgcolor) {
                                editorView.onBackgroundSelected(0, new Mdl_Background(null, this.pickedImagePath));
                            } else if (currentTab == R.string.avatar) {
                                editorView.onImageSelected(this.pickedImagePath);
                                AvatarAdapter avatarAdapter = editorView.avatarAdapter;
                                ArrayList<String> avatarPaths = avatarAdapter.avatarPaths;
                                avatarPaths.add(this.pickedImagePath);
                                avatarAdapter.notifyItemInserted(avatarPaths.size());
                            }
                        } else {
                            DalnoMex card = (DalnoMex) this.homeView.widgetPanel;
                            ArrayList<String> displayedPhotos = card.displayedPhotos;
                            displayedPhotos.add(this.pickedImagePath);
                            int position = displayedPhotos.size() - 1;
                            card.photoAdapter.notifyItemInserted(position);
                            (new Handler()).postDelayed(new app.dalnomex.ScrollToEndTask(card), 500L);
                            // A DalnoMex whose widget data has size 8 loads the image into
                            // previewStyle8 and keeps it in photosForStyle8. Any other size loads
                            // it into two previews and keeps it in savedPhotos.
                            if (card.widgetData.getSize() == 8) {
                                Glide.with(card.getContext()).load(this.pickedImagePath).into(card.previewStyle8);
                                card.photosForStyle8.add(this.pickedImagePath);
                            } else {
                                Glide.with(card.getContext()).load(this.pickedImagePath).into(card.previewStyle4);
                                Glide.with(card.getContext()).load(this.pickedImagePath).into(card.previewStyleDefault);
                                card.savedPhotos.add(this.pickedImagePath);
                            }
                        }
                    } else {
                        Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen counts as on from creation, so time ticks refresh the pages before any
        // SCREEN_ON broadcast arrives.
        this.screenOn = true;
        ContextHelper.init(this);
        this.getWindow().setStatusBarColor(0);
        this.getWindow().setNavigationBarColor(Color.parseColor("#01ffffff"));
        RelativeLayout homeRootLayout = new RelativeLayout(this);
        this.loadingDialog = new LoadingDialog(this);
        this.homeView = new HomeScreenView(this);
        this.homeView.setOrgResult(this.orgResultCallback);
        HomeScreenView home = this.homeView;
        // The dialog is shown before the load thread starts. AppLoadTask fills appList off the
        // main thread and reports through a Handler on the main looper, so AppsLoadedHandler and
        // the grid builder run on the UI thread.
        this.loadingDialog.show();
        Context appContext = home.getContext().getApplicationContext();
        LauncherGridBuilder builder = new LauncherGridBuilder(home);
        ArrayList appList = new ArrayList<>();
        (new Thread(new AppLoadTask(appContext, appList, home, new Handler(Looper.getMainLooper(), new AppsLoadedHandler(appContext, builder, appList))))).start();
        this.homeView.setRlAll(homeRootLayout);
        // A size of -1 in both dimensions is MATCH_PARENT, so the home view fills the root layout
        // before it becomes the content view.
        homeRootLayout.addView(this.homeView, -1, -1);
        this.setContentView(homeRootLayout);
        IntentFilter screenIntentFilter = new IntentFilter("android.intent.action.SET_WALLPAPER");
        screenIntentFilter.addAction("android.intent.action.WALLPAPER_CHANGED");
        screenIntentFilter.addAction("android.intent.action.SCREEN_ON");
        screenIntentFilter.addAction("android.intent.action.SCREEN_OFF");
        screenIntentFilter.addAction("com.jaltaren.customnotification.setting_change");
        // Only this receiver is not exported. The package, shortcut and time receivers below are
        // exported, which lets them receive broadcasts sent from outside the app.
        ContextCompat.registerReceiver(this, this.screenStateReceiver, screenIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter packageIntentFilter = new IntentFilter();
        // Package broadcasts carry a package: data URI, so the filter must declare this scheme or
        // none of the three actions would match.
        packageIntentFilter.addDataScheme("package");
        packageIntentFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        packageIntentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageIntentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        ContextCompat.registerReceiver(this, this.packageChangeReceiver, packageIntentFilter, ContextCompat.RECEIVER_EXPORTED);
        this.installShortcutReceiver = new InstallSC_Rec();
        ContextCompat.registerReceiver(this, this.installShortcutReceiver, new IntentFilter("com.android.launcher.action.INSTALL_SHORTCUT"), ContextCompat.RECEIVER_EXPORTED);
        this.uninstallShortcutReceiver = new UninstallSC_Rec();
        ContextCompat.registerReceiver(this, this.uninstallShortcutReceiver, new IntentFilter("com.android.launcher.action.UNINSTALL_SHORTCUT"), ContextCompat.RECEIVER_EXPORTED);
        IntentFilter timeIntentFilter = new IntentFilter();
        timeIntentFilter.addAction("android.intent.action.TIME_SET");
        timeIntentFilter.addAction("android.intent.action.TIME_TICK");
        ContextCompat.registerReceiver(this, this.timeTickReceiver, timeIntentFilter, ContextCompat.RECEIVER_EXPORTED);
        // Registered with LocalBroadcastManager, unlike the others, so onDestroy must unregister
        // it through the same manager.
        if (!this.changeNotificationReceiver.isOrderedBroadcast()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.jaltaren.customnotification.change_notification");
            intentFilter.addAction("com.jaltaren.customnotification.anim_lock");
            LocalBroadcastManager.getInstance(this).registerReceiver(this.changeNotificationReceiver, intentFilter);
        }

        this.appWidgetManager = AppWidgetManager.getInstance(this.getApplicationContext());
        // The widget host starts listening in onStart and onResume and stops in onDestroy.
        this.appWidgetHost = new LauncherWidgetHost(this.getApplicationContext());
        this.handler = new Handler();
        // A callback constructed as enabled consumes every back press. The default behavior of
        // finishing the activity never runs; homeView.handleBack decides instead.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (HomeActivity.this.homeView != null) {
                    HomeActivity.this.homeView.handleBack();
                }

            }
        });
    }

    @Override
    public final void onDestroy() {
        // The dialog is cancelled while its window still exists, so it is not left showing after
        // destruction.
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.cancel();
        }

        // Any exception from stopListening is swallowed, so the receiver unregistering below still
        // runs.
        try {
            if (this.appWidgetHost != null) {
                this.appWidgetHost.stopListening();
            }
        } catch (Exception ignored) {
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.changeNotificationReceiver);

        super.onDestroy();
        // Each call matches one registration in onCreate. unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, so the two lists must
        // change together.
        this.unregisterReceiver(this.screenStateReceiver);

        this.unregisterReceiver(this.packageChangeReceiver);

        this.unregisterReceiver(this.installShortcutReceiver);

        this.unregisterReceiver(this.uninstallShortcutReceiver);

        this.unregisterReceiver(this.timeTickReceiver);

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A MAIN intent delivered while the activity runs, without flag bit 4194304 and with
        // homeView present, starts the overlay cleanup.
        if ("android.intent.action.MAIN".equals(intent.getAction()) && (intent.getFlags() & 4194304) != 4194304 && this.homeView != null) {
            // Becomes false once any overlay is closed. That blocks the swipe on the last page and
            // the final scroll to page 1.
            boolean nothingClosed = true;
            if (this.homeView.widgetEditor != null && this.homeView.rootLayout.indexOfChild(this.homeView.widgetEditor) != -1) {
                this.homeView.widgetEditor.close();
                nothingClosed = false;
            }

            if (this.homeView.renameView != null && this.homeView.rootLayout.indexOfChild(this.homeView.renameView) != -1) {
                this.homeView.renameView.close();
                nothingClosed = false;
            }

            if (this.homeView.textInputView != null && this.homeView.rootLayout.indexOfChild(this.homeView.textInputView) != -1) {
                this.homeView.textInputView.hide();
                nothingClosed = false;
            }

            if (this.homeView.settingCardPanel != null && this.homeView.rootLayout.indexOfChild(this.homeView.settingCardPanel) != -1) {
                this.homeView.settingCardPanel.dismiss();
                nothingClosed = false;
            }

            if (this.homeView.widgetPanel != null && this.homeView.indexOfChild(this.homeView.widgetPanel) != -1) {
                this.homeView.widgetPanel.hideView(false);
                nothingClosed = false;
            }

            if (this.homeView.indexOfChild(this.homeView.widgetPicker) != -1) {
                this.homeView.widgetPicker.hide();
                nothingClosed = false;
            }

            if (this.homeView.rootLayout.indexOfChild(this.homeView.searchView) != -1) {
                this.homeView.searchView.hide();
                nothingClosed = false;
            }

            // On the last page, an open library search or library panel is closed first. Only when
            // nothing at all has been closed does the view swipe right, and that swipe also counts
            // as something closed.
            if (this.homeView.pageIndex == this.homeView.pages.size() - 1) {
                AppLibraryPage appLibraryPage = this.homeView.appLibrary;
                boolean searchOpen = appLibraryPage.searchOverlay.getVisibility() == 0;
                if (searchOpen) {
                    appLibraryPage.searchBar.close(true);
                }

                if (searchOpen) {
                    nothingClosed = false;
                }

                if (this.homeView.libraryPanel != null && this.homeView.rootLayout.indexOfChild(this.homeView.libraryPanel) != -1) {
                    HomeScreenView.LibraryListener libraryListener = (HomeScreenView.LibraryListener) this.homeView.libraryPanel.showLibraryResult;
                    libraryListener.onLibraryClosed();
                    nothingClosed = false;
                }

                // This check reflects only the overlays handled so far; the shortcut menu, folder
                // and RING mode checks come later.
                if (nothingClosed) {
                    this.homeView.onSwipeRight();
                    nothingClosed = false;
                }
            }

            // The shortcut menu is dismissed with an ActionRunnable. An open folder closes, and
            // RING mode returns to DEFAULT; each of these counts as something closed.
            if (this.homeView.rootLayout.indexOfChild(this.homeView.shortcutMenu) != -1) {
                LauncherItemView shortcutMenu = this.homeView.shortcutMenu;
                shortcutMenu.dismiss(new ActionRunnable(shortcutMenu, 2));
                nothingClosed = false;
            }

            if (this.homeView.indexOfChild(this.homeView.folderView) != -1) {
                this.homeView.folderView.close();
                nothingClosed = false;
            }

            if (this.homeView.mode == ViewMode.RING) {
                this.homeView.setStatusView(ViewMode.DEFAULT);
                nothingClosed = false;
            }

            // Only when nothing was closed and edit mode is on does the view scroll to page 1.
            if (nothingClosed && this.homeView.editMode) {
                this.homeView.scrollToPage(1);
            }

        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.isResumed = false;
        // If the activity resumes within 300 ms, onResume removes this task and edit mode stays as
        // it was. Otherwise PauseTask calls setEditMode(false).
        this.handler.postDelayed(this.pauseDelayTask, 300L);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.isResumed = true;
        this.handler.removeCallbacks(this.pauseDelayTask);
        // Every resume switches edit mode on. The widget host also listens here, not only in
        // onStart.
        this.homeView.setEditMode(true);
        if (this.appWidgetHost != null) {
            this.appWidgetHost.startListening();
        }

    }

    @Override
    public final void onStart() {
        // The host starts listening before super.onStart; onResume calls startListening again.
        if (this.appWidgetHost != null) {
            this.appWidgetHost.startListening();
        }

        super.onStart();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The system UI visibility flags are reapplied each time the window regains focus.
            this.getWindow().getDecorView().setSystemUiVisibility(4866);
        }

    }


    /**
     * Runs 300 ms after the home is paused (another app came to the front): open folders close
     * and edit mode ends.
     */
    public static final class PauseTask implements Runnable {
        /**
         * A strong reference to the activity. A queued task keeps the activity reachable until it
         * runs or onResume removes it.
         */
        public final HomeActivity activity;

        public PauseTask(HomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {
            // The view is checked for null before edit mode is switched off.
            if (activity.homeView != null) {
                activity.homeView.setEditMode(false);
            }
        }
    }
}
