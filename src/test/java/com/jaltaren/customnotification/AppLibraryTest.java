/*
 * Tests the app library, the last page of the home, with a fixed set of installed apps.
 * installApps and install register launchable packages with a chosen ApplicationInfo category in
 * the shadow package manager. startLibrary swipes the home onto the library page, and category and
 * labels read what each category holds. The tests check the grouping and the overflow tile that
 * opens a full category grid, the search list, and a category changed in the settings, which must
 * reach both the running home and one started later.
 */
package com.jaltaren.customnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.category.CategoryFolderView;
import app.controlcenter.pages.AppLibraryPage;
import app.dragdrop.HomeScreenView;
import app.model.AppInfo;
import com.jaltaren.customnotification.UiApplica.Home.MainActivity;
import library.AppCategory;

/** The app library page (apps by category, full category grid, search list) and the app categories. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppLibraryTest {

    /**
     * The application context under which apps are installed and preferences are read.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Installs launchable apps of known categories: five games, one audio app, a chat and a maps app. */
    static void installApps(Context context) {
        // Five games, one more than a category's grid shows, so the Game category gets an overflow
        // tile.
        install(context, "com.example.arcade", "Arcade", ApplicationInfo.CATEGORY_GAME);
        install(context, "com.example.blocks", "Blocks", ApplicationInfo.CATEGORY_GAME);
        install(context, "com.example.chess", "Chess", ApplicationInfo.CATEGORY_GAME);
        install(context, "com.example.darts", "Darts", ApplicationInfo.CATEGORY_GAME);
        install(context, "com.example.eagle", "Eagle", ApplicationInfo.CATEGORY_GAME);
        install(context, "com.example.tunes", "Tunes", ApplicationInfo.CATEGORY_AUDIO);
        install(context, "com.example.chat", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        install(context, "com.example.atlas", "Atlas", ApplicationInfo.CATEGORY_MAPS);
    }

    static void install(Context context, String pkg, String label, int category) {
        // The category goes in ApplicationInfo.category, which the library groups by; the label is
        // non-localized so it reads back exactly as given.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.category = category;
        shadowOf(context.getPackageManager()).installPackage(info);
        // An activity with a MAIN plus LAUNCHER filter makes the package resolve as launchable,
        // like an app on a device.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Main"));
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, pkg + ".Main"), filter);
    }

    /** Starts the home and swipes from the last grid page to the last page, the library. */
    static HomeActivity startLibrary() {
        HomeActivity home = HomeScreenTest.startHome();
        // Starts from the second-to-last page so that one swipe reaches the last. The swipe moves
        // left by 60% of the view width, and the assertion checks that the library page, the last
        // one, is current.
        home.homeView.scrollToPage(home.homeView.pages.size() - 2);
        Start.settle(1500);
        HomeScreenTest.swipe(home.homeView, -home.homeView.getWidth() * 0.6f);
        Start.settle(1000);
        assertEquals(home.homeView.pages.size() - 1, home.homeView.pageIndex);
        return home;
    }

    static AppCategory category(AppLibraryPage library, String name) {
        // Matches the text shown on each category's label, so a name must be the localized string;
        // an unknown name fails the test.
        for (AppCategory category : library.categories) {
            if (name.contentEquals(category.labelView.getText())) {
                return category;
            }
        }
        throw new AssertionError("no category " + name);
    }

    static List<String> labels(List<AppInfo> apps) {
        List<String> labels = new ArrayList<>();
        for (AppInfo info : apps) {
            labels.add(info.label);
        }
        return labels;
    }

    @Test
    public void libraryGroupsAppsByCategoryAndABigCategoryOpensItsFullGridWhoseAppsOpen() throws Exception {
        installApps(app);
        HomeActivity home = startLibrary();
        HomeScreenView view = home.homeView;
        // The five games come in this order; the grid holds 4 children, and the fourth is a
        // CategoryFolderView standing for the rest.
        AppCategory games = category(view.appLibrary, app.getString(R.string.game));
        assertEquals(Arrays.asList("Arcade", "Blocks", "Chess", "Darts", "Eagle"), labels(games.apps));
        assertEquals(4, games.grid.getChildCount());
        CategoryFolderView more = (CategoryFolderView) games.grid.getChildAt(3);
        assertEquals(Arrays.asList("Chat"), labels(category(view.appLibrary, app.getString(R.string.social)).apps));
        AppCategory audio = category(view.appLibrary, app.getString(R.string.audio));
        // Audio holds one app, so its grid has a single child, the app itself.
        assertEquals(1, audio.grid.getChildCount());
        new Start().write(home.getWindow().getDecorView(), "app_library");
        // An 80 ms press acts as a tap and launches the app's package.
        HomeScreenTest.press(audio.grid.getChildAt(0), 80);
        assertEquals("com.example.tunes", HomeScreenTest.startedPackage(home));

        // A tap on the overflow tile opens the library panel titled with the category and listing
        // all five games; the fifth row is Eagle.
        HomeScreenTest.press(more, 80);
        assertEquals(app.getString(R.string.game), view.libraryPanel.titleView.getText().toString());
        assertEquals(5, view.libraryPanel.appGrid.getChildCount());
        view.libraryPanel.appGrid.getChildAt(4).performClick();
        assertEquals("com.example.eagle", HomeScreenTest.startedPackage(home));
    }

    @Test
    public void librarySearchFieldFiltersAllAppsAndATappedRowOpensTheApp() {
        installApps(app);
        HomeActivity home = startLibrary();
        AppLibraryPage library = home.homeView.appLibrary;
        // Clicking the field switches the page into search mode.
        library.searchBar.input.performClick();
        assertTrue(library.isSearchVisible());
        // AT matches Atlas and Chat but no other label, so matching ignores case and looks
        // anywhere in the label.
        library.searchBar.input.setText("AT");
        Start.settle(500);
        assertEquals(Arrays.asList("Atlas", "Chat"), labels(library.drawerView.adapter.filteredItems));
        // The test expects Chat at adapter position 2, one past its index in filteredItems.
        library.drawerView.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("com.example.chat", HomeScreenTest.startedPackage(home));

        library.searchBar.cancelButton.performClick();
        assertFalse(library.isSearchVisible());
    }

    @Test
    public void categoryPickedInTheSettingsMovesTheAppInTheLibraryAndSurvivesARestart() {
        installApps(app);
        HomeActivity home = startLibrary();
        // This is the settings screen; its app list loads in the background, hence the wait until
        // apps is set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeScreenTest.waitFor(() -> main.apps != null);
        StartupTest.find(main.container, app.getString(R.string.applibrary)).performClick();
        Start.settle(500);
        app.library.AppLibraryView page = main.appLibraryView;
        // The Tunes row is scrolled into view first, because a RecyclerView holds view holders
        // only for rows it shows.
        int row = labels(page.adapter.apps).indexOf("Tunes");
        page.recyclerView.scrollToPosition(row);
        Start.settle(300);
        ((ui.settings.ActionRowView) page.recyclerView.findViewHolderForAdapterPosition(row).itemView).titleText.performClick();
        Start.settle(300);
        // In the category picker dialog, choosing Game and pressing done reassigns Tunes.
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        StartupTest.find(picker.getWindow().getDecorView(), app.getString(R.string.game)).performClick();
        StartupTest.find(picker.getWindow().getDecorView(), app.getString(R.string.done)).performClick();
        Start.settle(1000);

        // The home that is already open picks up the change without a restart.
        assertTrue(labels(category(home.homeView.appLibrary, app.getString(R.string.game)).apps).contains("Tunes"));
        assertFalse(labels(category(home.homeView.appLibrary, app.getString(R.string.audio)).apps).contains("Tunes"));
        // The new category is saved under all_category as JSON with category 0, the value of
        // ApplicationInfo.CATEGORY_GAME.
        HomeScreenTest.waitFor(() -> HomeScreenTest.saved(app, "all_category").contains("\"com.example.tunes\",\"className\":\"com.example.tunes.Main\",\"category\":0"));

        // A second home built from saved state still puts Tunes under Game and leaves Audio empty.
        HomeActivity again = startLibrary();
        assertTrue(labels(category(again.homeView.appLibrary, app.getString(R.string.game)).apps).contains("Tunes"));
        assertTrue(category(again.homeView.appLibrary, app.getString(R.string.audio)).apps.isEmpty());
    }
}
