/*
 * Robolectric tests that drive the launcher's home screen through real taps, swipes, drags and
 * activity results, then read back the saved preferences and start the home again to check that
 * each widget kind survives a restart. The static helpers build on each other: tap finds a view by
 * its text and clicks the nearest clickable ancestor, openRow opens the "+" sheet and taps one
 * row, editPage0 puts page 0 into edit mode, and addOnPage0 chains the last two to add one widget.
 * Saved state is polled with waitFor on the "page_widget" or "page_0" strings, since saving is not
 * checked synchronously. Tests that need outside data install a fake widget provider, write a
 * picked PNG into the cache, send a sticky battery broadcast, seed the preferences with Gson JSON
 * or register the Events calendar provider before the home starts.
 */
package com.jaltaren.customnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.jaltaren.customnotification.HomeScreenTest.longPressEmpty;
import static com.jaltaren.customnotification.HomeScreenTest.press;
import static com.jaltaren.customnotification.HomeScreenTest.saved;
import static com.jaltaren.customnotification.HomeScreenTest.startHome;
import static com.jaltaren.customnotification.HomeScreenTest.swipe;
import static com.jaltaren.customnotification.HomeScreenTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import com.google.gson.Gson;
import com.jaltaren.customnotification.AppDB.Data.Save_Data;
import com.jaltaren.customnotification.AppModel.Mdl_Contact;
import com.jaltaren.customnotification.Gadget.ReviseGadget.SetReset.GD_ItemContact;
import androidx.recyclerview.widget.RecyclerView;
import app.cards.ClockCard;
import app.search.SearchPanel;
import app.soldador.CitiesSettingCard;
import app.soldador.ContactsSettingCard;
import app.soldador.CityListPanel;
import app.widgetdata.WorldClockStyle;
import clock.QuadClockView;

import app.cards.AppSlotView;
import app.cards.AppWidgetCard;
import app.cards.CardItemView;
import app.cards.PhotoCard;
import app.cards.WeatherCard;
import app.controlcenter.pages.AppGridView;
import app.controlcenter.pages.ControlPanelView;
import app.dragdrop.HomeScreenView;
import app.dragdrop.ViewMode;
import app.model.AppInfo;
import app.model.WidgetInfo;
import app.widgetdata.AppShortcutData;
import app.widgetdata.AvatarStyle;
import app.widgetdata.CalendarStyle;
import app.widgetdata.ClockWidgetData;
import app.widgetdata.ContactListData;
import app.widgetdata.EmptyWidgetData;
import app.widgetdata.PhotoData;
import app.dalnomex.DalnoMex;
import app.soldador.PhotoSettingCard;
import com.yalantis.ucrop.UCropActivity;
import widget.WidgetGroup;
import widget.WidgetPanelView;
import widget.editor.BatteryWidgetEditor;
import widget.editor.ClockWidgetEditor;
import app.colorpicker.FontAdapter;
import widget.editor.WidgetEditorView;

