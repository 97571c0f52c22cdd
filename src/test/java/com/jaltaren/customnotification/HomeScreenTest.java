/*
 * Robolectric tests that register fake launchable packages with the shadow package manager, start
 * HomeActivity through a home intent, and check the HomeScreenView it builds. They cover page
 * order, grid and dock contents, the folder, the page indicator, the wallpaper, tap launching,
 * swipe paging, package broadcasts, notification badges, look settings and back or home handling.
 * Helpers install apps, start the home, and poll a condition for up to 15 seconds. Others read
 * layout keys from the "Preferences" shared preferences and send MotionEvents to the window's root
 * view, so touches pass through the whole view tree. Robolectric gives each test a fresh
 * application, so the first startHome in a test finds no saved layout.
 */
package com.jaltaren.customnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.cards.AppSlotView;
import app.cards.FolderItemView;
import app.controlcenter.pages.AppGridView;
import app.controlcenter.pages.AppLibraryPage;
import app.controlcenter.pages.ControlPanelView;
import app.controlcenter.pages.SwipePageView;
import app.dragdrop.HomeScreenView;
import app.dragdrop.ViewMode;
import app.model.FolderInfo;
import com.jaltaren.customnotification.AppModel.Mdl_CntNotif;

/** The home screen's pages, dock, launching, paging, installs, badges, look and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class HomeScreenTest {

    /**
     * The Robolectric application context that every install, broadcast and preference read in
     * these tests goes through.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A launchable app; the camera answers IMAGE_CAPTURE, so the first run puts it in the dock. */
    static void install(Context context, String pkg, String label) {
        // The PackageInfo carries the label at application level, and the activity below carries
        // it too, so either lookup path yields the same text.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = label;
        // A MAIN plus LAUNCHER filter makes the activity match a launcher query; without it the
        // package would be installed but never listed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
            // Only a package whose name ends in "camera", such as com.example.camera, also answers
            // IMAGE_CAPTURE.
            if (pkg.endsWith("camera")) {
                shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
            }
        } catch (Exception e) {
            // The shadow call declares a checked exception, so it is rethrown as an AssertionError
            // and fails the test at once.
            throw new AssertionError(e);
        }
    }

    /** Alpha, Bravo, Camera (dock), Delta, Echo, Foxtrot and Maps (a Google app: the folder). */
    static void installApps(Context context) {
        // Package names come from the lowercased label, so "Alpha" becomes com.example.alpha.
        for (String name : new String[]{"Alpha", "Bravo", "Delta", "Echo", "Foxtrot"}) {
            install(context, "com.example." + name.toLowerCase(), name);
        }
        install(context, "com.example.camera", "Camera");
        install(context, "com.google.android.maps", "Maps");
    }

    /** Starts the home as the system does and lets the loader's thread and the build finish. */
    static HomeActivity startHome() {
        // setup() drives create, start and resume with the intent the system uses to launch a
        // home.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        // More than two pages means at least one grid page exists besides the control panel and
        // the app library that bracket the list.
        waitFor(() -> home.homeView.pages.size() > 2);
        Start.settle(1500);
        return home;
    }

    static void waitFor(BooleanSupplier done) {
        // The deadline is 15000 ms of wall time; each round calls Start.settle(50) and then sleeps
        // 20 ms of real time so that other threads can run.
        long end = System.currentTimeMillis() + 15000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Start.settle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the loop, so a result that arrives exactly at
        // the deadline still passes, and a miss fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    static String saved(Context context, String key) {
        // Mode 0 is MODE_PRIVATE; a missing key gives "", so callers test contains or isEmpty and
        // never get null.
        return context.getSharedPreferences("Preferences", 0).getString(key, "");
    }

    /** The labels of the home's grid pages, one list a page. */
    static List<List<String>> grid(HomeScreenView home) {
        List<List<String>> pages = new ArrayList<>();
        for (SwipePageView page : home.pages) {
            // Only grid pages are collected, so index 0 of the result is the first grid page, not
            // pages[0], which is the control panel.
            if (page instanceof AppGridView) {
                List<String> labels = new ArrayList<>();
                for (AppSlotView slot : ((AppGridView) page).items) {
                    labels.add(slot.label.getText().toString());
                }
                pages.add(labels);
            }
        }
        return pages;
    }

    static List<String> labels(List<AppSlotView> slots) {
        List<String> labels = new ArrayList<>();
        for (AppSlotView slot : slots) {
            labels.add(slot.label.getText().toString());
        }
        return labels;
    }

    /** The item showing label, on a grid page or in the dock. */
    static FolderItemView slot(HomeScreenView home, String label) {
        // Dock items are searched first, and the first label match wins, so a dock icon hides a
        // grid icon with the same text; the cast expects every slot to be a FolderItemView.
        List<AppSlotView> all = new ArrayList<>(home.dock.items);
        for (SwipePageView page : home.pages) {
            if (page instanceof AppGridView) {
                all.addAll(((AppGridView) page).items);
            }
        }
        for (AppSlotView slot : all) {
            if (label.contentEquals(slot.label.getText())) {
                return (FolderItemView) slot;
            }
        }
        throw new AssertionError("no icon " + label);
    }

    /** Shows the page holding the view. */
    static void show(HomeScreenView home, View slot) {
        for (int i = 0; i < home.pages.size(); i++) {
            // indexOfChild looks only at direct children, and the scroll is skipped when that page
            // is already showing.
            if (home.pages.get(i).indexOfChild(slot) != -1 && home.pageIndex != i) {
                home.scrollToPage(i);
                Start.settle(1500);
            }
        }
    }

    /** A finger on the view's icon through the window: down, held for holdMs, up. */
    static void press(View icon, long holdMs) {
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        // The centre of the icon in window coordinates, so the event lands on the icon once it is
        // dispatched from the root.
        float x = at[0] + icon.getWidth() / 2f, y = at[1] + icon.getHeight() / 2f;
        View root = icon.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Start.settle(holdMs);
        // Both events share downTime t; the up's event time t + holdMs makes the gesture read as
        // held that long.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs, MotionEvent.ACTION_UP, x, y, 0));
        Start.settle(800);
    }

    /** A finger sliding horizontally across the window by dx pixels. */
    static void swipe(View root, float dx) {
        long t = SystemClock.uptimeMillis();
        // The start is offset by half of dx so the slide is centred: with width W and dx = -0.6W
        // it runs from 0.8W to 0.2W.
        float x = root.getWidth() / 2f - dx / 2, y = root.getHeight() / 2f;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            // Six moves, 40 ms apart, each adding dx/6, so the last move reaches x + dx at 240 ms
            // and the up follows at 260 ms.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE, x + dx * i / 6, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 260, MotionEvent.ACTION_UP, x + dx, y, 0));
        Start.settle(800);
    }

    /** A still finger held on empty space of the shown page until the long press fires. */
    static void longPressEmpty(HomeActivity home) {
        View root = home.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Half the width and 55% of the height, pressed for 700 ms with no move events, so the
        // finger stays still throughout.
        float x = root.getWidth() / 2f, y = root.getHeight() * 0.55f;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Start.settle(700);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, y, 0));
        Start.settle(800);
    }

    static String startedPackage(HomeActivity home) {
        Intent intent = Start.next(home);
        // The package of the next started intent's component, or null when Start.next gives no
        // intent.
        return intent == null ? null : intent.getComponent().getPackageName();
    }

    static int selectedDot(HomeScreenView home) {
        for (int i = 0; i < home.pageIndicator.dots.size(); i++) {
            // A dot is selected when its background was created from the indicator's
            // selectedDrawable resource; -1 means no dot matched.
            if (shadowOf(home.pageIndicator.dots.get(i).getBackground()).getCreatedFromResId() == home.pageIndicator.selectedDrawable) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The device's wallpaper service: Robolectric keeps the bitmap set through WallpaperManager but
     * its peekDrawable() answers null; this one hands the set bitmap back as the platform does.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperService extends ShadowWallpaperManager {
        @Implementation
        protected Drawable peekDrawable() {
            // Returns the bitmap stored for FLAG_SYSTEM wrapped as a drawable, and null when no
            // wallpaper was set.
            Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
            return bitmap == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
        }
    }

    /**
     * A first run with no saved layout: it checks the page order, the grid order, the dock and
     * folder contents, the indicator, the wallpaper and the saved state.
     */
    @Test
    @Config(shadows = WallpaperService.class)
    public void firstRunFillsPagesInOrderWithTheDefaultDockAndFolderTheIndicatorAndTheWallpaper() throws Exception {
        installApps(app);
        // The storage permission that ContextHelper reports is granted before the home starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(utils.ContextHelper.getStoragePermission());
        // One solid colour fills the bitmap, so any pixel read back, such as (10, 10), must be
        // rgb(30, 90, 160); native graphics mode makes getPixel return real values.
        Bitmap wallpaper = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.rgb(30, 90, 160));
        WallpaperManager.getInstance(app).setBitmap(wallpaper);
        HomeActivity home = startHome();
        HomeScreenView view = home.homeView;

        assertTrue(view.pages.get(0) instanceof ControlPanelView);
        assertTrue(view.pages.get(view.pages.size() - 1) instanceof AppLibraryPage);
        List<List<String>> grid = grid(view);
        // Camera went to the dock and Maps into the folder, so the first grid page holds Alpha,
        // Bravo and Delta, followed by the folder.
        assertEquals(Arrays.asList("Alpha", "Bravo", "Delta", app.getString(R.string.new_folder)), grid.get(0));
        assertEquals(Arrays.asList("Echo", "Foxtrot"), grid.get(1).subList(0, 2));
        assertEquals(Arrays.asList("Camera"), labels(view.dock.items));
        FolderInfo folder = (FolderInfo) slot(view, app.getString(R.string.new_folder)).getApps();
        assertEquals("com.google.android.maps", folder.apps.get(0).packageName);
        // Page 0 is the control panel, so index 1 is the first grid page; its dot is 0, and the
        // dot index equals pageIndex minus one.
        assertEquals(1, view.pageIndex);
        // Dots exist only for the pages between the two fixed ones; with four pages that makes two
        // dots.
        assertEquals(view.pages.size() - 2, view.pageIndicator.dots.size());
        assertEquals(0, selectedDot(view));
        assertTrue(slot(view, "Alpha").isShown());

        waitFor(() -> view.wallpaperBitmap != null);
        assertEquals(View.VISIBLE, view.wallpaperView.getVisibility());
        assertNotNull(view.wallpaperView.getDrawable());
        assertEquals(Color.rgb(30, 90, 160), view.wallpaperBitmap.getPixel(10, 10));
        new Start().write(home.getWindow().getDecorView(), "home_first_run");
        // Waits until the dock, the first page, the page count and the second page's matrix have
        // all been written to preferences.
        waitFor(() -> app.getSharedPreferences("Preferences", 0).getInt("all_page", -1) == 2
                && saved(app, "view_bot").contains("com.example.camera") && saved(app, "page_0").contains("com.example.alpha")
                && !saved(app, "matrix_1").isEmpty());
    }

    /**
     * Checks that one picker call starts exactly one chooser, and that destroying the home
     * unregisters its receivers.
     */
    @Test
    public void eachPickerRequestOpensOneChooserAndADestroyedHomeLeavesNoReceiver() {
        installApps(app);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        HomeActivity home = controller.get();
        waitFor(() -> home.homeView.pages.size() > 2);
        // Drains any activities started during launch, so the next check sees only what
        // openImagePicker started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            Start.settle(10);
        }
        HomeActivity.openImagePicker(home, 3);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        // A second poll returns null, proving the request started a single activity.
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        controller.pause().stop().destroy();
        // None of the home's five receivers may remain among the application's registered
        // receivers after destroy.
        List<Object> own = Arrays.asList(home.screenStateReceiver, home.packageChangeReceiver, home.installShortcutReceiver,
                home.uninstallShortcutReceiver, home.timeTickReceiver);
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.broadcastReceiver.getClass().getName(), own.contains(wrapper.broadcastReceiver));
        }
        // A synchronous local badge broadcast after destroy must leave Alpha's badge GONE, so the
        // destroyed home no longer reacts to it.
        LocalBroadcastManager.getInstance(home).sendBroadcastSync(new Intent("com.jaltaren.customnotification.change_notification")
                .putExtra("action_data", 3).putExtra("data_pkg", "com.example.alpha").putExtra("data_id_notification", 4));
        assertEquals(View.GONE, slot(home.homeView, "Alpha").badgeText.getVisibility());
    }

    @Test
    public void laterRunRestoresTheSavedLayoutAndPutsNewAppsOnANewPage() {
        installApps(app);
        HomeActivity first = startHome();
        List<List<String>> layout = grid(first.homeView);
        // Waits until the second page is saved before finishing, so that the next start restores
        // it rather than building a first run.
        waitFor(() -> saved(app, "page_1").contains("com.example.foxtrot"));
        first.finish();
        // Aardvark sorts first alphabetically, yet it must appear on a new page after the restored
        // ones, so a restore never re-sorts.
        install(app, "com.example.aardvark", "Aardvark");

        HomeActivity again = startHome();
        List<List<String>> restored = grid(again.homeView);
        // The restored pages must start with exactly the first run's layout; the new app's page
        // follows at index layout.size().
        assertEquals(layout, restored.subList(0, layout.size()));
        assertEquals(Arrays.asList("Aardvark"), restored.get(layout.size()));
        assertEquals("com.google.android.maps", ((FolderInfo) slot(again.homeView, app.getString(R.string.new_folder)).getApps()).apps.get(0).packageName);
        assertEquals(Arrays.asList("Camera"), labels(again.homeView.dock.items));
        assertTrue(again.homeView.allApps.stream().anyMatch(a -> a.packageName.equals("com.example.aardvark")));
    }

    /**
     * Builds grid pages directly and checks cell placement through the matrix, which is indexed
     * [column][row].
     */
    @Test
    public void blocksStartOnlyOnEvenRowsWithAllTheirRowsFreeAndShortPagesStillTakeSingles() {
        AppGridView page = new AppGridView(app);
        page.setRow(3);
        page.matrix[0][0] = 1;
        page.createItemView(new app.model.AppInfo());
        // With cell (0,0) taken on a three-row page, the new item lands in the next column of the
        // same row, at (1,0).
        assertEquals(1, page.matrix[1][0]);

        page.setRow(4);
        for (int x = 0; x < 4; x++) {
            page.matrix[x][0] = 1;
            page.matrix[x][3] = 1;
        }
        // Rows 0 and 3 are full and only rows 1 and 2 are free, and the page must report no space
        // for size 4.
        assertFalse(page.hasFreeSpace(4));
        page.setRow(6);
        page.matrix[0][0] = 1;
        page.matrix[0][5] = 1;
        // With cells at the top and bottom of column 0 taken on a six-row page, the page must
        // report no space for size 16.
        assertFalse(page.hasFreeSpace(16));
    }

    @Test
    public void aTapOnAnIconStartsThatAppAndATapOnTheFolderOpensIt() {
        installApps(app);
        HomeActivity home = startHome();
        HomeScreenView view = home.homeView;
        // An 80 ms hold is far shorter than the 700 ms long press, so it counts as a tap and
        // launches the app.
        press(slot(view, "Bravo").icon, 80);
        assertEquals("com.example.bravo", startedPackage(home));
        press(slot(view, "Camera").icon, 80);
        assertEquals("com.example.camera", startedPackage(home));

        press(slot(view, app.getString(R.string.new_folder)).icon, 80);
        assertTrue(view.indexOfChild(view.folderView) != -1);
        // The open folder is added as a child of the home view and lists the single Maps app.
        assertEquals(1, view.folderView.contentView.getArrApp().size());
    }

    @Test
    public void swipesTurnPagesWithTheIndicatorFromTheWidgetColumnToTheLibrary() {
        installApps(app);
        HomeActivity home = startHome();
        HomeScreenView view = home.homeView;
        View root = home.getWindow().getDecorView();
        int width = root.getWidth();
        // Each swipe covers 60% of the width; a leftward one moves to the next page, so page 2 is
        // shown with dot 1.
        swipe(root, -width * 0.6f);
        assertEquals(2, view.pageIndex);
        assertEquals(1, selectedDot(view));
        assertTrue(slot(view, "Echo").isShown());
        swipe(root, -width * 0.6f);
        assertEquals(3, view.pageIndex);
        // Page 3 is the library, settled at zero translation within one pixel.
        assertEquals(0f, view.appLibrary.getTranslationX(), 1f);
        swipe(root, width * 0.6f);
        // Three rightward swipes go from page 3 back to page 0, the control panel, which also
        // settles at zero translation.
        swipe(root, width * 0.6f);
        swipe(root, width * 0.6f);
        assertEquals(0, view.pageIndex);
        assertEquals(0f, view.firstPage.getTranslationX(), 1f);
        swipe(root, -width * 0.6f);
        assertEquals(1, view.pageIndex);
        assertEquals(0, selectedDot(view));
    }

    @Test
    public void packageBroadcastsAddRemoveAndRefreshIconsAndSaveTheLayout() {
        installApps(app);
        HomeActivity home = startHome();
        HomeScreenView view = home.homeView;
        install(app, "com.example.golf", "Golf");
        // The package URI names the app; a new app must land on the last grid page, and that
        // page's key is then saved.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.golf")));
        Start.settle(1000);
        assertTrue(grid(view).get(grid(view).size() - 1).contains("Golf"));
        waitFor(() -> saved(app, "page_" + (grid(view).size() - 1)).contains("com.example.golf"));

        // The package is deleted before the broadcast, so the home finds it gone when it reacts.
        shadowOf(app.getPackageManager()).deletePackage("com.example.bravo");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.bravo")));
        Start.settle(1000);
        assertFalse(grid(view).get(0).contains("Bravo"));
        waitFor(() -> !saved(app, "page_0").contains("com.example.bravo"));

        // Relabelling both the application and the activity, then sending REMOVED and ADDED with
        // EXTRA_REPLACING, must refresh Echo's label on the second grid page.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.echo").applicationInfo.nonLocalizedLabel = "Echo 2";
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.echo", "com.example.echo.Main")).nonLocalizedLabel = "Echo 2";
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.echo")).putExtra(Intent.EXTRA_REPLACING, true));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.echo")).putExtra(Intent.EXTRA_REPLACING, true));
        Start.settle(1000);
        assertTrue(grid(view).get(1).contains("Echo 2"));
    }

    @Test
    public void notificationCountsShowAsBadgesOnIconsFoldersAndTheDock() {
        installApps(app);
        HomeActivity home = startHome();
        HomeScreenView view = home.homeView;
        // action_data 3 carries one package and a count of 4, which must appear on Alpha's badge.
        Intent one = new Intent("com.jaltaren.customnotification.change_notification").putExtra("action_data", 3)
                .putExtra("data_pkg", "com.example.alpha").putExtra("data_id_notification", 4);
        LocalBroadcastManager.getInstance(home).sendBroadcast(one);
        Start.settle(500);
        assertEquals(View.VISIBLE, slot(view, "Alpha").badgeText.getVisibility());
        assertEquals("4", slot(view, "Alpha").badgeText.getText().toString());

        ArrayList<Mdl_CntNotif> counts = new ArrayList<>(Arrays.asList(new Mdl_CntNotif("com.google.android.maps", 2),
                new Mdl_CntNotif("com.example.camera", 120)));
        // Counts are stored as Gson JSON under count_noti, and action_data 1 tells the home to
        // reread them.
        app.getSharedPreferences("sharedpreferences", 0).edit().putString("count_noti", new Gson().toJson(counts)).commit();
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("com.jaltaren.customnotification.change_notification").putExtra("action_data", 1));
        Start.settle(500);
        assertEquals("2", slot(view, app.getString(R.string.new_folder)).badgeText.getText().toString());
        // A count of 120 is shown as "99"; the folder shows the 2 of the Maps app it holds.
        assertEquals("99", slot(view, "Camera").badgeText.getText().toString());
        assertEquals(View.VISIBLE, slot(view, "Camera").badgeText.getVisibility());
    }

    @Test
    public void lookBroadcastsResizeLabelsRecolourAndCloseTheHome() {
        installApps(app);
        HomeActivity home = startHome();
        HomeScreenView view = home.homeView;
        // Setting 4 takes data_show_app as a percentage of the screen width; a 1000 px screen
        // would give 40 px labels here and 180 px icons at 18.
        Intent size = new Intent("com.jaltaren.customnotification.setting_change").putExtra("data_id_notification", 4).putExtra("data_show_app", 4.0f);
        app.sendBroadcast(size);
        Start.settle(300);
        float px = app.getResources().getDisplayMetrics().widthPixels * 4.0f / 100f;
        assertEquals(px, slot(view, "Alpha").label.getTextSize(), 0.5f);
        assertEquals(px, slot(view, "Camera").label.getTextSize(), 0.5f);
        app.sendBroadcast(new Intent("com.jaltaren.customnotification.setting_change").putExtra("data_id_notification", 4).putExtra("data_show_app", 18.0f));
        Start.settle(300);
        // The icon width is the integer part of the width times 18 over 100.
        assertEquals((int) (app.getResources().getDisplayMetrics().widthPixels * 18f / 100f), slot(view, "Alpha").icon.getLayoutParams().width);

        // Setting 6 rereads color_label from the "sharedpreferences" file and recolours the
        // labels.
        app.getSharedPreferences("sharedpreferences", 0).edit().putInt("color_label", Color.RED).commit();
        app.sendBroadcast(new Intent("com.jaltaren.customnotification.setting_change").putExtra("data_id_notification", 6));
        Start.settle(300);
        assertEquals(Color.RED, slot(view, "Alpha").label.getCurrentTextColor());

        // With theme_launcher false, setting 5 gives the folder card the dark background colour.
        app.getSharedPreferences("sharedpreferences", 0).edit().putBoolean("theme_launcher", false).commit();
        app.sendBroadcast(new Intent("com.jaltaren.customnotification.setting_change").putExtra("data_id_notification", 5));
        Start.settle(300);
        assertEquals(app.getColor(R.color.bg_layout_dark),
                ((android.graphics.drawable.GradientDrawable) view.folderView.card.getBackground()).getColor().getDefaultColor());
        app.sendBroadcast(new Intent("com.jaltaren.customnotification.setting_change").putExtra("data_id_notification", 7));
        Start.settle(300);
        // Setting 7 finishes the home; the following start must reuse the saved layout and keep
        // the red label colour.
        assertTrue(home.isFinishing());
        waitFor(() -> saved(app, "page_1").contains("com.example.foxtrot"));
        assertEquals(Color.RED, slot(startHome().homeView, "Echo").label.getCurrentTextColor());
    }

    @Test
    public void backAndHomeCloseWhatIsOpenOverTheHome() {
        installApps(app);
        HomeActivity home = startHome();
        HomeScreenView view = home.homeView;
        // A tap opens the folder, and the back dispatcher must remove it from the home view.
        press(slot(view, app.getString(R.string.new_folder)).icon, 80);
        assertTrue(view.indexOfChild(view.folderView) != -1);
        home.getOnBackPressedDispatcher().onBackPressed();
        Start.settle(800);
        assertEquals(-1, view.indexOfChild(view.folderView));

        // A long press on the page enters RING mode; a new home intent must return to DEFAULT mode
        // and hide the done button.
        longPressEmpty(home);
        assertEquals(ViewMode.RING, view.mode);
        home.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        Start.settle(800);
        assertEquals(ViewMode.DEFAULT, view.mode);
        assertEquals(View.GONE, view.doneButton.getVisibility());
    }
}
