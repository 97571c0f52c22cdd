/*
 * Tests the home's edit mode and long-press menu by simulating drags. drag calls a view's own
 * OnDragListener directly with DragEvent objects, and endDrag sends ACTION_DRAG_ENDED to the views
 * a drag touched. Tests enter edit mode with a long press on empty space and press an icon for 700
 * ms to pick it up. They move it onto page indicators, the dock, the dock bar's side zones or
 * another icon, then check the grid, the dock and folder contents, often again after a restart
 * that reads the saved preferences. menuRow, confirm and started drive the long-press menu, its
 * dialogs and the activities it starts.
 */
package com.jaltaren.customnotification;

import static com.jaltaren.customnotification.HomeScreenTest.grid;
import static com.jaltaren.customnotification.HomeScreenTest.installApps;
import static com.jaltaren.customnotification.HomeScreenTest.labels;
import static com.jaltaren.customnotification.HomeScreenTest.longPressEmpty;
import static com.jaltaren.customnotification.HomeScreenTest.press;
import static com.jaltaren.customnotification.HomeScreenTest.saved;
import static com.jaltaren.customnotification.HomeScreenTest.slot;
import static com.jaltaren.customnotification.HomeScreenTest.startHome;
import static com.jaltaren.customnotification.HomeScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLauncherApps;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import app.cards.AppSlotView;
import app.cards.FolderItemView;
import app.dragdrop.HomeScreenView;
import app.dragdrop.ShortcutMenuItem;
import app.dragdrop.ViewMode;
import app.model.FolderInfo;