/** The home screen's widgets, added from edit mode's "+" sheet, saved, drawn, removed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class WidgetsTest {

    /**
     * The application context, shared by every test for string lookups, preferences, broadcasts
     * and shadow setup.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Clicks whatever shows the given text: it climbs from the matching view through its parents
     * to the first one with a click listener, so a label inside a clickable row clicks the row. It
     * expects such an ancestor to exist, and it fails with the text in the message when nothing
     * shows it.
     */
    static void tap(View root, String text) {
        View found = StartupTest.find(root, text);
        assertNotNull("no view shows " + text, found);
        while (!found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        // The click goes to the ancestor found by the climb, not to the text view itself, and the
        // settle afterwards gives the result of the click time to show before the caller checks
        // it.
        found.performClick();
        Start.settle(800);
    }

    /** Opens the "+" sheet (already in edit mode) and taps the named row; returns the size panel. */
    static WidgetPanelView openRow(HomeActivity home, View plus, String row) {
        plus.performClick();
        // The picker fills in after the sheet opens, so the wait holds until the named row can be
        // found before the tap is tried.
        waitFor(() -> StartupTest.find(home.homeView.widgetPicker, row) != null);
        Start.settle(800);
        // The panel reference is kept before the tap so the assertion can tell a freshly made,
        // attached size panel from one left over by an earlier row.
        WidgetPanelView before = home.homeView.widgetPanel;
        tap(home.homeView.widgetPicker, row);
        assertTrue("no size sheet for " + row, home.homeView.widgetPanel != before && home.homeView.widgetPanel.getParent() != null);
        return home.homeView.widgetPanel;
    }

    /** Goes to page 0, the widget column, and taps its Edit. */
    static ControlPanelView editPage0(HomeActivity home) {
        // Page 0 holds the widget column, and the test reaches it by scrolling there from wherever
        // the home opened; the longer settle lets the scroll end before Edit is tapped.
        home.homeView.scrollToPage(0);
        Start.settle(1500);
        home.homeView.firstPage.editButton.performClick();
        Start.settle(500);
        return home.homeView.firstPage;
    }

    /** Page 0 in edit mode with one widget added from the named row of the "+" sheet. */
    static CardItemView addOnPage0(HomeActivity home, String row) {
        ControlPanelView panel = editPage0(home);
        tap(openRow(home, panel.addButton, row), home.getString(R.string.addwidget));
        // Relies on a new card being appended at the end of the column, so the last card is the
        // one just added.
        return panel.widgets.get(panel.widgets.size() - 1);
    }

    /**
     * Tells whether a drawable has any visible pixel by sampling every fourth pixel on every
     * fourth row and returning on the first one whose alpha byte is not zero. The unsigned shift
     * keeps only the alpha, for example 0x80FF0000 >>> 24 gives 0x80. The drawable must be a
     * BitmapDrawable, and a fully transparent bitmap, or one drawn only between the sampled
     * points, reads as blank.
     */
    static boolean inked(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                if ((bitmap.getPixel(x, y) >>> 24) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void everyBuiltInWidgetIsAddedToPage0InEachSizeDrawnSavedAndBackAfterARestart() throws Exception {
        HomeActivity home = startHome();
        ControlPanelView panel = editPage0(home);
        // The four rows and their kinds line up by index: the clock row makes ClockWidgetData, the
        // calendar CalendarStyle, the battery AvatarStyle and the weather EmptyWidgetData. Sizes
        // are indexed by the sheet page: page 0 is 4, page 1 is 8 and page 2 is 16.
        String[] rows = {app.getString(R.string.c_clock), app.getString(R.string.calendar), app.getString(R.string.battery),
                app.getString(R.string.weather)};
        Class<?>[] kinds = {ClockWidgetData.class, CalendarStyle.class, AvatarStyle.class, EmptyWidgetData.class};
        int[] sizes = {4, 8, 16};
        // The battery comes in 2x2 only; the others in 2x2, 4x2 and 4x4.
        for (int r = 0; r < rows.length; r++) {
            // The battery gets one pass and the other three get three passes, so 3 + 3 + 1 + 3 =
            // 10 widgets are added in all.
            for (int page = 0; page < (kinds[r] == AvatarStyle.class ? 1 : 3); page++) {
                // The column is copied before the add so that the new card can be picked out
                // afterwards as the one not already in it.
                ArrayList<CardItemView> before = new ArrayList<>(panel.widgets);
                WidgetPanelView sheet = openRow(home, panel.addButton, rows[r]);
                Start.settle(500);
                // Swipes half the sheet's width toward the wanted page: a negative distance when
                // the sheet shows a lower page, a positive one when it shows a higher one. It
                // stops once pageShow matches, and after three tries at most. For page 2 from page
                // 0, that takes two swipes of -width/2.
                for (int i = 0; i < 3 && sheet.pageShow != page; i++) {
                    swipe(sheet, (sheet.pageShow < page ? -1 : 1) * sheet.getWidth() / 2f);
                }
                tap(sheet, app.getString(R.string.addwidget));
                CardItemView card = null;
                for (CardItemView added : panel.widgets) {
                    // Keeps the last card that was not in the copy, which is the one just added.
                    card = before.contains(added) ? card : added;
                }
                WidgetInfo data = (WidgetInfo) card.getApps();
                assertTrue(rows[r], kinds[r].isInstance(data));
                assertEquals(rows[r] + " page " + page, sizes[page], data.getSize());
                // Weather cards are left out of the drawing checks. Every other kind must draw at
                // least one visible pixel and keep its bitmap's width-to-height ratio within 0.05
                // of the card's own ratio.
                if (!(card instanceof WeatherCard)) {
                    assertTrue(rows[r] + " draws", inked(card.icon.getDrawable()));
                    // The card has the drawing's shape (a 4x2 is 2.16 times as wide as high), so nothing is cropped.
                    Bitmap drawn = ((BitmapDrawable) card.icon.getDrawable()).getBitmap();
                    assertEquals(rows[r] + " page " + page, drawn.getWidth() / (float) drawn.getHeight(), card.card.getWidth() / (float) card.card.getHeight(), 0.05f);
                }
                // Only the clock's 4x2 pass hands the window's decor view to Start.write, under
                // the name "clock_4x2".
                if (r == 0 && page == 1) {
                    new Start().write(home.getWindow().getDecorView(), "clock_4x2");
                }
            }
        }
        // Splitting on "itemWidget" gives one more piece than there are matches, so 11 pieces
        // means all 10 added widgets are in the saved column.
        waitFor(() -> saved(app, "page_widget").split("itemWidget").length == 11);

        // Starting the home again reads the column back from the preferences. Clocks, calendars
        // and the battery come back as PhotoCard (3 + 3 + 1 = 7), and the three weather widgets
        // come back as WeatherCard.
        HomeActivity again = startHome();
        int photoCards = 0, weatherCards = 0;
        for (CardItemView card : again.homeView.firstPage.widgets) {
            photoCards += card instanceof PhotoCard ? 1 : 0;
            weatherCards += card instanceof WeatherCard ? 1 : 0;
        }
        assertEquals(7, photoCards);
        assertEquals(3, weatherCards);
    }

    @Test
    public void builtInWidgetAddedOnAGridPageIsSavedWhenEditingEnds() {
        HomeActivity home = startHome();
        HomeScreenView view = home.homeView;
        // The home opens on page 1, an app grid, and a long press on an empty spot there enters
        // RING edit mode, where the grid's own "+" button shows.
        assertEquals(1, view.pageIndex);
        longPressEmpty(home);
        assertEquals(ViewMode.RING, view.mode);
        WidgetPanelView sheet = openRow(home, view.addButton, app.getString(R.string.weather));
        tap(sheet, app.getString(R.string.addwidget));
        AppGridView grid = (AppGridView) view.pages.get(1);
        boolean placed = false;
        // The weather card lands on grid page 1, and the test expects it at size 8, the sheet's
        // first page.
        for (AppSlotView item : grid.items) {
            placed |= item instanceof WeatherCard && ((WidgetInfo) item.getApps()).getSize() == 8;
        }
        assertTrue(placed);
        // The grid page is saved only when Done ends editing, and it is saved under "page_0".
        view.doneButton.performClick();
        waitFor(() -> saved(app, "page_0").contains("itemWidgetWeather"));

        HomeActivity again = startHome();
        placed = false;
        for (AppSlotView item : ((AppGridView) again.homeView.pages.get(1)).items) {
            placed |= item instanceof WeatherCard;
        }
        assertTrue(placed);
    }

    /** An installed app offering one widget provider (with a configure screen when configure is set). */
    private AppWidgetProviderInfo installProvider(String pkg, boolean configure) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = "Clocks";
        info.applicationInfo.nonLocalizedLabel = "Clocks";
        shadowOf(app.getPackageManager()).installPackage(info);
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName(pkg, pkg + ".ClockProvider");
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = pkg;
        provider.providerInfo.name = pkg + ".ClockProvider";
        provider.providerInfo.applicationInfo = info.applicationInfo;
        provider.minWidth = 200;
        provider.minHeight = 100;
        if (configure) {
            provider.configure = new ComponentName(pkg, pkg + ".Setup");
        }
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(provider);
        return provider;
    }

    /**
     * Returns the id kept in the data of the first AppWidgetCard that holds a host view, which
     * means a bound system widget. The stored id is cast down to int, and -1 means no such card
     * was found.
     */
    private static int systemWidgetId(ArrayList<? extends AppSlotView> items) {
        for (AppSlotView item : items) {
            if (item instanceof AppWidgetCard && ((AppWidgetCard) item).appWidgetView != null) {
                return (int) ((AppShortcutData) item.getApps()).id;
            }
        }
        return -1;
    }

    @Test
    public void systemWidgetIsBoundThroughTheBindScreenPlacedOnAGridPageAndBackAfterARestart() {
        // Binding is not allowed here, so adding the widget must go through the system bind
        // screen.
        installProvider("com.example.clocks", false);
        HomeActivity home = startHome();
        HomeScreenView view = home.homeView;
        longPressEmpty(home);
        // The shadow host hands out 41 as the next widget id, so the bind intent and the card can
        // both be checked against that number.
        shadowOf(home.appWidgetHost).setAppWidgetIdToAllocate(41);
        WidgetPanelView sheet = openRow(home, view.addButton, "Clocks");
        tap(sheet, app.getString(R.string.addwidget));

        ShadowActivity.IntentForResult bind = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.intent.getAction());
        assertEquals(41, bind.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // Feeding RESULT_OK with the same id back to the home takes the place of the user
        // accepting the bind screen. The home then puts the widget on grid page 1.
        shadowOf(home).receiveResult(bind.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 41));
        Start.settle(500);
        assertEquals(41, systemWidgetId(((AppGridView) view.pages.get(1)).items));
        view.doneButton.performClick();
        // Like the built-in widget, the system widget reaches "page_0" only once Done ends
        // editing.
        waitFor(() -> saved(app, "page_0").contains("itemWidgetSystem"));

        HomeActivity again = startHome();
        assertEquals(41, systemWidgetId(((AppGridView) again.homeView.pages.get(1)).items));
    }

    @Test
    public void systemWidgetWithAConfigureScreenGoesOnPage0AndComesBackAfterARestart() {
        AppWidgetProviderInfo provider = installProvider("com.example.notes", true);
        // Binding is allowed this time, so no bind screen is started, and the next activity for
        // result is the provider's configure screen.
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        HomeActivity home = startHome();
        HomeScreenView view = home.homeView;
        editPage0(home).addButton.performClick();
        Start.settle(800);
        shadowOf(home.appWidgetHost).setAppWidgetIdToAllocate(42);
        AppInfo notes = new AppInfo();
        notes.packageName = "com.example.notes";
        notes.label = "Notes";
        // The provider is chosen straight through selectWidget with a built WidgetGroup instead of
        // a tapped row. Id 42 is queued just before, so it is the id the configure flow uses.
        view.widgetPicker.selectWidget(new WidgetGroup(notes, provider), provider);
        Start.settle(800);
        tap(view.widgetPanel, app.getString(R.string.addwidget));

        ShadowActivity.IntentForResult setup = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(provider.configure, setup.intent.getComponent());
        shadowOf(home).receiveResult(setup.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42));
        Start.settle(500);
        // After configuring, the widget goes into page 0's column rather than a grid page. It is
        // saved without a Done tap, which the wait on "page_widget" checks.
        assertEquals(42, systemWidgetId(view.firstPage.widgets));
        waitFor(() -> saved(app, "page_widget").contains("itemWidgetSystem"));

        HomeActivity again = startHome();
        assertEquals(42, systemWidgetId(again.homeView.firstPage.widgets));
    }

    @Test
    public void widgetRemovedFromPage0WithItsBadgeAndTheConfirmDialog() {
        HomeActivity home = startHome();
        // Two cards are needed so the removal can be shown to take the right one and leave the
        // calendar behind.
        CardItemView battery = addOnPage0(home, app.getString(R.string.battery));
        ControlPanelView panel = home.homeView.firstPage;
        tap(openRow(home, panel.addButton, app.getString(R.string.calendar)), app.getString(R.string.addwidget));
        assertEquals(2, panel.widgets.size());
        battery.delBadge.performClick();
        Start.settle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog's message is built as the remove text, a space, then the widget's
        // name in quotes and a question mark.
        assertNotNull(StartupTest.find(dialog.getWindow().getDecorView(), app.getString(R.string.remove) + " \"" + app.getString(R.string.battery) + "\"?"));
        tap(dialog.getWindow().getDecorView(), app.getString(R.string.remove));
        Start.settle(1000);
        assertEquals(1, panel.widgets.size());
        assertTrue(panel.widgets.get(0).getApps() instanceof CalendarStyle);
        waitFor(() -> !saved(app, "page_widget").contains("itemWidgetBattery"));
        // After a restart the first card must not be a battery, which confirms the removal was
        // saved and not just shown on screen.
        assertFalse(startHome().homeView.firstPage.widgets.get(0).getApps() instanceof AvatarStyle);
    }

    @Test
    public void page0CardPickedUpByALongPressAndDraggedOverAnotherSwapsPlacesAndTheOrderIsSaved() {
        HomeActivity home = startHome();
        CardItemView battery = addOnPage0(home, app.getString(R.string.battery));
        ControlPanelView panel = home.homeView.firstPage;
        tap(openRow(home, panel.addButton, app.getString(R.string.calendar)), app.getString(R.string.addwidget));
        // With two cards, 1 minus the battery's index gives the other card's index: if the battery
        // is at 0, the calendar is at 1.
        CardItemView calendar = panel.widgets.get(1 - panel.widgets.indexOf(battery));
        int calendarPlace = panel.widgets.indexOf(calendar);
        // A 700 ms press counts as a long press and picks the card up as the panel's drag target.
        press(battery.icon, 700);
        assertSame(battery, panel.dragTarget);
        // A drag entering the calendar moves the battery into the calendar's slot at once, before
        // the drag ends.
        EditModeTest.drag(calendar, DragEvent.ACTION_DRAG_ENTERED);
        assertEquals(calendarPlace, panel.widgets.indexOf(battery));
        // The drag ends over the search bar, which must clear the drag target and save the column
        // in its new order.
        EditModeTest.drag(panel.searchBar, DragEvent.ACTION_DRAG_ENDED);
        // The column was saved in the old order when the calendar was added: it is saved again in the new one.
        waitFor(() -> (calendarPlace == 0) == (saved(app, "page_widget").indexOf("itemWidgetBattery")
                < saved(app, "page_widget").indexOf("itemWidgetCalendar")));
        assertNull(panel.dragTarget);
    }

    @Test
    public void editorOpenedByATapInEditModeRecoloursTheCardAndTheChangeSurvivesARestart() {
        HomeActivity home = startHome();
        CardItemView card = addOnPage0(home, app.getString(R.string.battery));
        Bitmap before = ((BitmapDrawable) card.icon.getDrawable()).getBitmap();
        // An 80 ms press is a plain tap, and in edit mode a tap opens the matching editor over the
        // home.
        press(card.icon, 80);
        WidgetEditorView editor = home.homeView.widgetEditor;
        assertTrue(editor instanceof BatteryWidgetEditor && home.homeView.getRlAll().indexOfChild(editor) != -1);
        // Clicks the colour swatch in the editor list's fourth row, and the test expects that row
        // to set color1 to #fcfa67.
        editor.contentList.getChildAt(3).findViewById(R.id.v_color).performClick();
        editor.changeButton.performClick();
        Start.settle(1000);
        assertEquals(Color.parseColor("#fcfa67"), ((AvatarStyle) card.getApps()).color1);
        assertFalse(before.sameAs(((BitmapDrawable) card.icon.getDrawable()).getBitmap()));
        // Applying the change also takes the editor off the screen.
        assertEquals(-1, home.homeView.getRlAll().indexOfChild(editor));
        // The colour is saved in its signed int form, so the test looks for the decimal string of
        // the parsed colour.
        waitFor(() -> saved(app, "page_widget").contains(String.valueOf(Color.parseColor("#fcfa67"))));
        assertEquals(Color.parseColor("#fcfa67"), ((AvatarStyle) startHome().homeView.firstPage.widgets.get(0).getApps()).color1);
    }

    /**
     * Sends a sticky battery broadcast with scale 100, so level is a percentage; the sticky intent
     * stays for whoever registers for it later.
     */
    private void battery(int level, int status) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100).putExtra("status", status));
    }

    @Test
    public void clockEditorStyleAndFontShowOnTheCardAndSurviveARestart() throws Exception {
        HomeActivity home = startHome();
        CardItemView card = addOnPage0(home, app.getString(R.string.c_clock));
        Bitmap before = ((BitmapDrawable) card.icon.getDrawable()).getBitmap();
        press(card.icon, 80);
        WidgetEditorView editor = home.homeView.widgetEditor;
        assertTrue(editor instanceof ClockWidgetEditor);
        tap(editor.tabBar, app.getString(R.string.setstyle_option));
        // Picks the fourth item in the style tab, which the test expects to set style 3.
        editor.contentList.getChildAt(3).findViewById(R.id.img_clockstyle).performClick();
        tap(editor.tabBar, app.getString(R.string.font));
        // Hands the decor view to Start.write under the name "font_tab" while the font tab is
        // showing.
        new Start().write(home.getWindow().getDecorView(), "font_tab");
        String[] fonts = ((FontAdapter) editor.contentList.getAdapter()).fontNames;
        // The font tab shows four rows, whose sample text must be dark enough (luminance below
        // 0.5) to read on the editor's white panel.
        assertEquals(4, editor.contentList.getChildCount());
        // The samples are dark on the editor's white panel.
        assertTrue(Color.luminance(((TextView) editor.contentList.getChildAt(0).findViewById(R.id.txtfont)).getCurrentTextColor()) < 0.5f);
        // Picks a font that differs from the current one, so the change is real: if the card
        // already uses fonts[0], row 1 is chosen, and otherwise row 0.
        int row = fonts[0].equals(((ClockWidgetData) card.getApps()).font) ? 1 : 0;
        editor.contentList.getChildAt(row).findViewById(R.id.txtfont).performClick();
        editor.changeButton.performClick();
        Start.settle(1000);
        ClockWidgetData data = (ClockWidgetData) card.getApps();
        assertEquals(3, data.style);
        assertEquals(fonts[row], data.font);
        assertFalse(before.sameAs(((BitmapDrawable) card.icon.getDrawable()).getBitmap()));
        // The saved JSON is checked for the style field with the value 3 before the restart reads
        // it back.
        waitFor(() -> saved(app, "page_widget").contains("\"style\":3"));
        ClockWidgetData again = (ClockWidgetData) startHome().homeView.firstPage.widgets.get(0).getApps();
        assertEquals(3, again.style);
        assertEquals(fonts[row], again.font);
    }

    @Test
    public void timeTickRedrawsTheColourClock() {
        HomeActivity home = startHome();
        CardItemView card = addOnPage0(home, app.getString(R.string.c_clock));
        Drawable before = card.icon.getDrawable();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Start.settle(500);
        // A time tick must put a new drawable on the clock card, not repaint the old one in place,
        // and the new one must still draw.
        assertNotSame(before, card.icon.getDrawable());
        assertTrue(inked(card.icon.getDrawable()));
    }

    @Test
    public void batteryCardShowsTheLevelAndChargingStateAgainWhenTheHomeComesBack() {
        battery(15, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // The activity is built through a controller so the test can pause and resume it and see
        // the card redrawn on resume.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        HomeActivity home = controller.get();
        // The wait for more than two pages stands for the home having finished its first layout.
        waitFor(() -> home.homeView.pages.size() > 2);
        CardItemView card = addOnPage0(home, app.getString(R.string.battery));
        Bitmap low = ((BitmapDrawable) card.icon.getDrawable()).getBitmap();
        battery(90, BatteryManager.BATTERY_STATUS_CHARGING);
        controller.pause();
        Start.settle(500);
        controller.resume();
        Start.settle(500);
        // Going from 15% discharging to 90% charging changes the drawing after a resume.
        assertFalse(low.sameAs(((BitmapDrawable) card.icon.getDrawable()).getBitmap()));
        battery(15, BatteryManager.BATTERY_STATUS_DISCHARGING);
        controller.pause();
        Start.settle(500);
        controller.resume();
        Start.settle(500);
        // Going back to 15% discharging must give pixels equal to the first drawing, so the card
        // depends only on the battery state.
        assertTrue(low.sameAs(((BitmapDrawable) card.icon.getDrawable()).getBitmap()));
    }

    /** A 300 x 200 blue PNG in the cache, readable by the app. */
    private File picture() throws Exception {
        // Reading images is granted first so the picked file can be opened by the home's image
        // flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File picked = new File(app.getCacheDir(), "beach.png");
        Bitmap beach = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        beach.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            beach.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picked;
    }

    /** Picks the file in the chooser the home opened, runs the crop screen it then starts and hands back its result (69). */
    private static void pickAndCrop(HomeActivity home, File picked) {
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        // The chooser's result carries the file Uri, and the home must answer it by starting the
        // crop screen.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        // 69 is the request code the home uses for the crop screen.
        assertEquals(69, crop.requestCode);
        // The crop activity is actually run, and its result code and intent are passed back to the
        // home as the crop result.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Start.settle(800);
    }

    @Test
    public void batteryEditorAvatarFromAPickedCroppedImageGoesOnTheCard() throws Exception {
        File picked = picture();
        HomeActivity home = startHome();
        CardItemView card = addOnPage0(home, app.getString(R.string.battery));
        Bitmap before = ((BitmapDrawable) card.icon.getDrawable()).getBitmap();
        press(card.icon, 80);
        WidgetEditorView editor = home.homeView.widgetEditor;
        tap(editor.tabBar, app.getString(R.string.avatar));
        editor.contentList.getChildAt(0).findViewById(R.id.iv_avatar).performClick();
        pickAndCrop(home, picked);
        // A newly cropped image is appended to the editor's avatar list, so after Change the
        // card's avatar must be the last path in it and a real file.
        ArrayList<String> avatars = editor.avatarAdapter.avatarPaths;
        editor.changeButton.performClick();
        Start.settle(1000);
        String avatar = ((AvatarStyle) card.getApps()).avatar;
        assertEquals(avatars.get(avatars.size() - 1), avatar);
        assertTrue(new File(avatar).isFile());
        assertFalse(before.sameAs(((BitmapDrawable) card.icon.getDrawable()).getBitmap()));
    }

    @Test
    public void photoWidgetTakesAPickedCroppedPhotoIsAddedOnPage0AndFlipsIntoItsSettingCard() throws Exception {
        File picked = picture();
        HomeActivity home = startHome();
        ControlPanelView panel = editPage0(home);
        WidgetPanelView sheet = openRow(home, panel.addButton, app.getString(R.string.photo));
        ((ViewGroup) sheet.findViewById(11111)).getChildAt(0).performClick();
        pickAndCrop(home, picked);
        // The sheet is also a DalnoMex, and after the crop it holds one displayed photo that
        // exists as a file.
        assertEquals(1, ((DalnoMex) sheet).displayedPhotos.size());
        assertTrue(new File(((DalnoMex) sheet).displayedPhotos.get(0)).isFile());

        tap(sheet, app.getString(R.string.addwidget));
        CardItemView card = panel.widgets.get(panel.widgets.size() - 1);
        assertEquals(1, ((PhotoData) card.getApps()).photos.size());
        waitFor(() -> saved(app, "page_widget").contains("itemWidgetPhoto"));

        // Tapping the photo card in edit mode opens its setting card with the same photo paths.
        // Back then closes the setting card again.
        press(card.icon, 80);
        Start.settle(800);
        assertTrue(home.homeView.getRlAll().indexOfChild(home.homeView.settingCardPanel) != -1);
        PhotoSettingCard settings = (PhotoSettingCard) home.homeView.settingCardPanel.contentCard;
        assertEquals(((PhotoData) card.getApps()).photos, settings.photoPaths);
        home.getOnBackPressedDispatcher().onBackPressed();
        Start.settle(1500);
        assertEquals(-1, home.homeView.getRlAll().indexOfChild(home.homeView.settingCardPanel));
    }

    @Test
    public void worldClockOfTheSavedLayoutDrawsFourCitiesTwoPickedInItsSettingCardAndReordered() {
        // Seeds a saved column with a single world clock at clockStyle 1 as Gson JSON under
        // "page_widget" in the "Preferences" file, so the home draws it on start without passing
        // through the sheet.
        WorldClockStyle clock = new WorldClockStyle("itemWidgetClock");
        clock.clockStyle = 1;
        Save_Data row = new Save_Data();
        row.MWClock = clock;
        app.getSharedPreferences("Preferences", 0).edit().putString("page_widget", new Gson().toJson(Collections.singletonList(row))).commit();
        HomeActivity home = startHome();
        ClockCard card = (ClockCard) home.homeView.firstPage.widgets.get(0);
        // Clock style 1 is drawn with a QuadClockView, which shows four cities.
        assertTrue(card.getViewClock() instanceof QuadClockView);
        assertTrue(inked(card.icon.getDrawable()));
        Bitmap before = ((BitmapDrawable) card.icon.getDrawable()).getBitmap();
        editPage0(home);
        press(card.icon, 80);
        Start.settle(800);
        CityListPanel cities = ((CitiesSettingCard) home.homeView.settingCardPanel.contentCard).cityPanel;
        String[] picks = {"Tokyo", "Sydney"};
        for (int i = 0; i < 2; i++) {
            // Each of the first two city rows opens a search panel, found as the last SearchPanel
            // child of the home's root layout.
            cities.rows.get(i).cityText.performClick();
            Start.settle(800);
            SearchPanel picker = null;
            for (int c = 0; c < home.homeView.getRlAll().getChildCount(); c++) {
                picker = home.homeView.getRlAll().getChildAt(c) instanceof SearchPanel ? (SearchPanel) home.homeView.getRlAll().getChildAt(c) : picker;
            }
            SearchPanel shown = picker;
            // The city list fills in after the panel opens, so the search waits until it has more
            // than 200 entries.
            waitFor(() -> shown.adapter.all.size() > 200);
            shown.searchInput.setText(picks[i]);
            Start.settle(800);
            // The search result text is the city followed by a comma and its country, so Tokyo is
            // tapped as "Tokyo, Japan" and Sydney as "Sydney, Australia".
            tap(shown, picks[i] + (i == 0 ? ", Japan" : ", Australia"));
        }
        WorldClockStyle data = (WorldClockStyle) card.getApps();
        // The first row fills vietnamZone and the second fills franceZone, which stores Sydney's
        // time zone id, while usaZone keeps New York untouched.
        assertEquals("Tokyo", data.vietnamZone.cityName);
        assertEquals("Australia/Sydney", data.franceZone.timeZoneId);
        assertEquals("New York", data.usaZone.cityName);
        assertFalse(before.sameAs(((BitmapDrawable) card.icon.getDrawable()).getBitmap()));
        // The first row's handle is held and dragged to the second slot: the two cities swap.
        cities.rows.get(0).getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The move ends at 3/8 of the list's height, halfway between the 1/4 and 2/4 marks, so it
        // falls inside the second of four equal rows.
        cities.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, cities.getHeight() * 3 / 8f, 0));
        cities.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, cities.getHeight() * 3 / 8f, 0));
        data = (WorldClockStyle) card.getApps();
        assertEquals("Sydney", data.vietnamZone.cityName);
        assertEquals("Tokyo", data.franceZone.cityName);
    }

    @Test
    public void contactsSettingCardOfASavedContactsWidgetListsItsSlotsAsContactRowsReorderedByDragAndSaved() {
        ContactListData contacts = new ContactListData(app.getString(R.string.contacts));
        // Width 4 gives the grid card four slots, and only two of them hold contacts.
        contacts.width = 4;
        contacts.contacts.add(new Mdl_Contact("1", "Ann", null));
        contacts.contacts.add(new Mdl_Contact("2", "Bob", null));
        Save_Data row = new Save_Data();
        row.MWContact = contacts;
        app.getSharedPreferences("Preferences", 0).edit().putString("page_widget", new Gson().toJson(Collections.singletonList(row))).commit();
        HomeActivity home = startHome();
        CardItemView card = home.homeView.firstPage.widgets.get(0);
        editPage0(home);
        // The tap goes to the inner card view, which in edit mode opens the contacts setting card.
        press(card.card, 80);
        RecyclerView list = ((ContactsSettingCard) home.homeView.settingCardPanel.contentCard).contactList;
        // The grid card has four slots: its two contacts, then two empty ones.
        assertEquals(4, list.getChildCount());
        GD_ItemContact bob = (GD_ItemContact) list.getChildAt(1), empty = (GD_ItemContact) list.getChildAt(2);
        assertEquals("Bob", bob.textView.getText().toString());
        // An empty slot shows the unknown text and is drawn partly transparent.
        assertEquals(app.getString(R.string.unknown), empty.textView.getText().toString());
        assertTrue(empty.textView.getAlpha() < 1);
        // Bob's row is held, dragged onto Ann's and let go: Bob comes first, and is saved so when the card closes.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // Coordinates are in window space: x is the middle of the list, from is the middle of
        // Bob's row, and to is one row height higher, which lands on Ann's row above it.
        float x = at[0] + list.getWidth() / 2f, from = at[1] + bob.getTop() + bob.getHeight() / 2f, to = from - bob.getHeight();
        View root = list.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, from, 0));
        // The pause between down and move lets the hold turn into a drag before the finger moves.
        Start.settle(800);
        root.dispatchTouchEvent(MotionEvent.obtain(0, 800, MotionEvent.ACTION_MOVE, x, to, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_UP, x, to, 0));
        Start.settle(500);
        // Closing the setting card with Back is when the new order is written to the card's data
        // and saved.
        home.getOnBackPressedDispatcher().onBackPressed();
        Start.settle(1500);
        assertEquals("Bob", ((ContactListData) card.getApps()).contacts.get(0).getName());
        waitFor(() -> saved(app, "page_widget").indexOf("Bob") < saved(app, "page_widget").indexOf("Ann"));
    }

    /** The system calendar's instances table: one all-day event today, whatever is asked. */
    public static class Events extends ContentProvider {
        /**
         * Shared between the provider and the test: it records the last queried uri, or stays null
         * when nothing was queried.
         */
        static Uri asked;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            asked = uri;
            // Only the hour and minute are reset, so the start is today at 00:00 with the current
            // seconds and milliseconds kept.
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            MatrixCursor cursor = new MatrixCursor(columns);
            // The end is 86,000,000 ms after the start, 400 seconds short of a full day, so the
            // event ends before midnight.
            cursor.addRow(new Object[] {"Dentist", "", today.getTimeInMillis(), today.getTimeInMillis() + 86_000_000L, 1, Color.RED});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void calendarCardDrawsTheDaysEventsOnceTheCalendarMayBeRead() {
        // Registering the provider under the calendar authority makes it answer the home's
        // calendar queries.
        Robolectric.buildContentProvider(Events.class).create(CalendarContract.AUTHORITY);
        Events.asked = null;
        HomeActivity home = startHome();
        Bitmap none = ((BitmapDrawable) addOnPage0(home, app.getString(R.string.calendar)).icon.getDrawable()).getBitmap();
        // Without READ_CALENDAR the card is drawn without querying the calendar at all.
        assertNull(Events.asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        tap(openRow(home, home.homeView.firstPage.addButton, app.getString(R.string.calendar)), app.getString(R.string.addwidget));
        CardItemView card = home.homeView.firstPage.widgets.get(home.homeView.firstPage.widgets.size() - 1);
        // With the permission granted, a second calendar card queries the instances uri with a
        // path added after it, and its drawing differs from the empty one.
        assertTrue(Events.asked.toString().startsWith(CalendarContract.Instances.CONTENT_URI + "/"));
        assertFalse(none.sameAs(((BitmapDrawable) card.icon.getDrawable()).getBitmap()));
    }
}
