/*
 * Robolectric tests that drive the lock screen, notification center, theme and wallpaper settings
 * screens, then check what each screen writes to the "sharedpreferences" store and which commands
 * and broadcasts it sends. A few static helpers are shared by the tests. idleUntil pumps the main
 * looper until work handed back from background threads has landed. touchUp lifts a finger at a
 * fraction of a view's width, which is how seek bars and the colour wheel get set. first searches
 * a view tree, and pickImage answers the image chooser and returns the crop launch that follows
 * it. Each test builds its activity, clicks through it, and reads results back through
 * nextCommand, which consumes queued command numbers in order, or through lastSettingChange.
 */
package com.jaltaren.customnotification.UiApplica;

import static com.jaltaren.customnotification.UiApplica.ControlSettingsTest.fromMain;
import static com.jaltaren.customnotification.UiApplica.ControlSettingsTest.grantAccessibility;
import static com.jaltaren.customnotification.UiApplica.ControlSettingsTest.grantNotificationAccess;
import static com.jaltaren.customnotification.UiApplica.ControlSettingsTest.nextCommand;
import static com.jaltaren.customnotification.UiApplica.ControlSettingsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.StartupTest;
import com.jaltaren.customnotification.UiApplica.Home.MainActivity;
import com.jaltaren.customnotification.UiApplica.Lock.LockActivity;
import com.jaltaren.customnotification.UiApplica.Notification.NotificationActivity;
import com.jaltaren.customnotification.UiApplica.Style.ThemeActivity;
import com.jaltaren.customnotification.UiApplica.UiWallpaper.WallpaperActivity;
import com.jaltaren.customnotification.UiApplica.UiWallpaper.WallpaperAdapter;
import com.jaltaren.customnotification.ViewCustom.IO_SwitchIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.settings.NotificationSettingsView;
import colorwheel.ColorWheelView;
import notification.theme.ThemeSettingsView;
import ui.settings.SwitchItemView;
import ui.settings.WallpaperTileView;
import utils.ContextHelper;
import xd.LockView;

