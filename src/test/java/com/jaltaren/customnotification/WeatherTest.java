/*
 * Robolectric tests for the weather fetch that a screen-on broadcast triggers, and for how the
 * weather card draws the stored forecast. Before each test a local WeatherServer starts; its
 * address and an API key go into a JSON overrides file, and a system property points to that file.
 * The server records each query string in queries, and the file and property are removed again
 * after the test. Helpers build forecast JSON, save a home layout with weather widgets under
 * page_widget, find cards by size kind and set up the location state. The tests then send
 * screen-on, answer permission requests, and check fetch counts, query strings, stored weather
 * data and drawn pixels.
 */
package com.jaltaren.customnotification;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.jaltaren.customnotification.AppDB.Data.Save_Data;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel.GD_ModelWeather;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cards.CardItemView;
import app.cards.WeatherCard;
import app.widgetdata.ClockWidgetData;
import app.widgetdata.EmptyWidgetData;
import server.WeatherServer;

/** The weather fetch on screen-on and the weather card, against a stand-in weather service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class WeatherTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("sharedpreferences", 0);
    /**
     * This is the server's own list, which its thread appends to, so reads go through fetches
     * under the list's lock.
     */
    private List<String> queries;
    private WeatherServer server;

    /** The stand-in weather service (stubs/server), pointed at through the remote config. */
    @Before
    public void startServer() throws IOException {
        server = new WeatherServer();
        queries = server.requests;
        server.start();
        // "test" becomes the API key, and it shows up as appid=test in the recorded queries.
        config("test");
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps later tests in the same JVM from reading this test's
        // overrides file.
        System.clearProperty("premium.config.overrides");
    }

    /** Points the app at the stand-in through the premium helper's remote-config overrides file. */
    private void config(String key) throws IOException {
        File file = new File(app.getFilesDir(), "premium_config_overrides.json");
        System.setProperty("premium.config.overrides", file.getPath());
        try (FileWriter out = new FileWriter(file)) {
            // The JSON is built by concatenation, so the base URL and key are inserted without
            // escaping.
            out.write("{\"openweather_base_url\":\"" + server.baseUrl() + "\",\"openweather_api_key\":\"" + key + "\"}");
        }
    }

    /** A forecast in the service's shape: 12 hours and 8 days from now, clear sky with the given icon. */
    static String forecast(String lat, String lon, String icon) {
        // Times are in epoch seconds, the unit the forecast fields use.
        long now = System.currentTimeMillis() / 1000L;
        String sky = "[{\"id\":800,\"main\":\"Clear\",\"description\":\"clear sky\",\"icon\":\"" + icon + "\"}]";
        StringBuilder hours = new StringBuilder(), days = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            // Hours start half an hour from now and are one hour apart, with temperatures 15 to
            // 26.
            hours.append(i == 0 ? "" : ",").append("{\"dt\":").append(now + 1800L + 3600L * i).append(",\"temp\":").append(15 + i)
                    .append(",\"humidity\":40,\"pop\":0.1,\"rain\":{\"1h\":0.2},\"weather\":").append(sky).append('}');
        }
        for (int i = 0; i < 8; i++) {
            // Days are 24 hours apart starting now, with maxima rising from 21 to 28.
            days.append(i == 0 ? "" : ",").append("{\"dt\":").append(now + 86400L * i).append(",\"temp\":{\"day\":20,\"night\":9,\"min\":8,\"max\":")
                    .append(21 + i).append("},\"humidity\":40,\"rain\":0.5,\"weather\":").append(sky).append('}');
        }
        // The sunrise is 40000 s before now and the sunset 80000 s after. The day and night cases
        // in these tests differ only by the icon code.
        return "{\"lat\":" + lat + ",\"lon\":" + lon + ",\"timezone\":\"Europe/Stockholm\",\"timezone_offset\":3600,\"current\":{\"dt\":" + now
                + ",\"sunrise\":" + (now - 40000) + ",\"sunset\":" + (now + 80000) + ",\"temp\":17.5,\"humidity\":40,\"weather\":" + sky
                + "},\"hourly\":[" + hours + "],\"daily\":[" + days + "]}";
    }

    /** Saves a home whose page 0 holds weather widgets of the given size kinds (4 = 2x2, 8 = 4x2, 16 = 4x4). */
    private void savedHomeWithWeather(int... kinds) {
        ArrayList<Save_Data> list = new ArrayList<>();
        for (int kind : kinds) {
            Save_Data saved = new Save_Data();
            saved.MWWeather = new EmptyWidgetData(app.getString(R.string.weather));
            saved.MWWeather.id = kind;
            // Kind 4 gives a 2x2 widget and the other kinds are 4 wide. Only kind 16 is 4 tall, so
            // 8 gives 4x2 and 16 gives 4x4.
            saved.MWWeather.width = kind == 4 ? 2 : 4;
            saved.MWWeather.height = kind == 16 ? 4 : 2;
            list.add(saved);
        }
        // commit rather than apply writes synchronously, so the home started next reads this
        // layout.
        app.getSharedPreferences("Preferences", 0).edit().putString("page_widget", new Gson().toJson(list)).commit();
    }

    private static WeatherCard weatherCard(HomeActivity home, int kind) {
        for (CardItemView card : home.homeView.firstPage.widgets) {
            // Matches on the card's size so that one layout can hold several weather cards and
            // each can be picked out.
            if (card instanceof WeatherCard && card.getApps().getSize() == kind) {
                return (WeatherCard) card;
            }
        }
        throw new AssertionError("no weather card of kind " + kind);
    }

    private void screenOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Gives the receivers 100 ms to react before the caller checks anything.
        Start.settle(100);
    }

    private int fetches() {
        // Synchronizes on the same list the server thread appends to, so the count reads
        // consistently.
        synchronized (queries) {
            return queries.size();
        }
    }

    /** The GPS provider is on and the device is in Stockholm. */
    private void located() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(59.33);
        here.setLongitude(18.06);
        here.setTime(System.currentTimeMillis());
        // The simulated fix goes to listeners on the GPS provider and carries the current time, so
        // it does not look stale.
        shadowOf(manager).simulateLocation(here);
    }

    /** Screen-on asks the system for the location permission, and the user answers. */
    private void screenOnAndAnswer(HomeActivity home, int answer) {
        // The system shows one request at a time: the home's own (photos, for the wallpaper) is answered first.
        SearchTest.answer(home, shadowOf(home).getLastRequestedPermission(), PackageManager.PERMISSION_DENIED);
        screenOn();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Location is requested as fine and then coarse, and nothing is fetched while the answer
        // is pending.
        assertEquals(Arrays.asList(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), Arrays.asList(asked.requestedPermissions));
        assertEquals(0, fetches());
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // The grant has to be in place before the answer is delivered so that the app's
            // permission check sees it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        }
        SearchTest.answer(home, asked, answer);
    }

    @Test
    public void screenOnWithAnOldForecastAsksForTheLocationFetchesForItSavesItAndRedrawsOnceInTwoHours() {
        located();
        // A forecast saved two hours ago counts as old enough to refetch.
        prefs.edit().putLong("time_weather", System.currentTimeMillis() - 7200000L).commit();
        savedHomeWithWeather(8);
        HomeActivity home = HomeScreenTest.startHome();
        WeatherCard card = weatherCard(home, 8);
        assertNull(card.weatherUi.getBgDrawable());

        screenOnAndAnswer(home, PackageManager.PERMISSION_GRANTED);
        HomeScreenTest.waitFor(() -> card.weatherUi.getBgDrawable() != null);
        assertEquals(1, fetches());
        // The query carries the fix's coordinates, metric units and the configured key.
        assertTrue(queries.get(0), queries.get(0).matches("lat=59\\.33&lon=18\\.06&exclude=minutely&units=metric&appid=test"));
        assertEquals(59.33, Preferences.getWeatherData(app).getLat(), 1e-9);
        assertEquals("59.33", prefs.getString("location_lat", ""));
        assertTrue(System.currentTimeMillis() - prefs.getLong("time_weather", 0) < 60000L);

        // A second screen-on right after a fetch sends no request, because the saved time is now
        // recent.
        screenOn();
        Start.settle(1000);
        assertEquals(1, fetches());
    }

    /** The location permission is granted but no provider is on, and the last location stored is Paris. */
    private void noLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Coordinates are stored as strings in preferences, which is also the form the first test
        // reads back through location_lat.
        prefs.edit().putString("location_lat", "48.85").putString("location_lon", "2.35").commit();
    }

    @Test
    public void aStyle7ColourClockAlsoFetchesAndWithTheLocationRefusedTheStoredOneIsUsed() {
        located();
        prefs.edit().putString("location_lat", "48.85").putString("location_lon", "2.35").commit();
        Save_Data saved = new Save_Data();
        saved.MWColorClock = new ClockWidgetData(app.getString(R.string.c_clock));
        saved.MWColorClock.font = "IOS_2.ttf";
        saved.MWColorClock.secondFont = "IOS_1.otf";
        // A fresh ClockWidgetData has style 7, the style this test needs.
        assertEquals(7, saved.MWColorClock.style);
        app.getSharedPreferences("Preferences", 0).edit().putString("page_widget", new Gson().toJson(java.util.Collections.singletonList(saved))).commit();
        HomeActivity home = HomeScreenTest.startHome();

        // With the permission refused, the fetch uses the stored Paris coordinates even though a
        // GPS fix exists.
        screenOnAndAnswer(home, PackageManager.PERMISSION_DENIED);
        HomeScreenTest.waitFor(() -> Preferences.getWeatherData(app) != null);
        assertTrue(queries.get(0), queries.get(0).startsWith("lat=48.85&lon=2.35&"));
        assertEquals(2.35, Preferences.getWeatherData(app).getLon(), 1e-9);
    }

    /** GPS is on but gives no fix: after the wait the request is removed and the stored location is used. */
    @Test
    public void aFixThatNeverComesIsGivenUpAndTheStoredLocationIsUsed() {
        noLocation();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        savedHomeWithWeather(4);
        HomeActivity home = HomeScreenTest.startHome();
        SearchTest.answer(home, shadowOf(home).getLastRequestedPermission(), PackageManager.PERMISSION_DENIED);

        screenOn();
        // Screen-on registers one location listener and fetches nothing while it waits for a fix.
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        assertEquals(0, fetches());
        // After LOCATION_TIMEOUT_MS passes, the listener is removed and the stored location is
        // fetched.
        Start.settle(Make_Other.LOCATION_TIMEOUT_MS);
        HomeScreenTest.waitFor(() -> fetches() == 1);
        assertTrue(queries.get(0), queries.get(0).startsWith("lat=48.85&lon=2.35&"));
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aRefusedFetchShowsTheErrorTextAndKeepsTheOldForecast() throws IOException {
        config("");
        noLocation();
        // Seeds a forecast saved three hours ago, so screen-on fetches again. The old JSON is kept
        // to compare against after the failure.
        prefs.edit().putString("data_weather", WeatherServer.forecast(48.85, 2.35, "metric", System.currentTimeMillis() / 1000L))
                .putLong("time_weather", System.currentTimeMillis() - 3 * 3600000L).commit();
        String old = prefs.getString("data_weather", "");
        savedHomeWithWeather(4);
        HomeActivity home = HomeScreenTest.startHome();

        screenOn();
        HomeScreenTest.waitFor(() -> fetches() == 1);
        HomeScreenTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(StartupTest.find(dialog.getWindow().getDecorView(), app.getString(R.string.err_weather)));
        // The failed fetch leaves the stored forecast untouched, and the card still has a
        // background.
        assertEquals(old, prefs.getString("data_weather", ""));
        assertNotNull(weatherCard(home, 4).weatherUi.getBgDrawable());
    }

    /** Whether any pixel between the rows top and bottom is drawn. */
    private static boolean inked(Bitmap bitmap, int top, int bottom) {
        // Samples every second row and column, a quarter of the pixels, and stops at the first
        // pixel that is not fully transparent.
        for (int y = top; y < bottom; y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void weatherCardShowsPlaceTemperatureHoursAndDaysInEachSizeInTheDayOrNightPalette() {
        // The "01n" icon makes this a night forecast.
        Preferences.setWeatherData(app, new Gson().fromJson(forecast("59.33", "18.06", "01n"), GD_ModelWeather.class));
        savedHomeWithWeather(4, 8, 16);
        HomeActivity home = HomeScreenTest.startHome();
        for (int kind : new int[]{4, 8, 16}) {
            WeatherCard card = weatherCard(home, kind);
            // Each card draws into a bitmap on its icon view. The row bands checked below are the
            // place, temperature and sky or hours areas.
            Bitmap drawn = ((BitmapDrawable) card.icon.getDrawable()).getBitmap();
            assertTrue("place " + kind, inked(drawn, 55, 95));
            assertTrue("temperature " + kind, inked(drawn, 110, 235));
            assertTrue("sky or hours " + kind, inked(drawn, 300, 480));
            assertEquals("night palette", Color.parseColor("#02061f"), ((GradientDrawable) card.weatherUi.getBgDrawable()).getColors()[0]);
        }
        Bitmap big = ((BitmapDrawable) weatherCard(home, 16).icon.getDrawable()).getBitmap();
        // The 640 to 1100 row band is checked only on the 4x4 card.
        assertTrue("days", inked(big, 640, 1100));

        Preferences.setWeatherData(app, new Gson().fromJson(forecast("59.33", "18.06", "01d"), GD_ModelWeather.class));
        // Refreshing the page redraws the cards with the day forecast, and the background then
        // moves off the night colour.
        home.homeView.firstPage.onRefresh();
        assertNotEquals(Color.parseColor("#02061f"), ((GradientDrawable) weatherCard(home, 4).weatherUi.getBgDrawable()).getColors()[0]);
    }
}
