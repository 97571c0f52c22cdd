package com.jaltaren.customnotification;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.FileServer;
import server.WeatherServer;

/**
 * Starts the program under Robolectric, its host here: the manifest's Application is created by
 * the runner, then the LAUNCHER activity (or the one named by -Dstart.activity=fully.qualified.Name)
 * is launched; each activity it starts is launched in turn, the user-visible steps (delays,
 * animations, the intro's "Next" taps) are let run, and a PNG of every screen shown is written under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Start {

    /** The screens shown, in order, as activity class names. */
    public final List<String> shown = new ArrayList<>();
    private int count;

    @Test
    public void run() throws Exception {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(query, 0);
            assertFalse("no LAUNCHER activity in the manifest", found.isEmpty());
            intent = query.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        } else {
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
            if (name.endsWith("HomeActivity")) {
                intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            }
        }
        // The stand-in weather service and file host (stubs/server), with the remote config pointed at them.
        WeatherServer weather = new WeatherServer();
        File folder = new File("target/filehost");
        folder.mkdirs();
        FileServer files = new FileServer(folder);
        weather.start();
        files.start();
        File overrides = new File(RuntimeEnvironment.getApplication().getFilesDir(), "premium_config_overrides.json");
        System.setProperty("premium.config.overrides", overrides.getPath());
        try (FileWriter out = new FileWriter(overrides)) {
            out.write("{\"openweather_base_url\":\"" + weather.baseUrl() + "\",\"base_server_url\":\"" + files.baseUrl() + "\"}");
        }
        try {
            follow(intent, 6);
        } finally {
            weather.stop();
            files.stop();
            System.clearProperty("premium.config.overrides");
        }
        System.out.println("screens shown: " + shown + " (PNGs in target/screens)");
    }

    /** Launches the intent's activity and then each activity it starts, up to max screens. */
    public Activity follow(Intent intent, int max) throws Exception {
        Activity last = null;
        while (intent != null && max-- > 0) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle(2000);
            shot(activity);
            last = activity;
            intent = next(activity);
            // A screen that waits for the user (the intro's steps): its "Next" is tapped until it
            // opens the next screen.
            View button = StartupTest.find(activity.getWindow().getDecorView(), activity.getString(R.string.next));
            for (int tap = 0; intent == null && button != null && tap < 10; tap++) {
                button.performClick();
                settle(1000);
                intent = next(activity);
            }
        }
        return last;
    }

    /** The next activity the given one started, skipping intents for other apps. */
    public static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** Lets delays and animations of the main looper run for the given time. */
    public static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Writes a PNG of the activity's window, and of a dialog showing over it. */
    public void shot(Activity activity) throws Exception {
        String label = activity.getClass().getSimpleName();
        shown.add(activity.getClass().getName());
        write(activity.getWindow().getDecorView(), label);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            write(dialog.getWindow().getDecorView(), label + "_dialog");
        }
    }

    public void write(View view, String label) throws Exception {
        int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d_%s.png", ++count, label)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
