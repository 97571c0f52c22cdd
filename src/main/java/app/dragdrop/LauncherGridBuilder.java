/*
 * Builds the launcher's home screen once the installed-app list arrives through onAppsLoaded. It
 * sizes the grid, fills the dock and the app grid pages, then lays out the app library, dock, edit
 * buttons, hidden drag targets, search panel and control-panel widgets. On first start it picks
 * dock apps from the default SMS, dialer, gallery, browser and camera handlers, then saves the new
 * layout. Otherwise it restores the dock, pages and widgets from LauncherAppDB and adds apps that
 * remain in the loaded list. All views are attached to the HomeScreenView held in screen, whose
 * fields the method reads and fills.
 */
package app.dragdrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.telecom.TelecomManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltaren.customnotification.AppDB.Data.Save_Data;
import com.jaltaren.customnotification.AppDB.LauncherAppDB;
import com.jaltaren.customnotification.AppModel.Mdl_Category;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.HomeActivity;
import com.jaltaren.customnotification.HomeActivityHost;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.colorpicker.AppSearchAdapter;
import app.cards.AdDialogView;
import app.cards.AppSlotView;
import app.cards.AppWidgetCard;
import app.cards.CardItemView;
import app.cards.CardDragListener;
import app.cards.CardListener;
import app.cards.ClockCard;
import app.cards.ContactCard;
import app.cards.PhotoCard;
import app.cards.WeatherCard;
import app.controlcenter.ui.AppGridLayout;
import app.model.WidgetInfo;
import app.model.AppInfo;
import app.model.FolderInfo;
import library.AppCategory;
import library.AppDrawerView;
import app.controlcenter.pages.AppGridView;
import app.controlcenter.pages.AppLibraryPage;
import app.controlcenter.pages.ControlPanelView;
import app.controlcenter.pages.SwipePageView;
import binding.BindingFactory;
import scrolllisteners.ScrollChangeListener;
import search.AdViewHolder;
import search.CancelClickListener;
import search.ContactResultListener;
import search.MicClickListener;
import search.SearchTextWatcher;
import searchui.AppSearchSection;
import searchui.ContactsSection;
import searchui.SearchEnginesSection;
import searchui.SuggestionsSection;
import sizing.SizeCalculator;
import support.AppsLoadListener;
import utils.DeviceUtils;
import app.ui.ClickIconView;
import app.widgetdata.AppShortcutData;
import app.widgetdata.AvatarStyle;
import app.widgetdata.CalendarStyle;
import app.widgetdata.ClockWidgetData;
import app.widgetdata.ContactListData;
import app.widgetdata.EmptyWidgetData;
import app.widgetdata.PhotoData;
import app.widgetdata.WorldClockStyle;

/**
 * Turns the loaded app list into views on one HomeScreenView. Its only state is that view, so each
 * call adds its pages and child views to whatever the view already holds.
 */
public final class LauncherGridBuilder implements AppsLoadListener {
    /**
     * The home screen that every view built here is added to. onAppsLoaded reads and writes its
     * pages, dock, allApps, rowIndex and pageIndex fields.
     */
    public final HomeScreenView screen;

    public LauncherGridBuilder(HomeScreenView homeScreenView) {
        this.screen = homeScreenView;
    }

