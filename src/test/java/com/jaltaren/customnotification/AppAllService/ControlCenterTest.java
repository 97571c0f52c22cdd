/*
 * Runs Service_Control under Robolectric with notification access granted and the control center
 * preference on, then drives it as the system and a finger would: start commands carrying an id,
 * touch events dispatched straight to its overlay views, key events, broadcasts and settings
 * changes. Results are read from the shadow window manager's list of added views, from the tiles'
 * on flags and drawables, and from the shadows of the camera, audio, media sessions and started
 * activities. Start.settle is called with a duration after each step, a longer one wherever an
 * opening or closing must finish.
 */
package com.jaltaren.customnotification.AppAllService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.ISessionController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.karumi.dexter.DexterActivity;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.ControlSettingsTest;
import com.jaltaren.customnotification.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.PlaybackInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.controlcenter2.MediaPanel;
import app.controls.BackgroundView;
import app.widgetui.ControlPanelLayout;
import notification.model.AppComponentInfo;

/** Service_Control's control center, its trigger strip, panel, toggles, media and volume. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ControlCenterTest {

    /**
     * The application, used as the context for system services and for the shadow that records
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file whose switches the tests flip before connecting or sending a command.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
    private ServiceController<Service_Control> controller;
    private Service_Control service;

    /**
     * Every test starts with notification access and the control center on; a test that needs
     * another state changes the preference itself.
     */
    @Before
    public void enableTheControlCenter() {
        ControlSettingsTest.grantNotificationAccess(app);
        prefs.edit().putBoolean("ena_control_center", true).commit();
    }

    /**
     * destroy is skipped when no service was built or a test has already destroyed it and cleared
     * the field.
     */
    @After
    public void stop() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Creates the service and connects it, as the system does once the user turns it on. */
    private BackgroundView connect() {
        // Returns the service's mediaPanel, the BackgroundView that owns the strip, the panel and
        // the volume window the tests use.
        controller = Robolectric.buildService(Service_Control.class).create();
        service = controller.get();
        service.onServiceConnected();
        Start.settle(100);
        return service.mediaPanel;
    }

    /**
     * Each command arrives as a start intent with the id under data_id_notification, with flags 0
     * and start id 1 every time.
     */
    private void command(int id) {
        controller.withIntent(new Intent(app, Service_Control.class).putExtra("data_id_notification", id)).startCommand(0, 1);
        Start.settle(100);
    }

    /**
     * The views currently added through the service's WindowManager, so adding and removing
     * overlays can be asserted.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * Down time, event time and meta state are all 0; the event is recycled once dispatched.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Swipes up on the trigger strip by the given distance and releases. */
    private static void swipeUp(BackgroundView panel, float distance) {
        // Always starts at (50, 800) and moves straight up, e.g. a distance of 400 ends at (50,
        // 400); the long settle lets the panel finish opening or closing.
        touch(panel.panelView, MotionEvent.ACTION_DOWN, 50, 800);
        touch(panel.panelView, MotionEvent.ACTION_MOVE, 50, 800 - distance);
        touch(panel.panelView, MotionEvent.ACTION_UP, 50, 800 - distance);
        Start.settle(600);
    }

    /** A finger's tap on the panel window at the centre of the given view. */
    private static void tap(View window, View target) {
        // Window coordinates of the target's centre, e.g. an 80×40 view at (100, 200) is tapped at
        // (140, 220); dispatching to the window root lets the layout's own hit testing find the
        // target.
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        touch(window, MotionEvent.ACTION_UP, x, y);
        Start.settle(100);
    }

    @Test
    public void commandElevenAddsAndRemovesTheTriggerStripWithThePreference() {
        BackgroundView panel = connect();
        // Connecting alone adds the strip, as an accessibility overlay window.
        assertTrue(windows().contains(panel.panelView));
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                ((WindowManager.LayoutParams) panel.panelView.getLayoutParams()).type);

        prefs.edit().putBoolean("ena_control_center", false).commit();
        // Command 11 re-reads ena_control_center: off removes the strip, on adds it back.
        command(11);
        assertFalse(windows().contains(panel.panelView));

        prefs.edit().putBoolean("ena_control_center", true).commit();
        command(11);
        assertTrue(windows().contains(panel.panelView));
    }

    @Test
    public void swipeAddsThePanelWhichFollowsTheFingerAndOpensFullyPastTheThreshold() throws Exception {
        BackgroundView panel = connect();
        ControlPanelLayout layout = panel.panelLayout;
        // The first 100 px up already adds the panel window, before any release.
        touch(panel.panelView, MotionEvent.ACTION_DOWN, 50, 800);
        touch(panel.panelView, MotionEvent.ACTION_MOVE, 50, 700);
        assertTrue(windows().contains(layout));
        float at100 = layout.content.getTranslationY();
        touch(panel.panelView, MotionEvent.ACTION_MOVE, 50, 550);
        // A further 150 px up moves the content by exactly 150 px, so the panel tracks the finger
        // one to one.
        assertEquals(at100 - 150, layout.content.getTranslationY(), 0.5f);
        touch(panel.panelView, MotionEvent.ACTION_UP, 50, 550);
        Start.settle(600);
        assertTrue(windows().contains(layout));
        // Released after 250 px in all, the panel settles fully open: no offset and an opaque
        // background.
        assertEquals(0f, layout.content.getTranslationY(), 0.5f);
        assertEquals(1f, layout.getViewBg().getAlpha(), 0.01f);
        // Start.write receives the open layout under the name control_center.
        new Start().write(layout, "control_center");

        // A swipe shorter than a fifth of the smaller screen side collapses the panel again.
        swipeUp(panel, 40);
        assertFalse(windows().contains(layout));
        // layoutAdded turns false along with the window, so the BackgroundView's own flag agrees
        // with the window manager.
        assertFalse(panel.layoutAdded);
    }

    @Test
    public void backATapOutsideOrASwipeDownClosesThePanelAndASidewaysSwipeIsBack() {
        BackgroundView panel = connect();
        ControlPanelLayout layout = panel.panelLayout;
        swipeUp(panel, 400);
        // A full back key press, down then up, on the panel window closes it.
        layout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        layout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Start.settle(600);
        assertFalse(windows().contains(layout));

        swipeUp(panel, 400);
        assertTrue(windows().contains(layout));
        // The midpoint between the status view's bottom and the content's top; the next line
        // asserts it lies strictly between them, so the tap lands on neither.
        float y = (layout.statusView.getBottom() + layout.content.getTop()) / 2f;
        assertTrue(y > layout.statusView.getBottom() && y < layout.content.getTop());
        touch(layout, MotionEvent.ACTION_DOWN, 200, y);
        touch(layout, MotionEvent.ACTION_UP, 200, y);
        Start.settle(600);
        assertFalse(windows().contains(layout));

        swipeUp(panel, 400);
        touch(layout, MotionEvent.ACTION_DOWN, 200, y);
        // Down and up 150 px apart at the same x make a downward swipe, which also closes the
        // panel.
        touch(layout, MotionEvent.ACTION_UP, 200, y + 150);
        Start.settle(600);
        assertFalse(windows().contains(layout));

        // A sideways swipe on the strip is the system's back.
        touch(panel.panelView, MotionEvent.ACTION_DOWN, 50, 800);
        // 200 px sideways with no vertical movement.
        touch(panel.panelView, MotionEvent.ACTION_UP, 250, 800);
        Start.settle(600);
        // The list holds only this one action, so the back key, the outside tap and the downward
        // swipe closed the panel without any global action.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void flashlightTileSwitchesTheTorchAndShowsItsState() {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // A camera with a flash unit, so the service has a torch to switch; its id "0" is the one
        // getTorchMode is asked about.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(back)).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", back);
        BackgroundView panel = connect();
        View tile = panel.panelLayout.flashViews;

        // Each click flips the torch and the icon together: iconflashon while lit, iconflash while
        // off.
        tile.performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.iconflashon, shadowOf(panel.panelLayout.flashViews.icon.getDrawable()).getCreatedFromResId());

        tile.performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.iconflash, shadowOf(panel.panelLayout.flashViews.icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bluetoothTileAsksForItsPermissionThenTheSystemToSwitchAndShowsTheAdapterState() {
        BackgroundView panel = connect();
        // The adapter starts off so the later broadcast has a change to show.
        shadowOf(panel.bluetoothAdapter).setEnabled(false);
        swipeUp(panel, 400);

        // Without BLUETOOTH_CONNECT the service asks through Dexter's own activity; the grant goes on to the switch.
        panel.panelLayout.colors.bluetooth.view.performClick();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        // The started intent is turned into a real DexterActivity to see which permission it
        // requests.
        DexterActivity asking = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.BLUETOOTH_CONNECT), Arrays.asList(request.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // 0 is PackageManager.PERMISSION_GRANTED; once granted, the asking activity finishes and
        // the system's enable request is the next started activity.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertTrue(asking.isFinishing());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(panel.bluetoothAdapter).setEnabled(true);
        // The tile's on flag follows the adapter once the state broadcast is delivered.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        Start.settle(100);
        assertTrue(panel.panelLayout.colors.bluetooth.on);
    }

    @Test
    public void wifiTileOpensTheSystemWifiPanelAndShowsTheWifiState() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is off before connecting, so the tile's first state is checked as off.
        wifi.setWifiEnabled(false);
        BackgroundView panel = connect();
        assertFalse(panel.panelLayout.colors.wifi.on);
        swipeUp(panel, 400);

        // Apps may not switch Wi-Fi from API 29: the panel closes and the system's panel opens.
        panel.panelLayout.colors.wifi.view.performClick();
        Start.settle(600);
        // The panel window is removed and the system's Wi-Fi panel is started.
        assertFalse(windows().contains(panel.panelLayout));
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(app).getNextStartedActivity().getAction());

        wifi.setWifiEnabled(true);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        Start.settle(100);
        assertTrue(panel.panelLayout.colors.wifi.on);
    }

    @Test
    public void airplaneHotspotAndMobileDataStatesAreShown() {
        // Written before connecting, so the data tile's first reading is on.
        Settings.Global.putInt(app.getContentResolver(), "mobile_data", 1);
        BackgroundView panel = connect();
        assertTrue(panel.panelLayout.colors.data.on);
        assertFalse(panel.panelLayout.colors.airplane.on);

        // Airplane mode is set under both names; the broadcasts below then prompt the tiles to
        // update.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        // The platform reads this old System name from Global; Robolectric keeps the two apart.
        Settings.System.putInt(app.getContentResolver(), "airplane_mode_on", 1);
        // The hotspot broadcast carries its state in wifi_state; 13 is the value this test expects
        // to show as on.
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        app.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 13));
        Start.settle(100);
        assertTrue(panel.panelLayout.colors.airplane.on);
        assertTrue(panel.panelLayout.colors.hotspot.on);
    }

    @Test
    public void playingSessionFillsTheMediaTilesTicksAndItsButtonsSendTheCommands() throws Exception {
        // The player's session: its transport commands are recorded as the player app would get them.
        final List<String> commands = new ArrayList<>();
        // A dynamic proxy implements the session's binder interface: Object's equals and hashCode
        // go by identity and toString answers "session", while every other call is recorded by
        // method name and returns false, 0, 0L or null according to its return type.
        ISessionController session = (ISessionController) Proxy.newProxyInstance(ISessionController.class.getClassLoader(),
                new Class<?>[]{ISessionController.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? (Object) (proxy == args[0])
                                : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "session";
                    }
                    commands.add(method.getName());
                    return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
                });
        // The controller talks to the proxy, so each transport control it sends ends up in
        // commands.
        MediaController player = new MediaController(app, new MediaSession.Token(Process.myUid(), session));
        shadowOf(player).setPackageName("com.example.player");
        // Playing from 10 000 ms at speed 1, so the position should grow by one second each
        // second.
        shadowOf(player).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 10_000, 1f).build());
        // A duration of 200 000 ms, well beyond the 13 s the position reaches in this test.
        shadowOf(player).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Blue Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "The Band")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 200_000).build());
        // Volume 5 of 15 on the session's playback info.
        shadowOf(player).setPlaybackInfo(PlaybackInfoBuilder.newBuilder().setMaxVolume(15).setCurrentVolume(5).build());
        // Registered with the session manager's shadow, so the controller is listed among the
        // active sessions.
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(player);

        // ena_notification turns on the notification panel, whose lock card is checked below.
        prefs.edit().putBoolean("ena_notification", true).commit();
        BackgroundView panel = connect();
        // An extra second after connecting for the session's state and metadata to reach all three
        // views.
        Start.settle(1000);
        MediaPanel lockCard = service.notificationPanel.notificationView.notificationContainer.notificationView;
        assertEquals(View.VISIBLE, lockCard.getVisibility());
        assertEquals("Blue Song", lockCard.subtitleText.getText().toString());
        assertEquals("The Band", lockCard.albumText.getText().toString());
        assertEquals("Blue Song", panel.panelLayout.musicView.titleText.getText().toString());
        assertEquals("The Band", panel.panelLayout.musicView.subtitleText.getText().toString());
        assertEquals("Blue Song", panel.panelLayout.mediaView.titleText.getText().toString());
        assertEquals("The Band", panel.panelLayout.mediaView.artistText.getText().toString());
        assertEquals(R.drawable.iconpause, shadowOf(panel.panelLayout.mediaView.playButton.getDrawable()).getCreatedFromResId());

        // The ticker moves the position once a second while the session plays.
        long before = panel.panelLayout.mediaView.progressSlider.getCcprogress();
        // Measured after the settle above, so only the next 3000 ms of ticking counts; 100 ms of
        // slack covers the tick timing.
        Start.settle(3000);
        assertEquals(before + 3000, panel.panelLayout.mediaView.progressSlider.getCcprogress(), 100);

        // In the open panel: pause on the music tile, then its title opens the big view, whose next skips.
        swipeUp(panel, 400);
        tap(panel.panelLayout, panel.panelLayout.musicView.playButton);
        // The last recorded binder call is the command the tap sent.
        assertEquals("pause", commands.get(commands.size() - 1));
        // findViewById(127) looks the view up inside the music tile only.
        tap(panel.panelLayout, panel.panelLayout.musicView.findViewById(127));
        Start.settle(300);
        assertTrue(panel.panelLayout.mediaView.isAttachedToWindow());
        View card = panel.panelLayout.mediaView;
        assertEquals(panel.panelLayout.container.getWidth() / 2f, card.getLeft() + card.getWidth() / 2f, 1);
        assertEquals(panel.panelLayout.container.getHeight() / 2f, card.getTop() + card.getHeight() / 2f, 1);
        new Start().write(panel.panelLayout, "control_center_media");
        ((ViewGroup) panel.panelLayout.mediaView.playButton.getParent()).getChildAt(2).performClick();
        // The clicked view was the third child of the play button's row, and the recorded call is
        // next.
        assertEquals("next", commands.get(commands.size() - 1));
        View seek = panel.panelLayout.mediaView.progressSlider;
        // A tap halfway along the slider asks the session to seek.
        touch(seek, MotionEvent.ACTION_DOWN, seek.getWidth() / 2f, 5);
        touch(seek, MotionEvent.ACTION_UP, seek.getWidth() / 2f, 5);
        assertEquals("seekTo", commands.get(commands.size() - 1));
    }

    @Test
    public void volumeKeyStepsTheMusicVolumeAndShowsTheSliderForAMoment() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Music volume starts at 5 so the up key has a known result of 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        BackgroundView panel = connect();

        // Both the down and up events are consumed, and one press raises the volume by a single
        // step.
        assertTrue(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(windows().contains(panel.volumeSlider));
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The slider shows the volume as a percentage with integer division, e.g. 6 of a maximum
        // of 15 gives 40.
        assertEquals(100 * 6 / max, panel.volumeSlider.progressView.getProgress());
        // About one and a half seconds with no key press, after which the slider window is gone
        // again.
        Start.settle(1600);
        assertFalse(windows().contains(panel.volumeSlider));

        // A change made elsewhere reaches the panel's slider through the settings observer.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // Notifying the volume_music settings URI reaches the panel's observer; for a maximum of
        // 15 the bar then reads 100 * 3 / 15 = 20.
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music"), null);
        Start.settle(100);
        assertEquals(100 * 3 / max, panel.panelLayout.volumeBar.getProgress());

        // The panel's volume tile sets the volume where the finger is: a quarter from the top is 75 %.
        swipeUp(panel, 400);
        View bar = panel.panelLayout.volumeBar;
        // A quarter of the height from the top is three quarters of the way up the bar.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 4f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 4f);
        // Rounded to the nearest step, e.g. a maximum of 15 gives round(11.25) = 11.
        assertEquals(Math.round(0.75f * max), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Back to 3 so the check with volume_effect off has a known value.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);

        prefs.edit().putBoolean("volume_effect", false).commit();
        // With volume_effect off the key is not consumed and the volume stays at 3.
        assertFalse(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void destroyingTheServiceTakesAwayTheStripTheTintAndTheVolumeWindow() {
        // With night_shift on, command 13 adds the tint window, so all three overlays exist before
        // destroy.
        prefs.edit().putBoolean("night_shift", true).commit();
        BackgroundView panel = connect();
        command(13);
        // A volume key adds the slider window.
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(windows().containsAll(Arrays.asList(panel.panelView, panel.nightShiftView, panel.volumeSlider)));
        controller.destroy();
        // Cleared so stop() does not destroy the service a second time.
        controller = null;
        // Destroying alone removes every overlay the service added.
        assertEquals(Collections.emptyList(), windows());
    }

    @Test
    public void customTilesSentWithCommandFourteenShowAndEachDoesItsControl() {
        BackgroundView panel = connect();
        // Two entries: one naming an app's component, one with 3 as its first value and no package
        // or class.
        prefs.edit().putString("arr_control", new Gson().toJson(Arrays.asList(
                new AppComponentInfo(0, "com.example.notes", "com.example.notes.Main"),
                new AppComponentInfo(3, null, null)))).commit();
        command(14);

        ViewGroup tiles = panel.panelLayout.customTiles;
        // Both tiles fit in a single row.
        assertEquals(1, tiles.getChildCount());
        ViewGroup row = (ViewGroup) tiles.getChildAt(0);
        assertEquals(2, row.getChildCount());
        row.getChildAt(0).performClick();
        // The first tile launches the named component.
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"),
                shadowOf(app).getNextStartedActivity().getComponent());
        row.getChildAt(1).performClick();
        // The second tile opens the alarm list.
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void wallpaperThemeAndTimeTickCommandsRefreshThePanels() throws Exception {
        BackgroundView panel = connect();
        File picked = new File(app.getCacheDir(), "picked.png");
        Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs.edit().putString("wallpaper_control", picked.getPath()).commit();
        // Nulled so the poll below can tell when the new picture has loaded.
        panel.bitmap = null;
        command(16);
        // Polls up to 100 times at 20 ms, about two seconds, then settles so the loaded picture is
        // applied to the view.
        for (int i = 0; i < 100 && panel.bitmap == null; i++) {
            Thread.sleep(20);
        }
        Start.settle(100);
        BitmapDrawable background = (BitmapDrawable) panel.view.getBackground();
        assertNotNull(background);
        Bitmap shown = background.getBitmap();
        // The centre pixel of the shown background is the picked picture's red, so the file at
        // wallpaper_control was used.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        prefs.edit().putBoolean("theme_launcher", false).commit();
        // Command 18 reapplies the theme; with theme_launcher off the clear button's label takes
        // this fixed colour.
        command(18);
        assertEquals(Color.parseColor("#aaaaaa"),
                service.notificationPanel.notificationView.notificationContainer.clearAllView.clearButton.label.getCurrentTextColor());

        Settings.Global.putInt(app.getContentResolver(), "mobile_data", 1);
        // Command 13 makes the panel read mobile_data again, so the data tile turns on.
        command(13);
        assertTrue(panel.panelLayout.colors.data.on);
    }
}
