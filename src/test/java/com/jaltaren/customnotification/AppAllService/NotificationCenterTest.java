/*
 * Tests that run Service_Notification (the notification listener) and Service_Control side by side
 * under Robolectric. Each case posts or removes fake notifications, lets the listener's local
 * broadcasts reach Service_Control, and then checks the notification center's cards, the badge
 * counts on the home's app icons, the pull-down strip, the lock screen's passcode pad and its
 * torch and camera shortcuts. Both services share the "sharedpreferences" file, which each test
 * fills before it sends the service the command that reads it. The order of calls matters: a
 * listener callback first, then relay(), which hands any intents started for Service_Control to
 * it, and only then the assertions.
 */
package com.jaltaren.customnotification.AppAllService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jaltaren.customnotification.HomeActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cards.AppSlotView;
import app.cards.FolderItemView;
import app.controlcenter.pages.AppGridView;
import app.controlcenter.pages.SwipePageView;
import app.controlcenter2.NotificationGroupView;
import app.controlcenter2.NotificationItemView;
import app.controlcenter2.PasswordView;
import app.controls.LockScreenController;
import app.model.AppInfo;
import notification.ui.LockScreenView;
import notification.ui.NotificationContainer;

/** Service_Notification's relay to Service_Control, the notification center and the lock screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = NotificationCenterTest.ListenerShadow.class)
public class NotificationCenterTest {
    /** Robolectric's listener cancels one key at a time only; the platform cancels a list of keys too. */
    @Implements(NotificationListenerService.class)
    public static class ListenerShadow extends ShadowNotificationListenerService {
        @Implementation
        protected void cancelNotifications(String[] keys) {
            // Cancels each key in turn through the single-key method, so each one leaves the
            // shadow's active list that active() reads.
            for (String key : keys) {
                cancelNotification(key);
            }
        }
    }

    /**
     * Action of the local broadcast the tests send to the listener; send() puts its command number
     * in the "data_service" extra.
     */
    private static final String ACTION = "com.jaltaren.customnotification.action_notification";
    /** An age past the 24.8 days that an int holds in milliseconds. */
    private static final long MONTH = 30L * 24 * 3600 * 1000;

    /**
     * Each test writes its settings into the same file before the services start or before it
     * sends the command that rereads them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
    /**
     * Both controllers are rebuilt before each test and destroyed after it.
     */
    private ServiceController<Service_Control> control;
    private ServiceController<Service_Notification> listener;
    /**
     * Holds the camera that has a flash, so the torch test can read the torch mode of camera "0".
     */
    private CameraManager cameras;

    @Before
    public void startBothServices() {
        // Access and settings must be in place before the services are created below, because the
        // services read them when they start.
        ControlSettingsTest.grantNotificationAccess(app);
        // commit() writes at once rather than in the background, so the values are there when the
        // services read them.
        prefs.edit().putBoolean("ena_notification", true).putBoolean("ena_notification_badges", true)
                .putInt("width_s", 411).putInt("height_s", 891).commit();
        cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // The camera registered as "0" reports FLASH_INFO_AVAILABLE as true, so the lock screen's
        // flash button can switch the torch on.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(back)).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", back);

        // The connect callbacks are called by hand, after create(), to start each service's
        // connected state.
        control = Robolectric.buildService(Service_Control.class).create();
        control.get().onServiceConnected();
        listener = Robolectric.buildService(Service_Notification.class).create();
        listener.get().onListenerConnected();
        // Lets the work queued by the two connect calls run before the test starts.
        Start.settle(100);
    }

    @After
    public void stopBothServices() {
        // The services are torn down in the reverse of the order they were built in.
        listener.destroy();
        control.destroy();
    }

    /**
     * Builds a notification and adds it to the listener's active list without calling
     * onNotificationPosted, so the listener only learns of it if it asks for the whole list.
     */
    private StatusBarNotification notification(String pkg, int id, String title, String text, long age) {
        // The id is both the PendingIntent request code and the action's suffix, so each
        // notification has its own intent and a tap test can tell which one was opened.
        PendingIntent open = PendingIntent.getActivity(app, id, new Intent("com.example.OPEN_" + id), PendingIntent.FLAG_IMMUTABLE);
        Notification n = new Notification.Builder(app, "messages").setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title).setContentText(text).setContentIntent(open).build();
        // The post time is now minus age: an age of 10_000 is ten seconds old, and MONTH is old
        // enough to sort behind everything else.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(),
                null, System.currentTimeMillis() - age);
        shadowOf(listener.get()).addActiveNotification(sbn);
        return sbn;
    }

    /** Another app posts a notification; the system tells the listener. */
    private StatusBarNotification post(String pkg, int id, String title, String text, long age) {
        // The notification joins the active list before the callback runs, so anything the
        // listener reads back from that list already includes it.
        StatusBarNotification sbn = notification(pkg, id, title, text, age);
        listener.get().onNotificationPosted(sbn);
        // relay() must follow each callback, because the center only changes once Service_Control
        // has been handed what the listener sent.
        relay();
        return sbn;
    }

    /** The system tells the listener of the notifications that are gone. */
    private void removed(StatusBarNotification... gone) {
        // Only calls the callback; the active list still holds these notifications unless
        // something cancelled them first.
        for (StatusBarNotification sbn : gone) {
            listener.get().onNotificationRemoved(sbn);
        }
        relay();
    }

    /** Lets the local broadcasts run and hands the intents started for Service_Control to it, as the system does. */
    private void relay() {
        // The first settle lets the listener's broadcasts run and start Service_Control; the
        // second lets that service finish its start command.
        Start.settle(100);
        Intent started;
        // Drains every started-service intent, so none is left for a later relay to replay;
        // intents aimed at any other component are dropped.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(Service_Control.class.getName())) {
                // Flags 0 and start id 1 are passed for every delivery.
                control.withIntent(started).startCommand(0, 1);
            }
        }
        Start.settle(100);
    }

    private void send(int command) {
        // Command 3 is the one the tests send to make the listener send its whole active list.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(ACTION).putExtra("data_service", command));
        relay();
    }

    /**
     * The notification container inside the lock-screen panel's view; every card assertion reads
     * it.
     */
    private NotificationContainer center() {
        return control.get().notificationPanel.notificationView.notificationContainer;
    }

    private List<NotificationItemView> cards() {
        List<NotificationItemView> cards = new ArrayList<>();
        for (int i = 0; i < center().listContainer.getChildCount(); i++) {
            // Each child of the list is cast, so any child that is not a NotificationItemView
            // would end the test with a ClassCastException.
            cards.add((NotificationItemView) center().listContainer.getChildAt(i));
        }
        return cards;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (NotificationItemView card : cards()) {
            titles.add(card.titleView.getText().toString());
        }
        return titles;
    }

    private List<String> active() {
        List<String> keys = new ArrayList<>();
        // Keys come from the shadow's active list, which cancelNotification and the shadow above
        // shrink.
        for (StatusBarNotification sbn : listener.get().getActiveNotifications()) {
            keys.add(sbn.getKey());
        }
        return keys;
    }

    private List<View> windows() {
        // The views Service_Control has added through its window manager, used to check whether
        // the strip or the panel is on screen.
        return ((ShadowWindowManagerImpl) Shadow.extract(control.get().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0 and the meta state is 0; only the action and the
        // position vary.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A drag from 5 to 45 sends down at 5, moves to 25 and 45, and lifts at 45.
     */
    private static void drag(View view, float fromY, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, 100, fromY);
        touch(view, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2);
        touch(view, MotionEvent.ACTION_MOVE, 100, toY);
        touch(view, MotionEvent.ACTION_UP, 100, toY);
        Start.settle(600);
    }

    private void screenOff() {
        // A system-wide broadcast rather than a local one, since the lock screen listens for the
        // platform's screen-off action.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Start.settle(600);
    }

    @Test
    public void postedAndRemovedNotificationsShowGroupedByAppNewestFirst() throws Exception {
        // The ages give Cid (10 s) the newest post, then Bob (20 s), then Ann (MONTH).
        post("com.example.chat", 1, "Ann", "Hi there", MONTH);
        post("com.example.mail", 2, "Bob", "Your invoice", 20_000);
        StatusBarNotification newest = post("com.example.chat", 3, "Cid", "Lunch?", 10_000);

        // The chat group holds the newest: a stacked card, its older card hidden under it, then mail.
        List<NotificationItemView> cards = cards();
        // Chat leads because its newest card, Cid, is newer than Bob; Ann follows under its own
        // group before mail.
        assertEquals(Arrays.asList("Cid", "Ann", "Bob"), titles());
        assertTrue(cards.get(0) instanceof NotificationGroupView);
        assertEquals(View.GONE, cards.get(1).getVisibility());
        assertEquals("Lunch?", cards.get(0).bodyView.getText().toString());
        // Ten seconds old shows the "now" string rather than a time.
        assertEquals(app.getString(R.string.now), cards.get(0).timeView.getText().toString());
        assertNotNull(cards.get(0).icon.getDrawable());
        assertEquals(View.VISIBLE, center().clearAllView.getVisibility());
        LockScreenController lock = control.get().notificationPanel;
        lock.show();
        Start.settle(500);
        // Hands the shown panel view and the name "notification_center" to Start.write.
        new Start().write(lock.notificationView, "notification_center");

        // The key is cancelled first so the active list matches what the system would report when
        // it calls onNotificationRemoved.
        listener.get().cancelNotification(newest.getKey());
        removed(newest);
        // With Cid gone, Bob (20 s) is newer than Ann (MONTH), so mail now comes first.
        assertEquals(Arrays.asList("Bob", "Ann"), titles());
    }

    @Test
    public void theFullListAskedForAtStartFillsTheCenter() {
        // None of these is posted; they only wait in the active list until the list is asked for.
        notification("com.example.chat", 1, "Ann", "Hi there", 30_000);
        notification("com.example.mail", 2, "Bob", "Your invoice", MONTH);
        notification("com.example.chat", 3, "Cid", "Lunch?", 10_000);
        // Sorted by age, the list comes back as Cid (10 s), Ann (30 s), Bob (MONTH).
        send(3);
        assertEquals(Arrays.asList("Cid", "Ann", "Bob"), titles());
        // The size of 2 matches the two packages rather than the three notifications.
        assertEquals(2, center().notifications.size());
    }

    @Test
    public void clearingOneAGroupOrAllCancelsThemAndATapOpensOne() {
        // Four notifications from three apps, Ann the oldest and Dan the newest.
        StatusBarNotification ann = post("com.example.chat", 1, "Ann", "Hi there", 40_000);
        StatusBarNotification cid = post("com.example.chat", 3, "Cid", "Lunch?", 30_000);
        StatusBarNotification bob = post("com.example.mail", 2, "Bob", "Your invoice", 20_000);
        StatusBarNotification dan = post("com.example.news", 4, "Dan", "Headline", 10_000);

        // A tap sends the content intent and cancels the notification.
        View card = cards().get(titles().indexOf("Bob")).swipeLayout;
        // A down and an up at the same point with no move between them count as a tap.
        touch(card, MotionEvent.ACTION_DOWN, 100, 20);
        touch(card, MotionEvent.ACTION_UP, 100, 20);
        Start.settle(600);
        // OPEN_2 is the action of Bob's content intent, so this proves the tapped card opened its
        // own notification.
        assertEquals("com.example.OPEN_2", shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(active().contains(bob.getKey()));
        // The system callback is faked after the cancel so the center drops Bob's card.
        removed(bob);

        cards().get(titles().indexOf("Dan")).clearButton.performClick();
        Start.settle(100);
        // Of Ann, Cid and Dan, only Dan goes, which leaves the two chat notifications.
        assertEquals(2, active().size());
        assertFalse(active().contains(dan.getKey()));
        removed(dan);

        // A tap on the stacked card opens the group; its header's Clear clears the whole group.
        NotificationGroupView group = (NotificationGroupView) cards().get(titles().indexOf("Cid"));
        // A tap on the stacked card expands the group rather than opening a notification.
        touch(group.swipeLayout, MotionEvent.ACTION_DOWN, 100, 20);
        touch(group.swipeLayout, MotionEvent.ACTION_UP, 100, 20);
        assertEquals(View.VISIBLE, group.header.getVisibility());
        assertEquals(View.VISIBLE, cards().get(titles().indexOf("Ann")).getVisibility());
        // Both the icon and the label are clicked; the assertion after holds whichever of them
        // triggers the clear.
        group.header.clearAllButton.icon.performClick();
        group.header.clearAllButton.label.performClick();
        Start.settle(100);
        assertTrue(active().isEmpty());
        // Both chat notifications must be reported removed before the center empties.
        removed(ann, cid);
        assertTrue(titles().isEmpty());
        // With no cards left, the clear-all row is hidden.
        assertEquals(View.GONE, center().clearAllView.getVisibility());

        post("com.example.chat", 5, "Eve", "Hello", 5_000);
        post("com.example.mail", 6, "Fay", "Receipt", 4_000);
        // The clear-all row cancels Eve and Fay, which come from two different apps.
        center().clearAllView.clearButton.icon.performClick();
        center().clearAllView.clearButton.label.performClick();
        Start.settle(100);
        assertTrue(active().isEmpty());
    }

    @Test
    public void aBadgeCountReachesTheAppIconOnTheHome() throws Exception {
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Main");
        // Registers a launcher activity for the chat package so the home shows an icon for it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, launcher);
        // Two notifications from one package make the count the badge shows.
        post("com.example.chat", 1, "Ann", "Hi there", 20_000);
        post("com.example.chat", 2, "Cid", "Lunch?", 10_000);
        // The home asks for the list at start: the counts saved in "count_noti" reach its icons.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        // The finally block destroys the home even when an assertion fails.
        try {
            // The longer settle gives the home time to start before relay() delivers what the
            // listener sent.
            Start.settle(2000);
            relay();
            FolderItemView icon = null;
            for (SwipePageView page : home.get().homeView.pages) {
                if (page instanceof AppGridView) {
                    for (AppSlotView slot : ((AppGridView) page).items) {
                        if (slot instanceof FolderItemView && slot.apps instanceof AppInfo
                                && "com.example.chat".equals(((AppInfo) slot.apps).packageName)) {
                            icon = (FolderItemView) slot;
                        }
                    }
                }
            }
            assertNotNull(icon);
            assertEquals(View.VISIBLE, icon.badgeText.getVisibility());
            // The badge text is the count, "2" for the two chat notifications.
            assertEquals("2", icon.badgeText.getText().toString());
            // The counts are also saved as a string under "count_noti" that names the package.
            assertTrue(prefs.getString("count_noti", "").contains("com.example.chat"));

            // Each later change reaches it at once.
            post("com.example.chat", 3, "Eve", "Hello", 5_000);
            Start.settle(500);
            // Three chat notifications now show as "3".
            assertEquals("3", icon.badgeText.getText().toString());
        } finally {
            home.destroy();
        }
    }

    @Test
    public void pullingTheStripShowsTheCenterAndASwipeUpHidesIt() {
        LockScreenController lock = control.get().notificationPanel;
        // At start the strip's touch view is already in the window manager's list.
        assertTrue(windows().contains(lock.touchView));
        // A 40-pixel pull from 5 to 45 leaves the panel closed.
        drag(lock.touchView, 5, 45);
        assertFalse(lock.visible);

        // A pull from 5 to 400 opens the panel.
        drag(lock.touchView, 5, 400);
        assertTrue(lock.visible);
        assertTrue(windows().contains(lock.notificationView));
        // The open panel has settled at a translation of 0, within half a pixel.
        assertEquals(0f, lock.notificationView.getTranslationY(), 0.5f);

        // An upward swipe on the handle, from 850 to 500, closes the panel and removes its view.
        drag(lock.notificationView.swipeHandle, 850, 500);
        assertFalse(lock.visible);
        assertFalse(windows().contains(lock.notificationView));

        // The strip's size and colour from the settings (command 10), and its removal (command 9).
        prefs.edit().putInt("width_notification", 200).putInt("height_notification", 30)
                .putInt("color_notification", 0xff3478f6).commit();
        // Command 10 in "data_id_notification" makes Service_Control read the strip's width,
        // height and colour again.
        control.withIntent(new Intent(app, Service_Control.class).putExtra("data_id_notification", 10)).startCommand(0, 1);
        assertEquals(200, lock.touchView.getLayoutParams().width);
        assertEquals(30, lock.touchView.getLayoutParams().height);
        assertEquals(0xff3478f6, lock.touchView.paint.getColor());
        // The strip is switched off in the settings before command 9 is sent.
        prefs.edit().putBoolean("ena_notification", false).commit();
        control.withIntent(new Intent(app, Service_Control.class).putExtra("data_id_notification", 9)).startCommand(0, 1);
        assertFalse(windows().contains(lock.touchView));
    }

    @Test
    public void screenOffShowsTheLockScreenAndThePasscodeMustBeRight() {
        // The lock screen is enabled with the passcode "1234", and command 8 makes the service
        // apply the change.
        prefs.edit().putBoolean("ena_lockscreen", true).putString("password_lock", "1234").commit();
        control.withIntent(new Intent(app, Service_Control.class).putExtra("data_id_notification", 8)).startCommand(0, 1);
        LockScreenController lock = control.get().notificationPanel;
        // Screen off shows the lock screen and adds its view to the window manager.
        screenOff();
        assertTrue(lock.visible);
        assertTrue(windows().contains(lock.notificationView));

        LockScreenView view = lock.notificationView;
        // Screen on keeps the lock screen shown and marks its swipe handle as on.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Start.settle(100);
        assertTrue(lock.visible);
        assertTrue(view.swipeHandle.screenOn);
        // Swiping up shows the passcode pad at full opacity.
        drag(view.swipeHandle, 850, 500);
        PasswordView pad = view.passwordView;
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertEquals(1f, pad.getAlpha(), 0.01f);

        // split("") yields one string per digit, and each finds the key whose tag is that digit.
        for (String key : "1111".split("")) {
            pad.findViewWithTag(key).performClick();
        }
        // A wrong code leaves the lock screen and the pad shown.
        Start.settle(1000);
        assertTrue(lock.visible);
        assertEquals(View.VISIBLE, pad.getVisibility());

        for (String key : "1234".split("")) {
            pad.findViewWithTag(key).performClick();
        }
        Start.settle(1000);
        // The right code hides the lock screen and removes its view.
        assertFalse(lock.visible);
        assertFalse(windows().contains(view));
    }

    @Test
    public void lockScreenShortcutsSwitchTheTorchAndOpenTheCamera() {
        // Only the lock screen is enabled here; no passcode is set.
        prefs.edit().putBoolean("ena_lockscreen", true).commit();
        LockScreenController lock = control.get().notificationPanel;
        screenOff();
        LockScreenView view = lock.notificationView;

        // A long click on the flash button turns on the torch of camera "0" and swaps the button
        // to the black flash icon.
        view.flashButton.performLongClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.iconflashblack, shadowOf(view.flashButton.getDrawable()).getCreatedFromResId());

        // A long click on the camera button starts the still-image camera.
        view.cameraButton.performLongClick();
        Start.settle(600);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
        // Opening the camera turns the torch off and hides the lock screen.
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertFalse(lock.visible);
    }
}