/** Edit mode, dragging icons to cells, pages, the dock and folders, and the long-press menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class EditModeTest {

    /**
     * The application context whose preferences the home saves to and whose package manager holds
     * the test apps.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Hands a drag event to the view's own drag listener, as the system does during a drag. */
    static void drag(View view, int action) {
        // Places the event at the view's centre.
        drag(view, action, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    static void drag(View view, int action, float x, float y) {
        try {
            // A view keeps its drag listener in a private field of mListenerInfo, so reflection
            // fetches it. The event carries no local state or clip data, and its result is true
            // only for ACTION_DROP.
            Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object listeners = info.get(view);
            Field field = listeners.getClass().getDeclaredField("mOnDragListener");
            field.setAccessible(true);
            View.OnDragListener listener = (View.OnDragListener) field.get(listeners);
            assertNotNull("no drag listener", listener);
            listener.onDrag(view, DragEvent.obtain(action, x, y, 0f, 0f, 0,
                    null, null, null, null, null, action == DragEvent.ACTION_DROP));
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test rather than silently skipping the event.
            throw new AssertionError(e);
        }
        // Lets the animations and posted work started by the event run before the next step.
        Start.settle(100);
    }

    /** The end of a drag, told to every view that took part in it. */
    static void endDrag(HomeScreenView home, View... others) {
        for (View view : others) {
            drag(view, DragEvent.ACTION_DRAG_ENDED);
        }
        // Besides any views passed in, the dock and both dock bar zones always receive the end as
        // well.
        drag(home.dock, DragEvent.ACTION_DRAG_ENDED);
        drag(home.dockBar.rightZone, DragEvent.ACTION_DRAG_ENDED);
        drag(home.dockBar.leftZone, DragEvent.ACTION_DRAG_ENDED);
        // Leaves 800 ms for the drop animation and layout updates.
        Start.settle(800);
    }

    /** Long-presses the icon and taps the menu row showing text. */
    static void menuRow(HomeScreenView home, AppSlotView item, String text) {
        // 700 ms is long enough for the long press that opens the shortcut menu. If no menu
        // appears, the failure message dumps the mode, folder and item state.
        press(item.icon, 700);
        assertTrue("no menu: mode " + home.mode + " folder " + home.indexOfChild(home.folderView) + " item " + item.getAlpha()
                + "/" + item.getScaleX() + "/" + item.getTranslationX() + "/" + item.isShown() + " page " + home.pageIndex, home.rootLayout.indexOfChild(home.shortcutMenu) != -1);
        // Only ShortcutMenuItem children are matched, by label text; clicking the first match is
        // followed by 800 ms for the menu to close and act.
        for (int i = 0; i < home.shortcutMenu.menuList.getChildCount(); i++) {
            View row = home.shortcutMenu.menuList.getChildAt(i);
            if (row instanceof ShortcutMenuItem && text.contentEquals(((ShortcutMenuItem) row).label.getText())) {
                row.performClick();
                Start.settle(800);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static void confirm() {
        // Used after menu rows that ask for confirmation; the dialog must already be showing when
        // this is called.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(123).performClick();
        Start.settle(800);
    }

    static Intent started(HomeActivity home, String action) {
        // Drains the queue of started activities until one has the action, so earlier intents are
        // used up and cannot be checked later; an empty queue fails the test.
        for (Intent intent = shadowOf(home).getNextStartedActivity(); intent != null; intent = shadowOf(home).getNextStartedActivity()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + action);
    }

    @Test
    public void longPressEntersEditModeWithJigglingBadgesAndDoneLeavesItDroppingTheSparePage() throws Exception {
        installApps(app);
        HomeActivity home = startHome();
        HomeScreenView view = home.homeView;
        int pages = view.pages.size();
        // Entering edit mode sets RING, shows the done button and appends a spare empty page.
        longPressEmpty(home);
        assertEquals(ViewMode.RING, view.mode);
        assertEquals(View.VISIBLE, view.doneButton.getVisibility());
        assertEquals(pages + 1, view.pages.size());
        FolderItemView alpha = slot(view, "Alpha");
        assertEquals(View.VISIBLE, alpha.delBadge.getVisibility());
        // Samples the rotation 8 times over 320 ms and keeps the largest swing, since a single
        // sample may fall near zero in the middle of a jiggle.
        float swing = 0;
        for (int i = 0; i < 8; i++) {
            Start.settle(40);
            swing = Math.max(swing, Math.abs(alpha.getRotation()));
        }
        assertTrue("icons jiggle", swing > 0.5f);
        assertEquals(View.VISIBLE, slot(view, "Camera").delBadge.getVisibility());
        new Start().write(home.getWindow().getDecorView(), "home_edit_mode");

        // The delete badge asks the system to uninstall, through ACTION_DELETE with a package URI.
        alpha.delBadge.performClick();
        Intent uninstall = started(home, Intent.ACTION_DELETE);
        assertEquals("package:com.example.alpha", uninstall.getDataString());

        // Clearing page_0 first means the later wait passes only if leaving edit mode writes the
        // page again.
        app.getSharedPreferences("Preferences", 0).edit().putString("page_0", "").commit();
        view.doneButton.performClick();
        // Leaving edit mode drops the spare page and stops the jiggle, with the rotation back at
        // 0.
        Start.settle(1000);
        assertEquals(ViewMode.DEFAULT, view.mode);
        assertEquals(pages, view.pages.size());
        assertEquals(0f, alpha.getRotation(), 0.01f);
        waitFor(() -> saved(app, "page_0").contains("com.example.alpha"));

        // Back also leaves edit mode and drops the spare page.
        longPressEmpty(home);
        home.getOnBackPressedDispatcher().onBackPressed();
        Start.settle(1000);
        assertEquals(ViewMode.DEFAULT, view.mode);
        assertEquals(pages, view.pages.size());
    }

    @Test
    public void iconsDraggedToACellAnotherPageAndTheDockStayThereAfterARestart() {
        installApps(app);
        HomeActivity home = startHome();
        HomeScreenView view = home.homeView;
        longPressEmpty(home);

        // Picking up an icon hides its slot while it is dragged.
        press(slot(view, "Alpha").icon, 700);
        assertEquals(View.INVISIBLE, slot(view, "Alpha").getVisibility());
        // Hovering the sixth page indicator and ending the drag there leaves Alpha last on the
        // first page, after the new folder tile.
        drag(view.dockBar.pageViews.get(5), DragEvent.ACTION_DRAG_ENTERED);
        Start.settle(300);
        endDrag(view, view.dockBar.pageViews.get(5));
        assertEquals(Arrays.asList("Bravo", "Delta", app.getString(R.string.new_folder), "Alpha"), grid(view).get(0));

        press(slot(view, "Bravo").icon, 700);
        // The hover leaves right after the first page turn. Robolectric's free-running frames move the clock on by
        // a whole animation inside one settle (the jiggle's random start delay makes it up to ~700 ms), past the
        // next turn; with frames paused, settle moves the clock only by the time asked.
        ShadowChoreographer.setPaused(true);
        drag(view.dockBar.rightZone, DragEvent.ACTION_DRAG_ENTERED);
        // Waits at most 20 times 50 ms for the hover over the right zone to turn away from page
        // index 1, then leaves the zone so that no second turn follows.
        for (int i = 0; i < 20 && view.pageIndex == 1; i++) {
            Start.settle(50);
        }
        drag(view.dockBar.rightZone, DragEvent.ACTION_DRAG_EXITED);
        ShadowChoreographer.setPaused(false);
        endDrag(view);
        // Bravo lands on the page turned to, index 2, which is the second list that grid returns.
        assertEquals(2, view.pageIndex);
        assertTrue(grid(view).get(1).contains("Bravo"));
        assertFalse(grid(view).get(0).contains("Bravo"));

        press(slot(view, "Echo").icon, 700);
        // Entering the dock and ending there appends Echo after Camera and takes it off its page.
        drag(view.dock, DragEvent.ACTION_DRAG_ENTERED);
        endDrag(view);
        assertEquals(Arrays.asList("Camera", "Echo"), labels(view.dock.items));
        assertFalse(grid(view).get(1).contains("Echo"));

        // Done saves the layout; once view_bot holds Echo, the first two pages and the dock are
        // recorded and compared with a freshly started home.
        view.doneButton.performClick();
        waitFor(() -> saved(app, "view_bot").contains("com.example.echo"));
        List<List<String>> layout = grid(view);
        home.finish();
        HomeActivity again = startHome();
        assertEquals(layout.subList(0, 2), grid(again.homeView).subList(0, 2));
        assertEquals(Arrays.asList("Camera", "Echo"), labels(again.homeView.dock.items));
    }

    @Test
    public void anIconDroppedOnAnotherMakesAFolderThatOpensIsRenamedAndRemoved() {
        installApps(app);
        HomeActivity home = startHome();
        HomeScreenView view = home.homeView;
        longPressEmpty(home);
        FolderItemView bravo = slot(view, "Bravo");
        press(slot(view, "Alpha").icon, 700);
        // Dropping Alpha onto Bravo turns Bravo's slot into a folder, with the target first and
        // the dropped app second.
        drag(bravo.icon, DragEvent.ACTION_DRAG_ENTERED);
        drag(bravo.icon, DragEvent.ACTION_DROP);
        endDrag(view, bravo.icon);
        FolderInfo folder = (FolderInfo) bravo.getApps();
        assertEquals(Arrays.asList("Bravo", "Alpha"), Arrays.asList(folder.apps.get(0).label, folder.apps.get(1).label));
        assertFalse(grid(view).get(0).contains("Alpha"));

        press(slot(view, "Delta").icon, 700);
        drag(bravo.icon, DragEvent.ACTION_DRAG_ENTERED);
        // Resting on the folder for 600 ms opens it, and a location event on the home then places
        // Delta inside, making three apps.
        Start.settle(600);
        assertTrue("hovering opens the folder", view.indexOfChild(view.folderView) != -1);
        drag(view, DragEvent.ACTION_DRAG_LOCATION);
        endDrag(view);
        assertEquals(3, folder.apps.size());
        assertFalse(grid(view).get(0).contains("Delta"));
        // Back closes the open folder, and done then leaves edit mode, since in edit mode a long
        // press picks the icon up instead of opening the menu.
        home.getOnBackPressedDispatcher().onBackPressed();
        Start.settle(800);
        assertEquals(-1, view.indexOfChild(view.folderView));
        view.doneButton.performClick();
        Start.settle(800);

        // Renaming opens the folder with its title field; on back, the typed text becomes both the
        // slot label and the FolderInfo label.
        menuRow(view, bravo, app.getString(R.string.rename));
        assertTrue(view.indexOfChild(view.folderView) != -1);
        TextView title = view.folderView.titleView.getEdtTitle();
        title.setText("Games");
        home.getOnBackPressedDispatcher().onBackPressed();
        Start.settle(800);
        assertEquals("Games", bravo.label.getText().toString());
        assertEquals("Games", bravo.getApps().label);
        view.doneButton.performClick();
        Start.settle(800);

        // Outside edit mode, a tap opens the folder showing all its apps.
        press(bravo.icon, 80);
        assertTrue(view.indexOfChild(view.folderView) != -1);
        assertEquals(folder.apps.size(), view.folderView.contentView.getArrApp().size());
        home.getOnBackPressedDispatcher().onBackPressed();
        Start.settle(800);

        // After confirmation, removing the folder puts its apps at the end of the last page in
        // folder order and saves that page.
        menuRow(view, bravo, app.getString(R.string.rm_folder));
        confirm();
        List<String> last = grid(view).get(grid(view).size() - 1);
        assertFalse(grid(view).get(0).contains("Games"));
        assertEquals(Arrays.asList("Bravo", "Alpha", "Delta"), last.subList(last.size() - 3, last.size()));
        waitFor(() -> saved(app, "page_" + (grid(view).size() - 1)).contains("com.example.delta"));
    }

    @Test
    public void iconsInAnOpenFolderAreReorderedAndOneIsDraggedOutOntoThePage() {
        installApps(app);
        HomeActivity home = startHome();
        HomeScreenView view = home.homeView;
        longPressEmpty(home);
        FolderItemView bravo = slot(view, "Bravo");
        // Alpha and then Delta are dropped on Bravo, giving a folder of Bravo, Alpha, Delta.
        for (String name : new String[]{"Alpha", "Delta"}) {
            press(slot(view, name).icon, 700);
            drag(bravo.icon, DragEvent.ACTION_DRAG_ENTERED);
            drag(bravo.icon, DragEvent.ACTION_DROP);
            endDrag(view, bravo.icon);
        }
        FolderInfo folder = (FolderInfo) bravo.getApps();
        assertEquals(3, folder.apps.size());
        press(bravo.icon, 80);
        assertTrue(view.indexOfChild(view.folderView) != -1);
        // The icons on the open folder's first page.
        List<FolderItemView> icons = view.folderView.contentView.containers.get(0).items;
        assertEquals(3, icons.size());

        // top subtracts 0.857 of the view width from the folder view's height and halves the rest;
        // the drag points below are measured from it in fractions of the width.
        float width = view.getWidth(), top = (view.folderView.viewHeight - 0.857f * width) / 2;
        // Moving Delta, the third icon, to (0.27 w, top + 0.15 w) puts it first: Delta, Bravo,
        // Alpha.
        press(icons.get(2).icon, 700);
        drag(view, DragEvent.ACTION_DRAG_LOCATION, 0.27f * width, top + 0.15f * width);
        endDrag(view);
        assertEquals(Arrays.asList("Delta", "Bravo", "Alpha"), Arrays.asList(folder.apps.get(0).label, folder.apps.get(1).label, folder.apps.get(2).label));

        // The second icon, now Bravo, moved to a point above top closes the folder within 800 ms.
        // Ending the drag drops it on the first page and leaves two apps in the folder.
        press(view.folderView.contentView.containers.get(0).items.get(1).icon, 700);
        drag(view, DragEvent.ACTION_DRAG_LOCATION, 0.05f * width, top / 2);
        Start.settle(800);
        assertEquals(-1, view.indexOfChild(view.folderView));
        endDrag(view);
        assertEquals(2, folder.apps.size());
        assertTrue(grid(view).get(0).contains("Bravo"));
        assertEquals(View.VISIBLE, slot(view, "Bravo").getVisibility());
    }

    /** The launcher-apps service's shortcut start, which Robolectric leaves unsupported: it notes what was started. */
    @Implements(LauncherApps.class)
    public static class ShortcutHost extends ShadowLauncherApps {
        /**
         * Static, so it keeps the last shortcut start across calls, in the form package/id/user.
         */
        static String started;

        @Implementation
        protected void startShortcut(String packageName, String shortcutId, Rect sourceBounds, Bundle startActivityOptions, UserHandle user) {
            started = packageName + "/" + shortcutId + "/" + user;
        }
    }

    /** An app the home finds through LauncherApps (with its user), as on a device. */
    static void launcherApp(Context context, String pkg, String label) throws Exception {
        // Installs through the package manager as the other helpers do, then also registers the
        // activity with LauncherApps for the current user.
        HomeScreenTest.install(context, pkg, label);
        ActivityInfo info = new ActivityInfo();
        info.packageName = pkg;
        info.name = pkg + ".Main";
        info.nonLocalizedLabel = label;
        info.applicationInfo = context.getPackageManager().getApplicationInfo(pkg, 0);
        // LauncherActivityInfo has no public constructor, so its hidden one taking a
        // LauncherActivityInfoInternal is called through reflection.
        Constructor<LauncherActivityInfo> make = LauncherActivityInfo.class.getDeclaredConstructor(Context.class, LauncherActivityInfoInternal.class);
        make.setAccessible(true);
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(),
                make.newInstance(context, new LauncherActivityInfoInternal(info, new IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle())));
    }

    @Test
    @Config(shadows = ShortcutHost.class)
    public void anAppsShortcutsFromLauncherAppsAreMenuRowsThatStartThem() throws Exception {
        launcherApp(app, "com.example.alpha", "Alpha");
        launcherApp(app, "com.example.bravo", "Bravo");
        // ShortcutInfo.Builder takes the package from its context, so this wrapper makes the
        // shortcut belong to com.example.alpha.
        Context alpha = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.example.alpha";
            }
        };
        LauncherApps launcherApps = app.getSystemService(LauncherApps.class);
        // LauncherApps lets only a shortcut host read shortcuts, so the permission is granted
        // before the shortcut is added.
        shadowOf(launcherApps).setHasShortcutHostPermission(true);
        shadowOf(launcherApps).addDynamicShortcut(new ShortcutInfo.Builder(alpha, "compose").setShortLabel("Compose")
                .setIntent(new Intent(Intent.ACTION_SEND)).build());
        HomeActivity home = startHome();
        HomeScreenView view = home.homeView;
        // Apps found through LauncherApps fill the first page in order.
        assertEquals(Arrays.asList("Alpha", "Bravo"), grid(view).get(0).subList(0, 2));

        // The dynamic shortcut appears as a menu row. Clicking it reaches startShortcut in the
        // shadow with the alpha package, the id compose and the current user, and closes the menu.
        menuRow(view, slot(view, "Alpha"), "Compose");
        assertEquals("com.example.alpha/compose/" + Process.myUserHandle(), ShortcutHost.started);
        assertEquals(-1, view.rootLayout.indexOfChild(view.shortcutMenu));
    }

    @Test
    public void menuRowsShowInfoUninstallShareEditAndHideAnAppForGood() {
        installApps(app);
        HomeActivity home = startHome();
        HomeScreenView view = home.homeView;
        // App info opens the system's application details settings for the package and closes the
        // menu.
        menuRow(view, slot(view, "Alpha"), app.getString(R.string.appinfo));
        assertEquals("package:com.example.alpha", started(home, "android.settings.APPLICATION_DETAILS_SETTINGS").getDataString());
        assertEquals(-1, view.rootLayout.indexOfChild(view.shortcutMenu));
        menuRow(view, slot(view, "Alpha"), app.getString(R.string.rm_app));
        assertEquals("package:com.example.alpha", started(home, Intent.ACTION_DELETE).getDataString());
        // Share goes through a chooser; only that the chooser starts is checked.
        menuRow(view, slot(view, "Alpha"), app.getString(R.string.share_app));
        started(home, Intent.ACTION_CHOOSER);

        // Hiding needs a confirmation, and the app then stays off every page, even after a
        // restart.
        menuRow(view, slot(view, "Delta"), app.getString(R.string.hid_app));
        confirm();
        assertFalse(grid(view).get(0).contains("Delta"));
        home.finish();
        HomeActivity again = startHome();
        for (List<String> page : grid(again.homeView)) {
            assertFalse(page.contains("Delta"));
        }

        // The edit-home-screen row enters edit mode, just as a long press on empty space does.
        menuRow(again.homeView, slot(again.homeView, "Alpha"), app.getString(R.string.et_hscreen));
        assertEquals(ViewMode.RING, again.homeView.mode);
    }
}
