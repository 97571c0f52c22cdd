/*
 * Drives the home screen's pull-down search panel under Robolectric and checks what the panel
 * shows and what it starts. openPanel registers a contacts provider and installs the test apps. It
 * then starts the home, launches Tunes from its slot and sends a synthetic downward drag, and
 * returns once the panel is attached and fully opaque. The three tests type into the panel's
 * search field and read back the visible app and contact rows. They answer permission requests
 * through Activity's own result dispatch and check the intents the web, maps and store rows start.
 * Each test receives its HomeActivity through a one-element array that openPanel fills.
 */
package com.jaltaren.customnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dragdrop.HomeScreenView;
import app.ui.notification.AppItemView;
import app.ui.notification.ContactItemView;
import search.AdViewHolder;

/** The spotlight search panel that a pull down on a home page opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class SearchTest {

    /**
     * The application Robolectric built for this test; openPanel installs the test apps into it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The phone's contacts: three people. */
    public static final class Contacts extends ContentProvider {
        /**
         * Returning true reports the provider as loaded, so queries against its authority reach
         * it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, selection, args and sort order and returns the same three rows for
         * every query, laid out by the caller's projection. Each row holds three values: an id
         * string, a name and null. MatrixCursor rejects a row whose length differs from the column
         * count, so the projection must have exactly three columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"1", "Anna Atwood", null});
            cursor.addRow(new Object[]{"2", "Bob Stone", null});
            cursor.addRow(new Object[]{"3", "Kate Miller", null});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns no uri, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Starts the home with the apps and contacts installed, opens Tunes from its page and pulls that page down. */
    private AdViewHolder openPanel(HomeActivity[] started) {
        // Registered under the contacts authority before the home starts, so the panel's contact
        // queries are answered by Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        AppLibraryTest.installApps(app);
        HomeActivity home = HomeScreenTest.startHome();
        // The panel is the return value, so the started activity is handed back through the array.
        started[0] = home;
        // An app opened from the home becomes a suggestion.
        app.cards.FolderItemView tunes = HomeScreenTest.slot(home.homeView, "Tunes");
        HomeScreenTest.show(home.homeView, tunes);
        HomeScreenTest.press(tunes.icon, 80);
        // The press must have launched Tunes' package; this launch is what the first test later
        // sees as the top suggestion.
        assertEquals("com.example.tunes", HomeScreenTest.startedPackage(home));
        View page = home.homeView;
        // The drag starts at mid width and one third of the height. It makes four moves 50 ms
        // apart, each adding a quarter of dy, and lifts at 250 ms. dy is 40% of the page width, so
        // on a 1000-pixel-wide page the finger travels 400 pixels, 100 per move.
        long t = SystemClock.uptimeMillis();
        float x = page.getWidth() / 2f, y = page.getHeight() / 3f, dy = page.getWidth() * 0.4f;
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y + dy, 0));
        // 500 ms lets the opening animation finish; the panel must then be a child of rootLayout
        // at alpha 1, within 0.01.
        Start.settle(500);
        AdViewHolder panel = home.homeView.searchView;
        assertTrue(home.homeView.rootLayout.indexOfChild(panel) != -1);
        assertEquals(1f, panel.getAlpha(), 0.01f);
        return panel;
    }

    /** The system's answer to a permission request, delivered the way the system delivers it. */
    static void answer(HomeActivity home, ShadowActivity.PermissionsRequest asked, int result) {
        // These are the platform's extra keys for permission names and results. The results array
        // has one entry, so the helper fits a request for a single permission.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // Calls Activity's own dispatch method through reflection, so the answer reaches the
        // activity's permission callbacks by the same route the system uses.
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode), ReflectionHelpers.ClassParameter.from(Intent.class, data));
    }

    /**
     * Collects the titles of app rows that are VISIBLE, in row order; rows the query does not
     * match are not VISIBLE and are left out.
     */
    private static List<String> shownApps(AdViewHolder panel) {
        List<String> shown = new ArrayList<>();
        for (AppItemView row : panel.appSection.itemViews) {
            if (row.getVisibility() == View.VISIBLE) {
                shown.add(row.titleView.getText().toString());
            }
        }
        return shown;
    }

    /**
     * Same as shownApps, but for the names of the contact rows.
     */
    private static List<String> shownContacts(AdViewHolder panel) {
        List<String> shown = new ArrayList<>();
        for (ContactItemView row : panel.contactSection.contactViews) {
            if (row.getVisibility() == View.VISIBLE) {
                shown.add(row.nameView.getText().toString());
            }
        }
        return shown;
    }

    /**
     * Waits 600 ms for the closing animation, then reports whether searchView has left rootLayout.
     */
    private static boolean closed(HomeScreenView view) {
        Start.settle(600);
        return view.rootLayout.indexOfChild(view.searchView) == -1;
    }

    @Test
    public void pullDownOpensThePanelTypingNarrowsAppsAndContactsAndCancelClosesIt() {
        // Granted before the panel opens, so the contact section loads names instead of showing
        // the permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        HomeActivity[] home = new HomeActivity[1];
        AdViewHolder panel = openPanel(home);
        assertEquals(View.VISIBLE, panel.suggestionSection.getVisibility());
        assertEquals("Tunes", panel.suggestionSection.suggestionViews.get(0).getApps().label);
        // All three provider rows must be loaded before typing, or the contact filter would run on
        // a partial list.
        HomeScreenTest.waitFor(() -> panel.contactSection.contacts.size() == 3);

        // Matching ignores case and looks for the text anywhere in a name. "AT" finds Atlas and
        // Chat, and it finds Anna Atwood and Kate ("Kate" holds "at") but not Bob Stone. Any text
        // hides the suggestions.
        panel.searchInput.setText("AT");
        assertEquals(View.GONE, panel.suggestionSection.getVisibility());
        assertEquals(Arrays.asList("Atlas", "Chat"), shownApps(panel));
        assertEquals(Arrays.asList("Anna Atwood", "Kate Miller"), shownContacts(panel));
        // Row 1 is Chat, the second match, so its launch must start com.example.chat.
        panel.appSection.itemViews.get(1).performClick();
        assertEquals("com.example.chat", HomeScreenTest.startedPackage(home[0]));

        // Cancel is found by its label text and must detach the panel.
        StartupTest.find(panel, app.getString(R.string.cancel)).performClick();
        assertTrue(closed(home[0].homeView));
    }

    @Test
    public void contactsWithoutThePermissionShowTheRequestButtonWhichAsksTheSystem() {
        HomeActivity[] home = new HomeActivity[1];
        AdViewHolder panel = openPanel(home);
        // Without READ_CONTACTS, typing still shows the contact section, but only its permission
        // prompt, with no names.
        panel.searchInput.setText("a");
        assertEquals(View.VISIBLE, panel.contactSection.getVisibility());
        assertEquals(View.VISIBLE, panel.contactSection.permissionPrompt.getVisibility());
        assertEquals(new ArrayList<String>(), shownContacts(panel));

        // The system shows one request at a time: the home's own (photos, for the wallpaper) is answered first.
        answer(home[0], shadowOf(home[0]).getLastRequestedPermission(), PackageManager.PERMISSION_DENIED);
        // Tapping the prompt must ask the system for READ_CONTACTS alone.
        panel.contactSection.permissionPrompt.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home[0]).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS), Arrays.asList(asked.requestedPermissions));
        // After a denial the prompt stays and no names appear; the next tap asks again.
        answer(home[0], asked, PackageManager.PERMISSION_DENIED);
        assertEquals(View.VISIBLE, panel.contactSection.permissionPrompt.getVisibility());
        assertEquals(new ArrayList<String>(), shownContacts(panel));

        panel.contactSection.permissionPrompt.performClick();
        asked = shadowOf(home[0]).getLastRequestedPermission();
        // Granted in the shadow before the answer is delivered, so any later permission check by
        // the app also sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        answer(home[0], asked, PackageManager.PERMISSION_GRANTED);
        // "a" matches Anna Atwood and Kate Miller but not Bob Stone, so two names must appear and
        // the prompt must hide.
        HomeScreenTest.waitFor(() -> shownContacts(panel).size() == 2);
        assertEquals(View.GONE, panel.contactSection.permissionPrompt.getVisibility());
    }

    @Test
    public void webMapsAndStoreRowsSearchTheTextAndBackClosesThePanel() {
        HomeActivity[] home = new HomeActivity[1];
        AdViewHolder panel = openPanel(home);
        // A space in the text becomes "+" in each of the three query URIs below.
        panel.searchInput.setText("coffee shop");
        assertEquals(View.VISIBLE, panel.engineSection.getVisibility());
        panel.engineSection.webRow.performClick();
        Intent web = shadowOf(home[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.google.com/search?q=coffee+shop", web.getDataString());
        panel.engineSection.mapsRow.performClick();
        Intent maps = shadowOf(home[0]).getNextStartedActivity();
        assertEquals("geo:0,0?q=coffee+shop", maps.getDataString());
        // The maps intent is addressed to the Maps package, not left to a chooser.
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        panel.engineSection.storeRow.performClick();
        assertEquals("market://search?q=coffee+shop&c=apps", shadowOf(home[0]).getNextStartedActivity().getDataString());

        // Back goes through the dispatcher the activity registers its callbacks on, and here it
        // must close the panel.
        home[0].getOnBackPressedDispatcher().onBackPressed();
        assertTrue(closed(home[0].homeView));
    }
}