    /**
     * Builds everything in a fixed order: sizes and row count first, then dock and grid pages,
     * library, dock placement, drag targets, search panel and widgets. Later steps read rowIndex,
     * sizes[2], pages and allApps as set by earlier ones, so moving a step up can leave it working
     * on unset values.
     */
    @Override
    public final void onAppsLoaded(ArrayList<AppInfo> loadedApps, ArrayList<AppInfo> appList) {
        HomeScreenView homeScreenView = this.screen;
        HomeActivityHost homeOwner = (HomeActivityHost) homeScreenView.homeOwner;
        HomeActivity homeActivity = homeOwner.homeActivity;
        // The loading dialog is dismissed only while the activity is alive and the dialog is
        // showing, so a callback arriving after destruction leaves the dialog alone.
        if (!homeActivity.isDestroyed() && homeActivity.loadingDialog.isShowing()) {
            homeActivity.loadingDialog.cancel();
        }
        // sizes holds width, height and status-bar height. A zero in slot 2 means they were never
        // measured, so they are measured now from the window and stored for later starts.
        int[] sizes = Preferences.getSizes(homeScreenView.getContext());
        Arrays.toString(sizes);
        if (sizes[2] == 0) {
            Rect rect = new Rect();
            Window window = ((Activity) homeScreenView.getContext()).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            // The status-bar height is the distance between the top of the content view and the
            // top of the visible display frame; abs keeps it positive whichever of the two is
            // lower.
            int statusBarHeight = Math.abs(window.findViewById(android.R.id.content).getTop() - rect.top);
            sizes[0] = homeScreenView.getWidth();
            sizes[1] = homeScreenView.getHeight();
            sizes[2] = statusBarHeight;
            Preferences.setSizes(homeScreenView.getContext(), sizes);
        }
        // Rows fit the space left after the status bar and 44.8% of the width, and each row is
        // 24.4% of the width tall. Example: width 1080, height 2340, status bar 80 gives 2340 - 80
        // - 483.84 = 1776.16; dividing by 263.52 gives 6.74, so 6 rows.
        float height = (homeScreenView.getHeight() - sizes[2]) - ((homeScreenView.screenWidth * 44.8f) / 100.0f);
        int screenWidth = homeScreenView.screenWidth;
        homeScreenView.rowIndex = (int) (height / ((screenWidth * 24.4d) / 100.0d));
        // The row count is capped at 6. A zero or negative result, such as on a view not yet
        // measured or a very short screen, also falls back to 6.
        if (homeScreenView.rowIndex > 6) {
            homeScreenView.rowIndex = 6;
        } else if (homeScreenView.rowIndex <= 0) {
            homeScreenView.rowIndex = 6;
        }
        // all_page in the Preferences file is the saved page count. A missing key gives -1, which
        // selects the first-start branch; any other value selects the restore branch.
        int pageCount = homeScreenView.getContext().getSharedPreferences("Preferences", 0).getInt("all_page", -1);
        ArrayList<SwipePageView> pages = homeScreenView.pages;
        CardListener itemDragListener = homeScreenView.itemDragListener;
        SwipeTouchListener swipeTouchListener = homeScreenView.swipeHandler;
        AppGridLayout appGridLayout = homeScreenView.dock;
        if (pageCount == -1) {
            // In this branch allApps is the loaded list itself, so dock apps and the apps later
            // put into the folder all stay in it.
            homeScreenView.allApps = loadedApps;
            // Holds candidate dock packages in lookup order. Each lookup below sits in its own try
            // block, so a failing or missing handler only leaves that package out.
            ArrayList<String> dockPackages = new ArrayList<>();
            String smsPackage = null;
            try {
                smsPackage = Telephony.Sms.getDefaultSmsPackage(homeScreenView.getContext());
            } catch (Exception ignored) {
            }
            if (smsPackage != null && !smsPackage.isEmpty()) {
                dockPackages.add(smsPackage);
            }
            String dialerPackage;
            try {
                TelecomManager telecomManager;
                // From Android M the telecom service names the default dialer. Older versions, or
                // a missing telecom service, fall back to the first activity that handles DIAL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && (telecomManager = (TelecomManager) homeScreenView.getContext().getSystemService(Context.TELECOM_SERVICE)) != null) {
                    dialerPackage = telecomManager.getDefaultDialerPackage();
                } else {
                    ArrayList<String> dialerPackages = new ArrayList<>();
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.DIAL");
                    List<ResolveInfo> dialers = homeScreenView.getContext().getPackageManager().queryIntentActivities(intent, 0);
                    if (dialers != null && dialers.size() != 0) {
                        for (ResolveInfo info : dialers) {
                            dialerPackages.add(info.activityInfo.applicationInfo.packageName);
                        }
                        if (dialerPackages.size() > 0) {
                            dialerPackage = dialerPackages.get(0);
                        } else {
                            dialerPackage = null;
                        }
                    } else {
                        dialerPackage = null;
                    }
                }
            } catch (Exception e) {
                dialerPackage = null;
            }
            if (dialerPackage != null && !dialerPackage.isEmpty()) {
                dockPackages.add(dialerPackage);
            }
            String galleryProcess = null;
            try {
                PackageManager packageManager = homeScreenView.getContext().getPackageManager();
                // The gallery entry is the process name of the first activity able to pick an
                // image, taken as returned by queryIntentActivities.
                Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                List<ResolveInfo> galleries = packageManager.queryIntentActivities(pickIntent, 64);
                if (galleries != null) {
                    Iterator<ResolveInfo> iterator = galleries.iterator();
                    if (iterator.hasNext()) {
                        galleryProcess = iterator.next().activityInfo.processName;
                    }
                }
            } catch (Exception ignored) {
            }
            if (galleryProcess != null && !galleryProcess.isEmpty()) {
                dockPackages.add(galleryProcess);
            }
            String browserPackage = null;
            try {
                PackageManager packageManager = homeScreenView.getContext().getPackageManager();
                // resolveActivity picks the default handler for an http link. If nothing resolves,
                // the exception from reading the null result is caught and no browser is added.
                browserPackage = packageManager.resolveActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://")), PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
            } catch (Exception ignored) {
            }
            if (browserPackage != null && !browserPackage.isEmpty()) {
                dockPackages.add(browserPackage);
            }
            // The camera is looked up only while fewer than four candidates were found, matching
            // the four-item dock checked below.
            if (dockPackages.size() < 4) {
                String cameraPackage;
                try {
                    PackageManager packageManager = homeScreenView.getContext().getPackageManager();
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    List<ResolveInfo> cameras = packageManager.queryIntentActivities(captureIntent, 0);
                    if (cameras != null && cameras.size() > 0) {
                        Iterator<ResolveInfo> iterator = cameras.iterator();
                        cameraPackage = null;
                        if (iterator.hasNext()) {
                            cameraPackage = iterator.next().activityInfo.packageName;
                        }
                    } else {
                        cameraPackage = null;
                    }
                } catch (Exception e) {
                    cameraPackage = null;
                }
                if (cameraPackage != null && !cameraPackage.isEmpty()) {
                    dockPackages.add(cameraPackage);
                }
            }
            // Apps from packages containing com.google.android are gathered into this folder
            // instead of onto the pages.
            FolderInfo folderInfo = new FolderInfo(homeScreenView.getContext().getString(R.string.new_folder));
            // Counts apps placed on grid pages and drives the page breaks below. Dock and folder
            // apps are not counted.
            int placedCount = 0;
            for (int index = 0; index < loadedApps.size(); index++) {
                boolean addedToDock = false;
                // Matching stops once the dock holds four items. Because the loop walks
                // loadedApps, the dock order follows the loaded list, not the order in which the
                // candidates were found.
                if (appGridLayout.items.size() != 4) {
                    Iterator<String> iterator = dockPackages.iterator();
                    while (iterator.hasNext()) {
                        String packageName = iterator.next();
                        if (packageName.equals(loadedApps.get(index).packageName)) {
                            appGridLayout.addApp(loadedApps.get(index));
                            // Removing the match keeps a second app with the same package out of
                            // the dock. The break right after it means the iterator is never
                            // advanced over the changed list.
                            dockPackages.remove(packageName);
                            addedToDock = true;
                            break;
                        }
                    }
                }
                if (!addedToDock) {
                    if (loadedApps.get(index).packageName.contains("com.google.android")) {
                        AppInfo googleApp = loadedApps.get(index);
                        folderInfo.apps.add(googleApp);
                    } else {
                        // A new page starts for the first placed app, again for the fourth, and
                        // whenever the last page has no room for the app's size. Example: the
                        // first new page gets placed apps 1 to 3, and the fourth opens another
                        // page that fills until hasFreeSpace fails. Short-circuiting means the
                        // last page is only checked when placedCount is neither 0 nor 3.
                        if (placedCount == 0 || placedCount == 3 || !((AppGridView) pages.get(pages.size() - 1)).hasFreeSpace(loadedApps.get(index).getSize())) {
                            AppGridView appGridView = new AppGridView(homeScreenView.getContext());
                            appGridView.setOnSwipeTouchListener(swipeTouchListener);
                            appGridView.setRow(homeScreenView.rowIndex);
                            appGridView.setEditing(true);
                            appGridView.marginTop = sizes[2];
                            appGridView.listener = itemDragListener;
                            // Each page fills the home screen (-1 is MATCH_PARENT) and gets the
                            // swipe and drag listeners, the row count and the status-bar top
                            // margin computed above.
                            homeScreenView.addView(appGridView, -1, -1);
                            pages.add(appGridView);
                        }
                        placedCount++;
                        ((AppGridView) pages.get(pages.size() - 1)).createItemView(loadedApps.get(index));
                    }
                }
            }
            ((AppGridView) pages.get(1)).createItemView(folderInfo);
            // Saves the dock and every page, including the folder just placed on the page at pages
            // index 1.
            LauncherAppDB.saveInBackground(homeScreenView.getContext(), appGridLayout, pages);
        } else {
            // Restore branch: dock entries are rebuilt from saved app or folder data matched
            // against loadedApps, and entries without a match are skipped.
            ArrayList<Save_Data> dockItems = LauncherAppDB.loadBottomView(homeScreenView.getContext());
            appGridLayout.itemTouchResult = itemDragListener;
            if (dockItems != null) {
                for (Save_Data saved : dockItems) {
                    if (saved != null) {
                        if (saved.sdAppData != null) {
                            AppInfo app = LauncherAppDB.takeMatchingApp(saved.sdAppData, loadedApps);
                            if (app != null) {
                                appGridLayout.addApp(app);
                            }
                        } else if (saved.sdfolderData != null) {
                            FolderInfo folder = LauncherAppDB.buildFolder(saved.sdfolderData, loadedApps);
                            if (folder != null) {
                                appGridLayout.addApp(folder);
                            }
                        }
                    }
                }
            }
            // Creates one grid page per saved page, set up like the first-start pages and filled
            // from its saved entries at their stored x and y cells.
            for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                AppGridView appGridView = new AppGridView(homeScreenView.getContext());
                appGridView.setOnSwipeTouchListener(swipeTouchListener);
                appGridView.setRow(homeScreenView.rowIndex);
                appGridView.setEditing(true);
                appGridView.marginTop = sizes[2];
                appGridView.listener = itemDragListener;
                homeScreenView.addView(appGridView, -1, -1);
                ArrayList<Save_Data> pageItems = LauncherAppDB.loadPage(pageIndex, homeScreenView.getContext());
                if (pageItems != null) {
                    for (Save_Data saved : pageItems) {
                        // A saved entry is an app, a folder, or otherwise a widget.
                        if (saved.sdAppData != null) {
                            AppInfo app = LauncherAppDB.takeMatchingApp(saved.sdAppData, loadedApps);
                            if (app != null) {
                                appGridView.addItem(app).moveTo(saved.sd_x, saved.sd_y, false);
                            }
                        } else if (saved.sdfolderData != null) {
                            FolderInfo folder = LauncherAppDB.buildFolder(saved.sdfolderData, loadedApps);
                            if (folder != null) {
                                appGridView.addItem(folder).moveTo(saved.sd_x, saved.sd_y, false);
                            }
                        } else {
                            // For a widget, the first non-null field among the eight widget fields
                            // is used, checked in this order.
                            WidgetInfo data = null;
                            if (saved.MWBattery != null) {
                                data = saved.MWBattery;
                            } else if (saved.MWCalendar != null) {
                                data = saved.MWCalendar;
                            } else if (saved.MWClock != null) {
                                data = saved.MWClock;
                            } else if (saved.MWColorClock != null) {
                                data = saved.MWColorClock;
                            } else if (saved.MWPhoto != null) {
                                data = saved.MWPhoto;
                            } else if (saved.MWWeather != null) {
                                data = saved.MWWeather;
                            } else if (saved.MWSystem != null) {
                                data = saved.MWSystem;
                            } else if (saved.MWContact != null) {
                                data = saved.MWContact;
                            }
                            if (data != null) {
                                CardItemView view = null;
                                // A widget is built only if the page has room for its size.
                                // Otherwise view stays null and the saved widget is not shown.
                                if (appGridView.hasFreeSpace(data.getSize())) {
                                    // The card class follows the data type: calendar, avatar,
                                    // photo and clock-widget styles share PhotoCard. Data matching
                                    // none of these branches gets no card.
                                    if ((data instanceof CalendarStyle) || (data instanceof AvatarStyle) || (data instanceof PhotoData) || (data instanceof ClockWidgetData)) {
                                        view = new PhotoCard(appGridView.getContext());
                                    } else if (data instanceof WorldClockStyle) {
                                        view = new ClockCard(appGridView.getContext());
                                    } else if (data instanceof EmptyWidgetData) {
                                        view = new WeatherCard(appGridView.getContext());
                                    } else if (data instanceof AppShortcutData) {
                                        view = new AppWidgetCard(appGridView.getContext());
                                    } else if (data instanceof ContactListData) {
                                        view = new ContactCard(appGridView.getContext());
                                    }
                                    if (view != null) {
                                        view.setApps(data);
                                        view.setSpinning(true);
                                        view.setItemTouchResult(appGridView.listener);
                                        // A widget card is added to items and laid out directly,
                                        // instead of going through addItem as apps and folders do.
                                        appGridView.items.add(view);
                                        appGridView.layoutItemView(view);
                                        if (data instanceof AppShortcutData) {
                                            appGridView.listener.onCardRemoved((AppWidgetCard) view);
                                        }
                                    }
                                }
                                if (view != null) {
                                    // The card moves to its saved cell only after it has been laid
                                    // out.
                                    view.moveTo(saved.sd_x, saved.sd_y, false);
                                }
                            }
                        }
                    }
                }
                // The page's saved matrix is set after all its items are placed and before the
                // page joins pages.
                appGridView.setMatrixApp(LauncherAppDB.loadMatrix(pageIndex, homeScreenView.getContext()));
                pages.add(appGridView);
                // Apps on this page, including those inside folders, are appended to allApps,
                // which later feeds the drawer and the library categories.
                for (AppSlotView slot : appGridView.getArrLauncher()) {
                    if (slot.getApps() instanceof AppInfo) {
                        homeScreenView.allApps.add((AppInfo) slot.getApps());
                    } else if (slot.getApps() instanceof FolderInfo) {
                        homeScreenView.allApps.addAll(((FolderInfo) slot.getApps()).apps);
                    }
                }
            }
            // Whatever loadedApps still holds after restoration goes onto new pages. The first
            // such app always opens a new page, and later ones do so only when the last page is
            // full. The save here passes a null dock, so only the pages are written.
            if (loadedApps.size() > 0) {
                for (int index = 0; index < loadedApps.size(); index++) {
                    if (index == 0 || !((AppGridView) pages.get(pages.size() - 1)).hasFreeSpace(loadedApps.get(index).getSize())) {
                        AppGridView appGridView = new AppGridView(homeScreenView.getContext());
                        appGridView.setOnSwipeTouchListener(swipeTouchListener);
                        appGridView.setRow(homeScreenView.rowIndex);
                        appGridView.setEditing(true);
                        appGridView.marginTop = sizes[2];
                        appGridView.listener = itemDragListener;
                        homeScreenView.addView(appGridView, -1, -1);
                        pages.add(appGridView);
                    }
                    AppGridView lastPage = (AppGridView) pages.get(pages.size() - 1);
                    AppInfo app = loadedApps.get(index);
                    lastPage.createItemView(app);
                    homeScreenView.allApps.add(app);
                }
                LauncherAppDB.saveInBackground(homeScreenView.getContext(), null, pages);
            }
            // Dock apps are appended last, after page apps and newly placed apps, expanding
            // folders the same way.
            for (AppSlotView slot : appGridLayout.getArrLaun()) {
                if (slot.getApps() instanceof AppInfo) {
                    homeScreenView.allApps.add((AppInfo) slot.getApps());
                } else if (slot.getApps() instanceof FolderInfo) {
                    homeScreenView.allApps.addAll(((FolderInfo) slot.getApps()).apps);
                }
            }
        }
        AppLibraryPage libraryPage = homeScreenView.appLibrary;
        // The app library is always the last page. Every page is then laid out with its index and
        // the total count, grid pages using their own marginTop and the rest using sizes[2].
        pages.add(libraryPage);
        for (int index = 0; index < pages.size(); index++) {
            if (pages.get(index) instanceof AppGridView) {
                AppGridView appGridView = (AppGridView) pages.get(index);
                appGridView.layoutPages(appGridView.marginTop, index, pages.size(), 1);
            } else {
                pages.get(index).layoutPages(sizes[2], index, pages.size(), 1);
            }
        }
        ArrayList<AppInfo> allApps = homeScreenView.allApps;
        AppDrawerView drawerView = libraryPage.drawerView;
        // The drawer gets an adapter over allApps only on the first build. On later builds the
        // existing adapter is refiltered with an empty query.
        if (drawerView.appList == null) {
            drawerView.appList = allApps;
            drawerView.adapter = new AppSearchAdapter(allApps, drawerView);
            drawerView.adapter.topViewHeight = drawerView.topViewHeight;
            drawerView.recyclerView.setAdapter(drawerView.adapter);
            drawerView.recyclerView.setLayoutManager(new LinearLayoutManager(drawerView.getContext()));
        } else {
            drawerView.adapter.filter("");
        }
        // The library grid uses a centered invisible anchor view, with categories in two columns
        // on its left and right.
        int widthPixels = libraryPage.getResources().getDisplayMetrics().widthPixels;
        // The library content starts 9.1% of the width below the page's own topMargin.
        int topMargin = (int) (libraryPage.topMargin + ((widthPixels * 9.1f) / 100.0f));
        ArrayList<Mdl_Category> categories = Preferences.getCategories(libraryPage.getContext());
        // The anchor is 6% of the width wide and has id 4440 so that category rules can refer to
        // it.
        View anchorView = new View(libraryPage.getContext());
        anchorView.setId(4440);
        int width = (widthPixels * 6) / 100;
        // The anchor's height sets where the first row of categories begins, since that row is
        // laid out below it.
        int anchorHeight = SizeCalculator.scaleAndAdd(widthPixels, 4, 100, topMargin + ((int) ((widthPixels * 12.4f) / 100.0f)));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, anchorHeight);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        libraryPage.contentLayout.addView(anchorView, layoutParams);
        int labelColor = Preferences.getLabelColor(libraryPage.getContext());
        View rowAnchor = anchorView;
        // rowAnchor is the view the next row sits below. It moves to the right-hand tile after
        // each odd index.
        int categoryIndex = 0;
        while (categoryIndex < categories.size()) {
            AppCategory appCategory = new AppCategory(libraryPage.getContext());
            appCategory.labelView.setTextColor(labelColor);
            libraryPage.categories.add(appCategory);
            // Ids start at 4441, right after the anchor, so RelativeLayout rules can point at any
            // category.
            appCategory.setId(categoryIndex + 4441);
            // Category -2 becomes the recent category. All others take their model's name and the
            // apps in allApps whose category matches it.
            if (categories.get(categoryIndex).getCategory() == -2) {
                appCategory.setData(itemDragListener);
                libraryPage.recentCategory = appCategory;
            } else {
                Mdl_Category mdl_category = categories.get(categoryIndex);
                appCategory.model = mdl_category;
                appCategory.labelView.setText(mdl_category.getName());
                appCategory.dragListener = itemDragListener;
                for (AppInfo app : allApps) {
                    if (app.category == mdl_category.getCategory()) {
                        appCategory.apps.add(app);
                    }
                }
                appCategory.refresh();
            }
            // Each tile is 2/5 of the width wide and 47% of the width tall, with a top margin of
            // width/40. Example at width 1080: 432 by 507 with a 27 margin.
            RelativeLayout.LayoutParams categoryParams = new RelativeLayout.LayoutParams((widthPixels * 2) / 5, (widthPixels * 47) / 100);
            categoryParams.setMargins(0, widthPixels / 40, 0, 0);
            // Even indices go left of the anchor and odd ones right, both below the current
            // rowAnchor. Example with five categories: 0 and 1 sit below the anchor, 2 and 3 below
            // 1, and 4 below 3.
            if (categoryIndex % 2 == 0) {
                categoryParams.addRule(RelativeLayout.START_OF, anchorView.getId());
                categoryParams.addRule(RelativeLayout.BELOW, rowAnchor.getId());
            } else {
                categoryParams.addRule(RelativeLayout.END_OF, anchorView.getId());
                categoryParams.addRule(RelativeLayout.BELOW, rowAnchor.getId());
                rowAnchor = appCategory;
            }
            libraryPage.contentLayout.addView(appCategory, categoryParams);
            // After the last category, rowAnchor points at it so the spacer lands below the final
            // row, even when that row holds only a left tile.
            if (categoryIndex == categories.size() - 1) {
                rowAnchor = appCategory;
            }
            categoryIndex++;
        }
        View bottomSpacer = new View(libraryPage.getContext());
        // A spacer of width/4 below the last row leaves empty space at the bottom of the scrolling
        // library.
        RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(-1, widthPixels / 4);
        spacerParams.addRule(RelativeLayout.BELOW, rowAnchor.getId());
        libraryPage.contentLayout.addView(bottomSpacer, spacerParams);
        // Each dock app moves to the front of the recent category: an entry with the same package
        // is removed and the dock app is inserted at index 0. Because the dock is walked in order,
        // a dock of A, B, C leaves C, B, A at the front.
        for (AppSlotView slot : appGridLayout.getArrLaun()) {
            if (slot.getApps() instanceof AppInfo) {
                AppInfo dockApp = (AppInfo) slot.getApps();
                AppCategory recentCategory = libraryPage.recentCategory;
                if (dockApp == null) {
                    recentCategory.getClass();
                } else {
                    boolean notFound = true;
                    ArrayList<AppInfo> recentApps = recentCategory.apps;
                    Iterator<AppInfo> iterator = recentApps.iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            AppInfo recentApp = iterator.next();
                            if (recentApp.packageName.equals(dockApp.packageName)) {
                                // The removal is followed at once by break, so the iterator is
                                // never advanced over the changed list.
                                recentApps.remove(recentApp);
                                recentApps.add(0, dockApp);
                                notFound = false;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (notFound) {
                        recentApps.add(0, dockApp);
                    }
                    recentCategory.update();
                }
            }
        }
        boolean isShowNaviBar = Preferences.isNavigationBarShown(homeScreenView.getContext());
        // This is the space left below the grid: height minus status bar, 42.1% of the width and
        // all rows. Example: width 1080, height 2340, status bar 80 and 6 rows give 2340 - 80 -
        // 454.68 - 1581.12 = 224.
        int size_default = (int) (homeScreenView.getHeight() - sizes[2] - (homeScreenView.screenWidth * 42.1f) / 100.0f - (homeScreenView.rowIndex * homeScreenView.screenWidth * 24.4f) / 100.0f);
        // size_navi comes from a different preference file than all_page and defaults to 0.
        int size_navi = homeScreenView.getContext().getSharedPreferences("sharedpreferences", 0).getInt("size_navi", 0);
        int margin_bottom_default = (int) ((homeScreenView.screenWidth * 2.7f) / 100.0f);
        int heigth_margin = homeScreenView.screenWidth * 15 / 100;
        // With the navigation bar shown, the leftover is capped at size_navi. If it is not larger,
        // it is recomputed with 37.1% instead of 42.1%, which adds 5% of the width, and the
        // indicator height shrinks from 15% to 10% of the width.
        if (isShowNaviBar) {
            if (size_default > size_navi) {
                size_default = size_navi;
            } else {
                size_default = (int) (homeScreenView.getHeight() - sizes[2] - (homeScreenView.screenWidth * 37.1f) / 100.0f - (homeScreenView.rowIndex * homeScreenView.screenWidth * 24.4f) / 100.0f);
                heigth_margin = homeScreenView.screenWidth / 10;
            }
        }
        RelativeLayout.LayoutParams dockParams = new RelativeLayout.LayoutParams(-1, (int) ((homeScreenView.screenWidth * 24.1f) / 100.0f));
        // The dock sits at the bottom with the computed bottom margin.
        dockParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Without the navigation bar, the bottom margin equals the side margins (2.7% of the
        // width). With it, the computed leftover is used.
        if (!isShowNaviBar) {
            dockParams.setMargins(margin_bottom_default, 0, margin_bottom_default, margin_bottom_default);
        } else {
            dockParams.setMargins(margin_bottom_default, 0, margin_bottom_default, size_default);
        }
        homeScreenView.addView(appGridLayout, dockParams);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(-1, heigth_margin);
        // The rule keeps the page indicator directly above the dock.
        indicatorParams.addRule(RelativeLayout.ABOVE, appGridLayout.getId());
        homeScreenView.addView(homeScreenView.pageIndicator, indicatorParams);
        // pageIndex must be set before populateInnerDots below, which receives it together with
        // the final page count.
        homeScreenView.pageIndex = 1;
        // The blur overlay is added after the dock and indicator, so RelativeLayout draws it above
        // them.
        homeScreenView.addView(homeScreenView.blurOverlay, -1, -1);
        // The control-panel page and the library page go into rootLayout rather than into the home
        // screen's own children.
        homeScreenView.rootLayout.addView(homeScreenView.firstPage, -1, -1);
        homeScreenView.rootLayout.addView(libraryPage, -1, -1);
        // The add and done buttons are 15% of the width wide and 6.4% of it tall. They sit below
        // the status bar, inset by width/25 from the start and end edges.
        RelativeLayout.LayoutParams addButtonParams = new RelativeLayout.LayoutParams((homeScreenView.screenWidth * 3) / 20, (int) ((homeScreenView.screenWidth * 6.4f) / 100.0f));
        addButtonParams.setMargins(homeScreenView.screenWidth / 25, sizes[2], 0, 0);
        homeScreenView.addView(homeScreenView.addButton, addButtonParams);
        RelativeLayout.LayoutParams doneButtonParams = new RelativeLayout.LayoutParams((homeScreenView.screenWidth * 3) / 20, (int) ((homeScreenView.screenWidth * 6.4f) / 100.0f));
        doneButtonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        doneButtonParams.setMargins(0, sizes[2], homeScreenView.screenWidth / 25, 0);
        homeScreenView.addView(homeScreenView.doneButton, doneButtonParams);
        homeScreenView.pageIndicator.populateInnerDots(homeScreenView.pageIndex, pages.size());
        // Hidden drop targets of the dock bar: four columns per grid row, plus the two edge strips
        int rows = homeScreenView.rowIndex;
        DragController dockBar = homeScreenView.dockBar;
        RelativeLayout gridContainer = dockBar.parent;
        int gridWidth = gridContainer.getContext().getResources().getDisplayMetrics().widthPixels;
        // Example at width 1080: the column gap is 3240 / 20 = 162, each target is 86 wide and 264
        // tall, and column 3 starts at (86 + 162) * 3 = 744.
        int tripleWidth = gridWidth * 3;
        float columnGap = tripleWidth / 20;
        float gridWidthF = gridWidth;
        float gridTop = 6.3f * gridWidthF / 100.0f;
        int cellWidth = gridWidth * 2 / 25;
        // Target rows are 24.4% of the width, the same height used to count grid rows above, so
        // they line up with the pages.
        float cellHeight = gridWidthF * 24.4f / 100.0f;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < 4; column++) {
                View target = new View(gridContainer.getContext());
                target.setOnDragListener(new HoverDragListener(dockBar));
                // Each target is one pixel taller than the truncated cellHeight, so rows placed
                // cellHeight apart leave no gap between them.
                gridContainer.addView(target, cellWidth, (int) cellHeight + 1);
                target.setTranslationX((cellWidth + columnGap) * column);
                // Target rows start below the status bar plus 6.3% of the width.
                target.setTranslationY(row * cellHeight + (sizes[2] + gridTop));
                dockBar.pageViews.add(target);
                // Targets start hidden. indicator keeps the row 0, column 0 view.
                target.setVisibility(View.GONE);
                if (dockBar.indicator == null) {
                    dockBar.indicator = target;
                }
            }
        }
        // The edge strips start at the first target row and span all rows. They are 6% of the
        // width wide, 64 pixels at width 1080.
        float edgeTop = sizes[2] + gridTop;
        View leftEdge = dockBar.leftZone;
        leftEdge.setTranslationY(edgeTop);
        View rightEdge = dockBar.rightZone;
        rightEdge.setTranslationY(edgeTop);
        int edgeWidth = tripleWidth / 50;
        int edgeHeight = (int) (cellHeight * rows);
        gridContainer.addView(leftEdge, edgeWidth, edgeHeight);
        RelativeLayout.LayoutParams rightEdgeParams = new RelativeLayout.LayoutParams(edgeWidth, edgeHeight);
        // Only the right strip needs a rule, since the left one stays at the container's start
        // edge.
        rightEdgeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        gridContainer.addView(rightEdge, rightEdgeParams);
        AdViewHolder searchView = homeScreenView.searchView;
        // Search panel sizes are fractions of the screen width: padding is 2% and the bar height
        // 9.2%.
        int panelWidth = searchView.getResources().getDisplayMetrics().widthPixels;
        int padding = panelWidth / 50;
        int collapsedHeight = (int) ((panelWidth * 9.2f) / 100.0f);
        IO_NormalText cancelText = new IO_NormalText(searchView.getContext());
        // The cancel text gets its id before the button row and scroll view rules refer to it.
        cancelText.setId(121);
        cancelText.setOnClickListener(new CancelClickListener(searchView));
        cancelText.setText(R.string.cancel);
        cancelText.setTextColor(-1);
        // The text size is raw pixels scaled to the panel width.
        cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (panelWidth * 3.5f) / 100.0f);
        cancelText.setGravity(Gravity.CENTER_VERTICAL);
        cancelText.setPadding(padding, 0, padding, 0);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(-2, collapsedHeight);
        // The top margin includes the status-bar height, so the bar starts below it.
        cancelParams.setMargins(0, padding + sizes[2], 0, padding);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        searchView.addView(cancelText, cancelParams);
        LinearLayout buttonRow = new LinearLayout(searchView.getContext());
        searchView.buttonRow = buttonRow;
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        searchView.buttonRow.setGravity(Gravity.CENTER);
        searchView.applyTheme(Preferences.isThemeLauncher(searchView.getContext()));
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(-1, collapsedHeight);
        // The button row shares the cancel text's top and ends where the cancel text starts, so it
        // fills the rest of the bar's width.
        rowParams.addRule(RelativeLayout.ALIGN_TOP, cancelText.getId());
        rowParams.addRule(RelativeLayout.START_OF, cancelText.getId());
        rowParams.setMargins(padding, 0, 0, 0);
        searchView.addView(searchView.buttonRow, rowParams);
        int iconPadding = (panelWidth * 3) / 100;
        ClickIconView searchIcon = new ClickIconView(searchView.getContext());
        searchIcon.setImageResource(R.drawable.iconsearch);
        searchIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        searchView.buttonRow.addView(searchIcon, collapsedHeight, collapsedHeight);
        searchView.searchInput = new EditText(searchView.getContext());
        searchView.searchInput.setSingleLine();
        searchView.searchInput.setTextColor(-1);
        searchView.searchInput.setGravity(Gravity.CENTER_VERTICAL);
        searchView.searchInput.setHint(R.string.search);
        searchView.searchInput.setHintTextColor(Color.parseColor("#aaffffff"));
        searchView.searchInput.setBackgroundColor(Color.TRANSPARENT);
        searchView.searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, (panelWidth * 3.4f) / 100.0f);
        // Width 0 with weight 1 lets the input take all the space between the search icon and the
        // microphone button.
        searchView.buttonRow.addView(searchView.searchInput, new LinearLayout.LayoutParams(0, -1, 1.0f));
        searchView.searchInput.addTextChangedListener(new SearchTextWatcher(searchView));
        ClickIconView micButton = searchView.micButton = new ClickIconView(searchView.getContext());
        searchView.micIconRes = R.drawable.iconmicrophone;
        micButton.setImageResource(R.drawable.iconmicrophone);
        searchView.micButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        searchView.buttonRow.addView(searchView.micButton, collapsedHeight, collapsedHeight);
        searchView.micButton.setOnClickListener(new MicClickListener(searchView));
        ScrollView scrollView = new ScrollView(searchView.getContext());
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -1);
        // Results scroll below the cancel bar, and fillViewport stretches the content to at least
        // the visible height.
        scrollParams.addRule(RelativeLayout.BELOW, cancelText.getId());
        searchView.addView(scrollView, scrollParams);
        BindingFactory.configureScrollView(scrollView).scrollListener = new ScrollChangeListener(searchView);
        LinearLayout bottom = new LinearLayout(searchView.getContext());
        // Sections stack top to bottom in the order they are added: suggestions, search engines
        // (hidden at first), apps, contacts, then the ad view. The layout transition applies when
        // sections appear or disappear.
        bottom.setLayoutTransition(Make_Other.createLinearFadeTransition());
        bottom.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(bottom, -1, -1);
        searchView.suggestionSection = new SuggestionsSection(searchView.getContext());
        searchView.suggestionSection.setId(122);
        // Suggestions and app results both report to the same searchView.searchResult.
        searchView.suggestionSection.setSearchResult(searchView.searchResult);
        bottom.addView(searchView.suggestionSection, -1, -2);
        searchView.engineSection = new SearchEnginesSection(searchView.getContext());
        searchView.engineSection.setId(124);
        searchView.engineSection.setVisibility(View.GONE);
        LinearLayout.LayoutParams engineParams = new LinearLayout.LayoutParams(-1, -2);
        engineParams.setMargins(padding, panelWidth / 20, padding, 0);
        bottom.addView(searchView.engineSection, engineParams);
        searchView.appSection = new AppSearchSection(searchView.getContext());
        searchView.appSection.setId(123);
        searchView.appSection.setSearchResult(searchView.searchResult);
        LinearLayout.LayoutParams appParams = new LinearLayout.LayoutParams(-1, -2);
        appParams.setMargins(0, padding, 0, 0);
        bottom.addView(searchView.appSection, appParams);
        searchView.contactSection = new ContactsSection(searchView.getContext());
        searchView.contactSection.setId(125);
        searchView.contactSection.setContactResult(new ContactResultListener(searchView));
        LinearLayout.LayoutParams contactParams = new LinearLayout.LayoutParams(-1, -2);
        contactParams.setMargins(0, padding, 0, 0);
        bottom.addView(searchView.contactSection, contactParams);
        bottom.addView(searchView.adView, -1, -1);
        homeScreenView.loadWallpaper();
        Context activityContext = ((HomeActivityHost) homeScreenView.homeOwner).homeActivity;
        // A notification refresh is requested only when the app has notification access and badges
        // are enabled. LocalBroadcastManager keeps the broadcast inside this app's process.
        if (DeviceUtils.hasNotificationAccess(activityContext) && Preferences.isNotificationBadgesEnabled(activityContext)) {
            Intent notificationIntent = new Intent("com.jaltaren.customnotification.action_notification");
            notificationIntent.putExtra("data_service", 3);
            LocalBroadcastManager.getInstance(activityContext.getApplicationContext()).sendBroadcast(notificationIntent);
        }
        ControlPanelView controlPanelView = homeScreenView.firstPage;
        // Restores saved control-panel widgets. Each entry uses only the first non-null field in
        // the order checked here, which differs from the order used for grid pages.
        ArrayList<Save_Data> loadListItem = LauncherAppDB.loadPageWidgets(controlPanelView.getContext());
        if (loadListItem != null && loadListItem.size() != 0) {
            Iterator<Save_Data> iterator = loadListItem.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Save_Data saved = iterator.next();
                    WidgetInfo widgetInfo = null;
                    if (saved.MWWeather != null) {
                        widgetInfo = saved.MWWeather;
                    } else if (saved.MWClock != null) {
                        widgetInfo = saved.MWClock;
                    } else if (saved.MWBattery != null) {
                        widgetInfo = saved.MWBattery;
                    } else if (saved.MWColorClock != null) {
                        widgetInfo = saved.MWColorClock;
                    } else if (saved.MWCalendar != null) {
                        widgetInfo = saved.MWCalendar;
                    } else if (saved.MWPhoto != null) {
                        widgetInfo = saved.MWPhoto;
                    } else if (saved.MWContact != null) {
                        widgetInfo = saved.MWContact;
                    } else if (saved.MWSystem != null) {
                        // A system widget comes back as its own card with the bound host view.
                        AppWidgetCard systemCard = controlPanelView.createWidgetCard(saved.MWSystem);
                        if (systemCard != null) {
                            controlPanelView.widgets.add(systemCard);
                            systemCard.setOnDragListener(new CardDragListener(systemCard));
                        }
                    }
                    if (widgetInfo != null) {
                        // Other widget types go through createWidget. A null result gives no card,
                        // and the entry is skipped.
                        AdDialogView createWidget = controlPanelView.createWidget(widgetInfo);
                        if (createWidget != null) {
                            controlPanelView.widgets.add(createWidget);
                            createWidget.setOnDragListener(new CardDragListener(createWidget));
                        }
                    }
                } else {
                    break;
                }
            }
            // Widgets are relaid out only when the list holds at least one card.
            if (controlPanelView.widgets.size() > 0) {
                controlPanelView.relayoutWidgets(false);
            }
        }
    }
}