/** Lock screen, notification, theme and wallpaper settings. */
@RunWith(RobolectricTestRunner.class)
public class LockNotificationThemeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opens the same preferences file name the app reads (mode 0 is private), so the assertions
     * see exactly what the screens wrote.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("sharedpreferences", 0);

    /** Runs the main looper until done holds (work handed over from background threads). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 400 times with 25 ms sleeps, so it gives up after roughly ten seconds.
        // Each round idles the main looper so messages posted by background threads get run.
        // Because the condition is checked before the first sleep, it returns at once when the
        // condition already holds.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Turns a timeout into a test failure rather than letting the caller carry on with
        // unfinished state.
        assertTrue(done.getAsBoolean());
    }

    /** A finger lifted at the given fraction of the view's width. */
    static void touchUp(View view, float fraction) {
        // Idling first lets pending layout run. Without it, getWidth and getHeight could still be
        // 0 and the touch would land at x 0 whatever the fraction.
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is dispatched, with no DOWN before it. Its x is width times fraction,
        // so 0.5 on a 400-pixel view gives 200, and its y is the vertical middle.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() * fraction, view.getHeight() / 2f, 0));
    }

    /** data_id_notification of the last setting_change broadcast, or -1. */
    private int lastSettingChange() {
        // Robolectric records every broadcast sent through the application, in sending order.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Walking backwards returns the newest setting_change, so earlier changes in the same test
        // are ignored. Broadcasts with other actions are skipped.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("com.jaltaren.customnotification.setting_change".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("data_id_notification", -1);
            }
        }
        return -1;
    }

    /** The first view of the given type under root. */
    static <T extends View> T first(View root, Class<T> type) {
        // The root is tested before its children, making this a depth-first, pre-order search. The
        // first match in child order wins; the theme test relies on this to get the first
        // IO_SwitchIcon on the page.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // A leaf of another type, or a group with no match anywhere below it, gives null.
        return null;
    }

    /** Answers the image picker, then returns the crop (request 69) it starts. */
    static ShadowActivity.IntentForResult pickImage(Activity activity) {
        // Takes the next activity started for a result, which should be the chooser. Its intent is
        // the key that receiveResult uses to route the answer back to this activity.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers the chooser as if a picture had been chosen, passing a content uri as the result
        // data.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked/1")));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The assertion fails the test if the picked image started anything other than the launch
        // with request code 69.
        assertEquals(69, crop.requestCode);
        return crop;
    }

    private static void enterPasscode(LockView page, String code) {
        // Types the code into the popup's input field, then presses the button whose text is the
        // "done" string.
        page.popupView.input.setText(code);
        StartupTest.find(page.popupView, page.getContext().getString(R.string.done)).performClick();
    }

    @Test
    public void lockPageNeedsNotificationAccessThenItsSwitchSendsCommandsAndAPasscodeIsSavedOnlyWhenEnteredTwiceAlike() {
        grantAccessibility(app);
        LockActivity activity = Robolectric.buildActivity(LockActivity.class, fromMain(R.string.lock_screen)).setup().get();
        LockView page = activity.content;
        // Service_Control shows the lock screen on screen-off only with notification access too.
        assertFalse(page.enabled);
        assertEquals(View.VISIBLE, page.disabledOverlay.getVisibility());
        page.disabledOverlay.performClick();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, ask.getAction());
        grantNotificationAccess(app);
        // The settings screen returns RESULT_CANCELED here. The page still becomes enabled, so it
        // re-checks access on return rather than trusting the result code. That is why access is
        // granted before the result is delivered.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(page.enabled);
        assertEquals(View.GONE, page.disabledOverlay.getVisibility());

        page.enableItem.switchIcon.performClick();
        assertTrue(prefs.getBoolean("ena_lockscreen", false));
        // Turning the switch on saves ena_lockscreen and queues exactly one command, 5.
        assertEquals(5, nextCommand(app));

        page.passcodeItem.performClick();
        assertNotEquals(-1, page.rootLayout.indexOfChild(page.popupView));
        // The first entry is stored as a candidate and the second is a confirmation. A mismatch
        // shows a toast and saves nothing.
        enterPasscode(page, "1234");
        enterPasscode(page, "1111");
        assertEquals(app.getString(R.string.passcode_mismatch), ShadowToast.getTextOfLatestToast());
        assertEquals("", Preferences.getPassword(app));
        // After a mismatch the flow starts over, so this pair again needs a first entry and a
        // matching confirmation.
        enterPasscode(page, "1234");
        enterPasscode(page, "1234");
        assertEquals("1234", prefs.getString("password_lock", null));
        // A matching pair saves the code, queues command 8 and removes the popup from the root
        // layout.
        assertEquals(8, nextCommand(app));
        assertEquals(-1, page.rootLayout.indexOfChild(page.popupView));

        assertEquals(app.getString(R.string.clear_passcode), page.passcodeItem.titleText.getText().toString());
        // With a passcode set, the same row clears it straight away, without a popup. It stores an
        // empty string rather than removing the key, and sends 8 again.
        page.passcodeItem.performClick();
        assertEquals("", prefs.getString("password_lock", null));
        assertEquals(8, nextCommand(app));

        page.enableItem.switchIcon.performClick();
        assertFalse(prefs.getBoolean("ena_lockscreen", true));
        // Turning the lock off queues 5 and then 8. Because nextCommand consumes the queue, this
        // also checks their order.
        assertEquals(5, nextCommand(app));
        assertEquals(8, nextCommand(app));
    }

    @Test
    public void lockWallpaperIsSavedWithCommand17OnlyWhenTheCropSucceeds() {
        grantAccessibility(app);
        grantNotificationAccess(app);
        prefs.edit().putBoolean("ena_lockscreen", true).apply();
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
        row(activity.content, R.string.wallpaper).performClick();
        ShadowActivity.IntentForResult crop = pickImage(activity);
        Uri output = crop.intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        // The crop writes its output inside the lock wallpaper directory, and the saved path is
        // that output's path.
        assertEquals(Make_Other.getWallpaperLockDir(app), new File(output.getPath()).getParent());

        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_CANCELED, new Intent());
        assertFalse(prefs.contains("wallpaper_lock"));
        // After a cancelled crop the key is absent and the command queue is empty, which
        // nextCommand reports as -1.
        assertEquals(-1, nextCommand(app));

        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertEquals(output.getPath(), prefs.getString("wallpaper_lock", null));
        assertEquals(17, nextCommand(app));
    }

    @Test
    public void notificationCenterNeedsNotificationAccessThenSavesSwitchSizeColourAndVibration() {
        grantAccessibility(app);
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, fromMain(R.string.notifi_setting)).setup().get();
        NotificationSettingsView page = (NotificationSettingsView) activity.presenter;
        assertFalse(page.enabled);
        page.disabledOverlay.performClick();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, ask.getAction());
        grantNotificationAccess(app);
        shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(page.enabled);

        ((SwitchItemView) row(page, R.string.en_notif)).switchIcon.performClick();
        assertTrue(prefs.getBoolean("ena_notification", false));
        assertEquals(9, nextCommand(app));

        row(page, R.string.resize).performClick();
        assertNotEquals(-1, page.relativeLayoutParent.indexOfChild(page.sizeSettingsView));
        // View id 122 inside the size panel is the control being dragged, and it is released at
        // its middle.
        touchUp(page.sizeSettingsView.findViewById(122), 0.5f);
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // Worked example on a 1080-pixel-wide screen: 1080*45/100 is 486, 50*486/100 is 243, and
        // 1080/25 is 43, giving 286. Each step is integer division, so the result is truncated.
        assertEquals(50 * (width * 45 / 100) / 100 + width / 25, prefs.getInt("width_notification", 0));
        assertEquals(10, nextCommand(app));
        // Back closes the size panel first, and the activity stays open.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(-1, page.relativeLayoutParent.indexOfChild(page.sizeSettingsView));
        assertFalse(activity.isFinishing());

        row(page, R.string.color).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The picked colour (the wheel starts on white) keeps the saved alpha.
        assertEquals(Color.argb(0x50, 255, 255, 255), prefs.getInt("color_notification", 0));
        assertEquals(10, nextCommand(app));

        ((SwitchItemView) row(page, R.string.vibration)).switchIcon.performClick();
        assertTrue(prefs.getBoolean("vibration_notification", false));
    }

    private ThemeSettingsView openTheme() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class, fromMain(R.string.main_theme)).setup().get();
        // The settings page is the first child of the io_scroll container.
        return (ThemeSettingsView) ((ViewGroup) activity.findViewById(R.id.io_scroll)).getChildAt(0);
    }

    @Test
    public void iconSizeNavigationBarAndLabelColourAreSavedAndBroadcast() throws Exception {
        ThemeSettingsView page = openTheme();
        touchUp(page.iconSeekBar, 0.5f);
        assertEquals(15f, prefs.getFloat("icon_size", 0), 0.001f);
        assertEquals(4, lastSettingChange());

        IO_SwitchIcon navigationBar = first(page, IO_SwitchIcon.class);
        navigationBar.performClick();
        // Whatever state the switch lands in must be stored. The default passed is the opposite
        // state, so a missing key fails the assertion.
        assertEquals(navigationBar.isChecked(), prefs.getBoolean("show_navigation_bar", !navigationBar.isChecked()));
        assertEquals(7, lastSettingChange());

        page.colorPicker.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorWheelView wheel = first(dialog.getWindow().getDecorView(), ColorWheelView.class);
        // A touch at 90% of the wheel's width moves the selection off the centre. The next
        // assertion checks that it is no longer white.
        touchUp(wheel, 0.9f);
        assertNotEquals(Color.WHITE, wheel.selectedColor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The colour saved is exactly the one the wheel holds when the dialog is accepted.
        assertEquals(wheel.selectedColor, prefs.getInt("color_label", 0));
        assertEquals(6, lastSettingChange());
    }

    @Test
    public void darkThemeFromTheHubIsSavedSentToTheServiceAndTheApplyScreenShowsThenCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartupTest.find(main.container, main.getString(R.string.main_theme)).performClick();
        // The hub starts the theme screen, and this intent is later the key for delivering its
        // result back to the hub.
        Intent theme = shadowOf(main).getNextStartedActivity();
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class, theme).setup().get();
        ThemeSettingsView page = (ThemeSettingsView) ((ViewGroup) activity.findViewById(R.id.io_scroll)).getChildAt(0);
        page.darkThemeOption.performClick();
        // Picking dark stores false for theme_launcher, broadcasts setting change 5, queues
        // command 18 and finishes the theme activity.
        assertFalse(prefs.getBoolean("theme_launcher", true));
        assertEquals(5, lastSettingChange());
        assertEquals(18, nextCommand(app));
        assertTrue(activity.isFinishing());

        // A cancelled result starts nothing. Only the result code the theme activity set leads the
        // hub to open the apply screen.
        shadowOf(main).receiveResult(theme, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(main).receiveResult(theme, shadowOf(activity).getResultCode(), null);
        Intent apply = shadowOf(main).getNextStartedActivity();
        assertEquals(ThemeApplyActivity.class.getName(), apply.getComponent().getClassName());
        ThemeApplyActivity applyScreen = Robolectric.buildActivity(ThemeApplyActivity.class, apply).setup().get();
        assertEquals(app.getString(R.string.applying_theme), ((TextView) applyScreen.findViewById(R.id.txthello)).getText().toString());
        // Back is ignored while the apply screen is showing. Only after settling 2600 ms does the
        // screen finish.
        applyScreen.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(applyScreen.isFinishing());
        com.jaltaren.customnotification.Start.settle(2600);
        assertTrue(applyScreen.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperGridListsTheDefaultsATapSetsItAndAnAddedPictureCanBeDeleted() throws Exception {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, fromMain(R.string.main_wallpaper)).setup().get();
        WallpaperAdapter adapter = activity.wallpaperView.adapter;
        RecyclerView grid = first(activity.wallpaperView, RecyclerView.class);
        // The list is filled on the task's thread; the grid shows it once the handler's message is in.
        idleUntil(() -> adapter.items.size() == 27 && grid.getChildCount() == 27);
        assertNull(adapter.items.get(0));
        assertEquals(26, new File(Make_Other.getWallpaperDir(app)).list().length);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        WallpaperManager manager = WallpaperManager.getInstance(app);
        // Tapping a default picture sets the system wallpaper off the main thread. The wait polls
        // until a bitmap appears and then checks the "done" toast.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleUntil(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(app.getString(R.string.done), ShadowToast.getTextOfLatestToast());

        // The storage permission is granted before the add tile is tapped.
        shadowOf(app).grantPermissions(ContextHelper.getStoragePermission());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult crop = pickImage(activity);
        File added = new File(((Uri) crop.intent.getParcelableExtra("com.yalantis.ucrop.OutputUri")).getPath());
        assertEquals(Make_Other.getWallpaperDir(app), added.getParent());
        // Writes a real 9x16 JPEG where the crop would have put its output. The width of 9 is what
        // later identifies it as the wallpaper that was set.
        try (FileOutputStream out = new FileOutputStream(added)) {
            Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The added picture is inserted right after the add tile, which raises the grid to 28
        // children.
        assertEquals(added.getPath(), adapter.items.get(1).path);
        assertEquals(28, grid.getChildCount());
        idleUntil(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth() == 9);

        WallpaperTileView tile = (WallpaperTileView) grid.findViewHolderForAdapterPosition(1).itemView;
        // A long click reveals the tile's delete button. Deleting removes the file and the item,
        // bringing the grid back to 27.
        tile.performLongClick();
        assertEquals(View.VISIBLE, tile.getImDel().getVisibility());
        tile.getImDel().performClick();
        assertFalse(added.exists());
        assertEquals(27, adapter.items.size());
        assertEquals(27, grid.getChildCount());
    }
}
