/*
 * Tests the control center settings, the custom controls list and the video recording setup, each
 * opened from a row of MainActivity. Commands reach Service_Control as started-service intents
 * carrying an int extra, data_id_notification, which nextCommand consumes one at a time. State is
 * checked in the "sharedpreferences" file, and accessibility and notification access are turned on
 * by writing the secure settings the way the system does. The night shift test also builds the
 * service directly and feeds it the intents the switches start, so it can check the tint view in
 * the window manager.
 */
package com.jaltaren.customnotification.UiApplica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.jaltaren.customnotification.AppAllService.Service_Control;
import com.jaltaren.customnotification.AppAllService.Service_Notification;
import com.jaltaren.customnotification.AppModel.Mdl_Videos;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.Start;
import com.jaltaren.customnotification.StartupTest;
import com.jaltaren.customnotification.UiApplica.Controls.ControlCActivity;
import com.jaltaren.customnotification.UiApplica.Controls.CustomActivity;
import com.jaltaren.customnotification.UiApplica.Controls.MainControlView;
import com.jaltaren.customnotification.UiApplica.Controls.VideoSetupActivity;
import com.jaltaren.customnotification.UiApplica.Home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;

import app.controls.BackgroundView;
import app.nightshift.NightShiftView;
import controls.MainFragment;
import notification.model.AppComponentInfo;

/** Control center settings, custom controls and video setup. */
@RunWith(RobolectricTestRunner.class)
public class ControlSettingsTest {

    /**
     * The application whose started services and toasts the tests inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same file the activities and service write their settings to, read back here.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("sharedpreferences", 0);

    /** Taps MainActivity's row showing the text and returns the intent it starts. */
    static Intent fromMain(int rowText) {
        // Builds a fresh MainActivity on each call and returns only the first intent the tapped
        // row starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartupTest.find(main.container, main.getString(rowText)).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Turns Service_Control on in the system's accessibility settings, as the user would there. */
    static void grantAccessibility(Context app) {
        // Overwrites the enabled services list with Service_Control alone, so any service enabled
        // before is dropped.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, Service_Control.class).flattenToString());
    }

    /** Turns Service_Notification on in the system's notification access settings. */
    public static void grantNotificationAccess(Context app) {
        // Overwrites the enabled listeners with Service_Notification alone.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, Service_Notification.class).flattenToString());
    }

    /** The data_id_notification of the next command started on Service_Control, or -1 if none. */
    static int nextCommand(Application app) {
        // Consumes the next started service. It returns -1 both when no service was started and
        // when the intent carries no command extra.
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent == null) {
            return -1;
        }
        assertEquals(Service_Control.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("data_id_notification", -1);
    }

    /** The settings row (the parent of the title) showing the text. */
    static View row(View root, int text) {
        // The click handler sits on the row, so the parent of the matching title is returned; a
        // missing text throws NullPointerException.
        return (View) StartupTest.find(root, root.getContext().getString(text)).getParent();
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 s, because the file change happens off the main
     * thread; the assertion message names the file.
     */
    static void waitFor(File file, boolean exists) throws InterruptedException {
        for (int i = 0; i < 200 && file.exists() != exists; i++) {
            Thread.sleep(50);
        }
        assertEquals(file.getPath(), exists, file.exists());
    }

    /**
     * The control center row must start ControlCActivity, which is then built from that same
     * intent.
     */
    private ControlCActivity openControlCenter() {
        Intent intent = fromMain(R.string.contcenter);
        assertEquals(ControlCActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ControlCActivity.class, intent).setup().get();
    }

    @Test
    public void enableSwitchRefusesWithoutAccessibilityThenSavesAndSendsCommand11() {
        ControlCActivity activity = openControlCenter();
        MainFragment page = (MainFragment) activity.presenter;
        // Without accessibility, the switch snaps back unchecked, saves nothing and sends no
        // command.
        page.enableItem.switchIcon.performClick();
        assertFalse(page.enableItem.switchIcon.isChecked());
        assertFalse(prefs.contains("ena_control_center"));
        assertEquals(-1, nextCommand(app));

        // The overlay opens accessibility settings for a result. It hides even on RESULT_CANCELED,
        // so the overlay follows the secure setting written just before, not the result code.
        page.disabledOverlay.performClick();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, ask.getAction());
        grantAccessibility(app);
        shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, page.disabledOverlay.getVisibility());

        // Once accessibility is on, the switch stores the flag and sends command 11.
        page.enableItem.switchIcon.performClick();
        assertTrue(prefs.getBoolean("ena_control_center", false));
        assertEquals(11, nextCommand(app));
    }

