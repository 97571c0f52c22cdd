/*
 * Serves two zip files from a local FileServer, points the app at it through an overrides file
 * named by a system property, and asks HomeActivity to download both. It checks that each zip's
 * frames land byte for byte under anim/<name>/, then that the weather view, given a forecast whose
 * condition ids are all rewritten and with animations switched on, plays the two sun frames as an
 * AnimationDrawable.
 */
package com.jaltaren.customnotification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltaren.customnotification.AppModel.Mdl_Download;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.Gadget.GD_Weather.WeatherModel.GD_ModelWeather;
import com.jaltaren.customnotification.Gadget.GD_Weather.Weather_custom.GD_WeatherUi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.FileServer;
import server.WeatherServer;

/** The weather animations' zips are downloaded one after the other, unzipped and played. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationDownloadTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private FileServer files;

    /**
     * Stops the server and clears the property so no later test reads this test's overrides file.
     */
    @After
    public void stop() {
        if (files != null) {
            files.stop();
        }
        System.clearProperty("premium.config.overrides");
    }

    /** A small one-colour PNG frame. */
    private static byte[] frame(int color) {
        // 8×8 keeps the PNGs small, and distinct colours make each frame's bytes differ, so a
        // swapped frame fails assertArrayEquals.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Entries are named <name>_<index>.png, e.g. sun_0.png and sun_1.png for two sun frames; the
     * parent folder is made first because the zip sits under weather/.
     */
    private static void zip(File file, String name, byte[]... frames) throws IOException {
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < frames.length; i++) {
                out.putNextEntry(new ZipEntry(name + "_" + i + ".png"));
                out.write(frames[i]);
                out.closeEntry();
            }
        }
    }

    /** Lets the main looper and the worker threads run until done holds (20 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Start.settle(50);
            Thread.sleep(20);
        }
        // Checked again after the loop so a timeout fails here with "timed out" rather than at a
        // later, less telling assertion.
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void aTwoEntryListIsDownloadedAndUnzippedIntoAnimFoldersAndTheSkysFramesPlay() throws Exception {
        File host = Files.createTempDirectory("filehost").toFile();
        byte[] sun0 = frame(Color.YELLOW), sun1 = frame(Color.RED), rain0 = frame(Color.BLUE);
        zip(new File(host, "weather/sun.zip"), "sun", sun0, sun1);
        zip(new File(host, "weather/rain.zip"), "rain", rain0);
        files = new FileServer(host);
        files.start();
        // The JSON names the local server as base_server_url, so the list's relative data paths
        // resolve against it.
        File overrides = new File(app.getFilesDir(), "premium_config_overrides.json");
        System.setProperty("premium.config.overrides", overrides.getPath());
        try (FileWriter out = new FileWriter(overrides)) {
            out.write("{\"base_server_url\":\"" + files.baseUrl() + "\"}");
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        ArrayList<Mdl_Download> list = new Gson().fromJson("[{\"name\":\"sun\",\"data\":\"/weather/sun.zip\"},"
                + "{\"name\":\"rain\",\"data\":\"/weather/rain.zip\"}]", new TypeToken<ArrayList<Mdl_Download>>() { }.getType());

        home.downloadAnimation(list);
        File anim = new File(Make_Other.getAppStorageRoot(app), "anim");
        // Rain is the second entry, so with downloads running one after the other its first frame
        // appears only once both are done.
        waitFor(() -> new File(anim, "rain/rain_0.png").isFile());
        assertArrayEquals(sun0, Files.readAllBytes(new File(anim, "sun/sun_0.png").toPath()));
        assertArrayEquals(sun1, Files.readAllBytes(new File(anim, "sun/sun_1.png").toPath()));
        assertArrayEquals(rain0, Files.readAllBytes(new File(anim, "rain/rain_0.png").toPath()));
        // Both entries were processed, leaving the index at the list's size.
        assertEquals(2, home.downloadIndex);

        // With anim_weather on, a clear sky plays the frames of anim/sun.
        app.getSharedPreferences("sharedpreferences", 0).edit().putBoolean("anim_weather", true).commit();
        // Every "id":<digits> in the forecast becomes 800, so all of its conditions are the same
        // one.
        String clear = WeatherServer.forecast(59.33, 18.06, "metric", System.currentTimeMillis() / 1000L)
                .replaceAll("\"id\":\\d+", "\"id\":800");
        Preferences.setWeatherData(app, new Gson().fromJson(clear, GD_ModelWeather.class));
        GD_WeatherUi ui = new GD_WeatherUi(home);
        ui.setSize(new ImageView(home), 4);
        ImageView background = (ImageView) ui.getChildAt(0);
        // The animation is not in place at once, so the drawable is polled for rather than read
        // immediately.
        waitFor(() -> background.getDrawable() instanceof AnimationDrawable);
        // Two frames, matching the two entries of sun.zip.
        assertEquals(2, ((AnimationDrawable) background.getDrawable()).getNumberOfFrames());
    }
}
