/*
 * Checks the app's start path under Robolectric. It covers what the Application sets up and where
 * the splash leads, with and without a network. It also covers how the intro's last step records
 * completion and how the main list opens screens and handles back. The tests read the
 * "sharedpreferences" file and each shadow activity's started intents, and Start.settle advances
 * the main looper so delayed steps run. find is a depth-first lookup by text that this class and
 * the other test classes use to tap views by their label.
 */
package com.jaltaren.customnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.jaltaren.customnotification.UiApplica.Help.IntroActivity;
import com.jaltaren.customnotification.UiApplica.Home.MainActivity;
import com.jaltaren.customnotification.UiApplica.Home.SplashActivity;
import com.jaltaren.customnotification.UiApplica.Lock.LockActivity;
import com.telriro.storagehelper.StorageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import wh.AppContainer;

/** The program's start: the Application, the splash, the intro and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * The application the runner created from the manifest, used for strings and preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void applicationConfiguresPremiumHelperStorageAndNightMode() {
        // The runner must have built IosApplication, and its setup must leave the container
        // instance, the storage space name and a night mode that is never dark.
        assertTrue(app instanceof IosApplication);
        assertNotNull(AppContainer.instance);
        assertEquals("ios-launcher", StorageHelper.getSpaceName());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void splashGreetsThenGoesToIntroFirstAndToMainOnceTheIntroIsDone() {
        // On a first run guild_app is unset, so the splash shows the hello text and, after its
        // 2000 ms delay, opens the intro.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Start.settle(2000);
        assertEquals(app.getString(R.string.hello), ((TextView) first.findViewById(R.id.txthello)).getText().toString());
        assertEquals(IntroActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // Storing guild_app as false, which the intro's last step does, makes the next splash say
        // welcome back and open the main screen.
        app.getSharedPreferences("sharedpreferences", 0).edit().putBoolean("guild_app", false).apply();
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Start.settle(2000);
        assertEquals(app.getString(R.string.welcomback), ((TextView) second.findViewById(R.id.txthello)).getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashOfflineShowsNoNetworkDialogAndGoesOnWhenANetworkComes() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Start.settle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the no-network dialog waits, no screen may be started.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The Wi-Fi button must open the Wi-Fi settings and dismiss the dialog.
        dialog.findViewById(R.id.btn_wifi_on).performClick();
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(splash).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());

        // Sets a connected Wi-Fi network and then calls onAvailable on each callback the splash
        // registered; this is the event that lets it go on to the intro.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        Start.settle(500);
        assertEquals(IntroActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introLastStepStoresProgressAndOpensMain() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        View next = find(intro.getWindow().getDecorView(), app.getString(R.string.next));
        // Five taps on Next, each followed by a second for the page change, take the intro past
        // its last step.
        for (int step = 0; step < 5; step++) {
            next.performClick();
            Start.settle(1000);
        }
        // The default of true makes this fail both when the flag is missing and when it is still
        // true.
        assertFalse(app.getSharedPreferences("sharedpreferences", 0).getBoolean("guild_app", true));
        assertTrue(AppContainer.Companion.getInstance().settings.getBoolean("intro_complete", false));
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void mainListOpensScreensAndBackClosesTheSubPageThenTheScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.settle(1000);
        // Tapping the lock screen row starts LockActivity rather than opening a page in the
        // container.
        find(main.container, app.getString(R.string.lock_screen)).performClick();
        assertEquals(LockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The app library row adds a second child to the container. The first back removes it, and
        // the second back finishes the activity.
        find(main.container, app.getString(R.string.applibrary)).performClick();
        assertEquals(2, main.container.getChildCount());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, main.container.getChildCount());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The view showing the given text, searched depth first. */
    public static View find(View view, String text) {
        // Compares characters through contentEquals, so styled text matches as well; text must not
        // be null. The search checks the view first, then each child in index order, and returns
        // the first match or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