    @Test
    public void rowsNeedTheControlCenterOnAndTurningItOffClearsNightShift() {
        grantAccessibility(app);
        ControlCActivity activity = openControlCenter();
        MainFragment page = (MainFragment) activity.presenter;
        // While the control center is off, the custom controls row only shows a toast and starts
        // nothing.
        row(page, R.string.cus_controls).performClick();
        assertEquals(app.getString(R.string.plz_ena_control), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        page.enableItem.switchIcon.performClick();
        assertEquals(11, nextCommand(app));
        // The night shift row adds primaryPanel to rootLayout.
        page.nightShiftItem.performClick();
        assertNotEquals(-1, page.rootLayout.indexOfChild(page.primaryPanel));
        // Turning on both night shift and schedule stores both flags. The command checked after
        // them is 13, and the row title changes to the on text.
        page.primaryPanel.nightShiftItem.switchIcon.performClick();
        page.primaryPanel.scheduledItem.switchIcon.performClick();
        assertTrue(prefs.getBoolean("night_shift", false));
        assertTrue(prefs.getBoolean("scheduled", false));
        assertEquals(13, nextCommand(app));
        assertEquals(app.getString(R.string.night_shift_on), page.nightShiftItem.titleText.getText().toString());
        // Back first removes the panel; the activity stays open.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(-1, page.rootLayout.indexOfChild(page.primaryPanel));
        assertFalse(activity.isFinishing());

        // Clears earlier commands so the next read comes from turning the control center off.
        // Turning it off also clears both night shift flags.
        shadowOf(app).clearStartedServices();
        page.enableItem.switchIcon.performClick();
        assertFalse(prefs.getBoolean("ena_control_center", true));
        assertFalse(prefs.getBoolean("night_shift", true));
        assertFalse(prefs.getBoolean("scheduled", true));
        assertEquals(11, nextCommand(app));
    }

    @Test
    public void command13ShowsTheTintWhileNightShiftIsOnOrScheduledNowAndFadesItOut() {
        grantAccessibility(app);
        // The stored tint color; the test checks that the tint's background uses this exact value.
        prefs.edit().putBoolean("ena_control_center", true).putInt("color_night_shift", 0x60ff8000).apply();
        // Created and connected by hand so mediaPanel exists before any command arrives.
        ServiceController<Service_Control> service = Robolectric.buildService(Service_Control.class).create();
        service.get().onServiceConnected();
        BackgroundView panel = service.get().mediaPanel;
        // The shadow of the panel's window manager lists the views attached to windows, which is
        // how the tint is found.
        ShadowWindowManagerImpl windows = Shadow.extract(panel.windowManager);
        MainFragment page = (MainFragment) openControlCenter().presenter;
        page.nightShiftItem.performClick();
        page.primaryPanel.nightShiftItem.switchIcon.performClick();
        // Delivers the command the switch just started, as the system would start the service with
        // it.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        NightShiftView tint = panel.nightShiftView;
        assertTrue(windows.getViews().contains(tint));
        assertEquals(0x60ff8000, ((ColorDrawable) tint.getBackground()).getColor());

        page.primaryPanel.nightShiftItem.switchIcon.performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        // 1100 ms lets the fade-out finish, after which the tint is hidden and detached.
        Start.settle(1100);
        assertEquals(View.GONE, tint.getVisibility());
        assertFalse(windows.getViews().contains(tint));

        // The schedule runs from one to two hours ahead, so now lies outside it. Turning the
        // schedule on then leaves night_shift off and creates no tint.
        long hour = 3600000L, now = System.currentTimeMillis();
        prefs.edit().putLong("time_from", now + hour).putLong("time_to", now + 2 * hour).apply();
        page.primaryPanel.scheduledItem.switchIcon.performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        assertFalse(prefs.getBoolean("night_shift", true));
        assertNull(panel.nightShiftView);
        // Moving the window to one hour before through one hour after puts now inside it, so
        // replaying the command turns night shift on.
        prefs.edit().putLong("time_from", now - hour).putLong("time_to", now + hour).apply();
        service.startCommand(0, 2); // command 13 again, as HomeActivity.refreshAll sends it
        Start.settle(100);
        assertTrue(prefs.getBoolean("night_shift", false));
        assertTrue(windows.getViews().contains(panel.nightShiftView));
        assertEquals(app.getString(R.string.night_shift_on), page.nightShiftItem.titleText.getText().toString());

        shadowOf(app).clearStartedServices();
        // peek checks command 11 without consuming it, so the same intent can then be handed to
        // the service.
        page.enableItem.switchIcon.performClick();
        assertEquals(11, shadowOf(app).peekNextStartedService().getIntExtra("data_id_notification", -1));
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        Start.settle(1100);
        assertFalse(prefs.getBoolean("night_shift", true));
        // After the fade-out, no NightShiftView may remain attached.
        for (View view : windows.getViews()) {
            assertFalse(view instanceof NightShiftView);
        }
    }

    @Test
    public void pickedBackgroundIsCroppedIntoTheControlFolderAndSentAsCommand16() throws Exception {
        grantAccessibility(app);
        prefs.edit().putBoolean("ena_control_center", true).apply();
        ControlCActivity activity = openControlCenter();
        MainFragment page = (MainFragment) activity.presenter;
        // A pre-existing background in the control folder, which the new crop must replace.
        File old = new File(Make_Other.getControlFolder(app), "1.jpg");
        assertTrue(old.createNewFile());

        row(page, R.string.background).performClick();
        StartupTest.find(page.secondaryPanel, app.getString(R.string.choose_image)).performClick();
        // A content uri from the image chooser must lead to a crop request with code 69 whose
        // output lies in the control folder.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked/1")));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        assertEquals(Make_Other.getControlFolder(app), new File(output.getPath()).getParent());

        // The crop result carrying the output uri stores its path and sends command 16.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        assertEquals(output.getPath(), prefs.getString("wallpaper_control", null));
        assertEquals(16, nextCommand(app));
        // The old file is removed off the main thread, hence the polling.
        waitFor(old, false);
        assertTrue(new File(output.getPath()).exists());
    }

    /**
     * Installs a launcher app: "Alpha" becomes package com.test.alpha with activity
     * com.test.alpha.Main and a MAIN/LAUNCHER filter, so launcher queries find it.
     */
    private void installApp(String label) {
        String pkg = "com.test." + label.toLowerCase();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /**
     * Clicks the row holding the label, since the handler is on the parent.
     */
    private static void tap(MainControlView view, String label) {
        ((View) StartupTest.find(view, label).getParent()).performClick();
    }

    @Test
    public void tapsMoveAppsBetweenIncludeAndMoreSavingArrControlWithCommand14UpToTwelve() throws Exception {
        installApp("Alpha");
        installApp("Beta");
        installApp("Gamma");
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class, fromMain(R.string.main_custom)).setup().get();
        MainControlView view = activity.findViewById(R.id.mainControlView);
        // The adapter is filled in the background; the test polls up to about 10 s and idles the
        // main looper so posted results land.
        for (int i = 0; i < 200 && view.adapter == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The list starts with 10 included controls.
        assertEquals(10, view.controlApps.size());
        shadowOf(app).clearStartedServices();

        // Alpha and Beta are appended after the 10 as items 10 and 11, and each tap sends its own
        // command 14.
        tap(view, "Alpha");
        tap(view, "Beta");
        ArrayList<AppComponentInfo> saved = Preferences.getControlItems(app);
        assertEquals(12, saved.size());
        assertEquals("com.test.alpha", saved.get(10).pkg);
        assertEquals("com.test.beta", saved.get(11).pkg);
        assertEquals(14, nextCommand(app));
        assertEquals(14, nextCommand(app));

        // Twelve is the limit: Gamma is refused with the full toast, nothing is saved and no
        // command is sent.
        tap(view, "Gamma");
        assertEquals(app.getString(R.string.full), ShadowToast.getTextOfLatestToast());
        assertEquals(12, Preferences.getControlItems(app).size());
        assertEquals(-1, nextCommand(app));

        // Tapping an included app moves it back to the head of moreApps and leaves 11 saved.
        tap(view, "Alpha");
        assertEquals("Alpha", view.moreApps.get(0).label);
        assertEquals(11, Preferences.getControlItems(app).size());
        assertEquals(14, nextCommand(app));
    }

    /**
     * Opens the row's choice dialog and taps the value by its text; the dialog must close on the
     * pick.
     */
    private static void pick(Activity activity, int rowId, String value) {
        activity.findViewById(rowId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        StartupTest.find(dialog.getWindow().getDecorView(), value).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pickedVideoSettingsAreSavedAsRecordAndReadBack() {
        VideoSetupActivity activity = Robolectric.buildActivity(VideoSetupActivity.class, fromMain(R.string.main_video)).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.lladvance).getVisibility());
        activity.findViewById(R.id.txt_advance).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lladvance).getVisibility());

        // The 5000 picked is stored as 5000000 and shown that way in tvbitrate, as the assertions
        // below check.
        pick(activity, R.id.llbitrate, "5000");
        pick(activity, R.id.llframe, "60");
        activity.audioSwitch.performClick();
        Mdl_Videos saved = Preferences.getRecordSettings(app);
        assertTrue(saved.isAdvance());
        assertEquals(5000000, saved.getBitrateVideo());
        assertEquals(60, saved.getFrameRate());
        assertFalse(saved.isEnaAudio());
        assertEquals("5000000", ((TextView) activity.findViewById(R.id.tvbitrate)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.llsecond).getVisibility());
    }
}
