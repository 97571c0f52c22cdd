/*
 * Listens to the system's posted and removed status-bar notifications and turns them into two
 * outputs: per-package counts kept in notifCounts, and lists of NotifInfo serialized with Gson and
 * handed to Service_Control through startService. onListenerConnected seeds notifCounts from the
 * active notifications, then each post or removal recounts that one package and, when display is
 * enabled, resends that package's list. A local-broadcast receiver, registered in onCreate and
 * removed in onDestroy, takes integer commands to save counts, send every notification grouped by
 * package, cancel by key or open a notification's content intent. Counts are stored in shared
 * preferences and announced on the change_notification local broadcast.
 */
package com.jaltaren.customnotification.AppAllService;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.google.gson.reflect.TypeToken;
import com.jaltaren.customnotification.AppModel.Mdl_CntNotif;
import com.jaltaren.customnotification.AppUtils.Preferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import app.notification.NotifGroup;
import app.notification.NotifSorter;
import app.notification.NotifInfo;

import app.controls.ReverseCountComparator;
import app.controls.ReverseWeightComparator;

import utils.DeviceUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class Service_Notification extends NotificationListenerService {

    /**
     * Created in onCreate and rebuilt in onListenerConnected; both updateNotificationCount and
     * onListenerConnected search before adding, so each package has at most one entry, and
     * updateNotificationCount removes an existing entry once its count falls to zero.
     */
    public ArrayList<Mdl_CntNotif> notifCounts;

    /**
     * Registered only with LocalBroadcastManager, so only intents sent through it inside this
     * process arrive here; the int extra data_service picks the command, and a missing extra
     * (default -1) or an unlisted value matches no branch and does nothing.
     */
    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null || action.isEmpty()) {
                return;
            }
            if (action.equals("com.jaltaren.customnotification.action_notification")) {
                int dataId = intent.getIntExtra("data_service", -1);
                if (dataId == 3) {
                    // Counts are saved and broadcast first, even when the display check below
                    // fails.
                    Service_Notification.this.saveCounts(Service_Notification.this.notifCounts);
                    if (shouldDisplayNotifications()) {
                        ArrayList<NotifGroup> groupList = new ArrayList<>();
                        try {
                            for (StatusBarNotification n : getActiveNotifications()) {
                                String pkg = n.getPackageName();
                                Notification notif = n.getNotification();
                                // This app's own notifications are left out of the groups.
                                if (pkg != null && notif != null && !pkg.equals(getPackageName())) {
                                    NotifInfo info = Service_Notification.this.toNotificationInfo(n);
                                    if (info != null) {
                                        // Group notifications of the same package together
                                        boolean merged = false;
                                        for (NotifGroup group : groupList) {
                                            // A group's first element always has the group's
                                            // package, since only same-package infos are added, so
                                            // matching on element 0 holds whatever order the sort
                                            // leaves.
                                            if (group.infos.get(0).packageName.equals(pkg)) {
                                                group.infos.add(info);
                                                // The list is re-sorted after each insertion, so it
                                                // is in NotifSorter order whenever the loop moves
                                                // on.
                                                Collections.sort(group.infos, NotifSorter.INSTANCE);
                                                // latestTime only moves forward here. It ends as the
                                                // newest time seen for the group.
                                                if (info.time > group.latestTime) {
                                                    group.latestTime = info.time;
                                                }
                                                merged = true;
                                                break;
                                            }
                                        }
                                        if (!merged) {
                                            groupList.add(new NotifGroup(info));
                                        }
                                    }
                                }
                            }
                            // With no notifications from other packages, nothing is sent to
                            // Service_Control.
                            if (groupList.size() > 0) {
                                Collections.sort(groupList, ReverseCountComparator.INSTANCE);
                                Intent serviceIntent = new Intent(Service_Notification.this, Service_Control.class);
                                serviceIntent.putExtra("data_id_notification", 3);
                                // The groups travel as one JSON string in the data_service extra,
                                // alongside command 3 in data_id_notification.
                                serviceIntent.putExtra("data_service", new Gson().toJson(groupList));
                                Service_Notification.this.startService(serviceIntent);
                            }
                        } catch (Exception ignore) {}
                    }
                } else if (dataId == 6) {
                    // Counts are saved here only while badges are enabled; otherwise this command
                    // does nothing.
                    if (Preferences.isNotificationBadgesEnabled(Service_Notification.this)) {
                        Service_Notification.this.saveCounts(Service_Notification.this.notifCounts);
                    }
                } else if (dataId == 30) {
                    // Here data_pkg carries a JSON array of notification keys, for example
                    // ["k1","k2"], parsed into a String[] through TypeToken.
                    String keysJson = intent.getStringExtra("data_pkg");
                    if (keysJson != null && !keysJson.isEmpty()) {
                        String[] keys = new Gson().fromJson(keysJson, new TypeToken<String[]>() {}.getType());
                        if (keys != null) {
                            Service_Notification.this.cancelNotifications(keys);
                        }
                    }
                } else if (dataId == 40) {
                    // Here data_pkg is one plain notification key, not JSON.
                    String key = intent.getStringExtra("data_pkg");
                    if (key != null) {
                        Service_Notification.this.cancelNotification(key);
                    }
                } else if (dataId == 50) {
                    // Keys of every active notification are gathered, this app's own included, and
                    // cancelled in a single call; null entries and keys that throw are skipped.
                    ArrayList<String> keyList = new ArrayList<>();
                    StatusBarNotification[] active = getActiveNotifications();
                    if (active == null) return;
                    for (StatusBarNotification n : active) {
                        if (n == null) continue;
                        try {
                            keyList.add(n.getKey());
                        } catch (Exception ignore) {}
                    }
                    String[] keys = new String[keyList.size()];
                    for (int i = 0; i < keyList.size(); i++) {
                        keys[i] = keyList.get(i);
                    }
                    Service_Notification.this.cancelNotifications(keys);
                } else if (dataId == 60) {
                    String key = intent.getStringExtra("data_pkg");
                    if (key != null) {
                        // The key selects the matching active notification, and its content intent
                        // is sent as if the user had tapped it.
                        StatusBarNotification[] svcNotifs = getActiveNotifications(new String[]{key});
                        if (svcNotifs != null) for (StatusBarNotification n : svcNotifs) {
                            if (n != null) {
                                try {
                                    android.app.PendingIntent contentIntent = n.getNotification().contentIntent;
                                    if (contentIntent != null) contentIntent.send();
                                } catch (Exception ignore) {}
                            }
                        }
                        // The notification is cancelled afterwards even when no match was found or
                        // sending failed.
                        cancelNotification(key);
                    }
                }
            }
        }
    };

    /**
     * True only when notification access is granted and at least one of lockscreen or notification
     * display is enabled; it gates both the grouped send and pushPackageNotifications.
     */
    public final boolean shouldDisplayNotifications() {
        return DeviceUtils.hasNotificationAccess(this) &&
                (Preferences.isLockscreenEnabled(this) || Preferences.isNotificationEnabled(this));
    }

    public static final int DEFAULT_ID = 0;

    /**
     * The change broadcast with action_data 1 is sent every time, even when array is null; only a
     * non-null list is written, as JSON under count_noti, and apply writes it asynchronously.
     */
    public final void saveCounts(ArrayList<Mdl_CntNotif> array) {
        Intent intent = new Intent("com.jaltaren.customnotification.change_notification");
        intent.putExtra("action_data", 1);

        if (array != null) {
            String json = new Gson().toJson(array);
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            prefs.edit().putString("count_noti", json).apply();
        }

        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * The list is sent even when empty, so after a package's last notification is removed
     * Service_Control receives "[]" with command 12 and that package name. If targetPkg is this
     * app, the condition fails for every entry and an empty list is sent.
     */
    public final void pushPackageNotifications(String targetPkg) {
        ArrayList<NotifInfo> notifList = new ArrayList<>();
        try {
            for (StatusBarNotification entry : getActiveNotifications()) {
                String entryPkg = entry.getPackageName();
                Notification entryNotif = entry.getNotification();
                if (entryPkg != null && entryNotif != null &&
                        !targetPkg.equals(getPackageName()) &&
                        targetPkg.equals(entryPkg)) {
                    NotifInfo info = toNotificationInfo(entry);
                    if (info != null) {
                        notifList.add(info);
                    }
                }
            }
            if (notifList.size() > 0) {
                Collections.sort(notifList, ReverseWeightComparator.INSTANCE);
            }
            Intent intent = new Intent(this, Service_Control.class);
            intent.putExtra("data_id_notification", 12);
            intent.putExtra("data_service", new Gson().toJson(notifList));
            intent.putExtra("data_pkg", targetPkg);
            startService(intent);
        } catch (Exception ignore) {}
    }

    /**
     * Returns null when the notification or its extras are missing, when it belongs to this app,
     * or when its template matches mediastyle ignoring case; callers drop null results.
     */
    public final NotifInfo toNotificationInfo(StatusBarNotification statusBarNotification) {
        Notification notification = statusBarNotification.getNotification();
        String packageName = statusBarNotification.getPackageName();
        if (notification == null || notification.extras == null) return null;
        if (packageName.equals(this.getPackageName())) return null;
        // Media player notifications are not shown
        String template = notification.extras.getString(Notification.EXTRA_TEMPLATE);
        if (template != null && template.toLowerCase().contains("mediastyle")) return null;
        NotifInfo info = new NotifInfo();

        // Icon.loadDrawable needs API 23; a failed load leaves the info without an icon and does
        // not stop the conversion.
        if (Build.VERSION.SDK_INT >= 23 && DeviceUtils.canLoadIcons(this)) {
            try {
                android.graphics.drawable.Drawable drawable =
                        notification.getSmallIcon().loadDrawable(this);
                if (drawable != null) info.setIcon(this, drawable, packageName);
            } catch (Exception ex) {
            }
        }

        info.packageName = packageName;
        info.time = statusBarNotification.getPostTime();
        info.title = notification.extras.getString(Notification.EXTRA_TITLE);
        info.text = notification.extras.getString(Notification.EXTRA_TEXT);
        // A null or empty text falls back to the sub-text, which may itself be null.
        if (info.text == null || info.text.isEmpty()) {
            info.text = notification.extras.getString(Notification.EXTRA_SUB_TEXT);
        }
        info.key = statusBarNotification.getKey();
        // isSliding takes the clearable flag, so ongoing notifications are marked not clearable.
        info.isSliding = statusBarNotification.isClearable();
        return info;
    }

    /**
     * Each notification of pkg with number 0 adds one, while a nonzero number lifts the total to
     * at least that number, so order matters: numbers 0, 0, 5 give 1, 2, then 5, while 5, 0, 0
     * give 5, 6, 7. The result is broadcast with action_data 3 only when the stored count changed,
     * and is not written to preferences here.
     */
    public final void updateNotificationCount(String pkg) {
        try {
            int totalCount = 0;
            for (StatusBarNotification n : getActiveNotifications()) {
                String pkgName = n.getPackageName();
                Notification notif = n.getNotification();
                if (pkgName == null || notif == null) continue;
                if (pkgName.equals(this.getPackageName())) continue;
                if (!pkgName.equals(pkg)) continue;
                int cnt = notif.number;
                if (cnt == 0) {
                    totalCount += 1;
                } else {
                    totalCount = Math.max(totalCount, cnt);
                }
            }

            boolean isNew = true;
            boolean dataChanged = false;
            // The loop breaks right after remove, so the for-each iterator never advances over the
            // changed list.
            for (Mdl_CntNotif count : notifCounts) {
                if (!count.notifiPkg.equals(pkg)) continue;
                isNew = false;
                if (count.notifiCount != totalCount) {
                    count.notifiCount = totalCount;
                    dataChanged = true;
                }
                if (count.notifiCount == 0) {
                    notifCounts.remove(count);
                }
                break;
            }
            // A package seen for the first time is added even with a total of 0, for example when
            // its only notification was just removed before any count existed.
            if (isNew) {
                notifCounts.add(new Mdl_CntNotif(pkg, totalCount));
                dataChanged = true;
            }
            if (dataChanged) {
                Intent broadcast = new Intent("com.jaltaren.customnotification.change_notification");
                broadcast.putExtra("action_data", 3);
                broadcast.putExtra("data_id_notification", totalCount);
                broadcast.putExtra("data_pkg", pkg);
                LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(broadcast);
            }
        } catch (Exception ignore) {}
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The list must exist before the receiver is registered, since its commands read
        // notifCounts.
        notifCounts = new ArrayList<>();
        LocalBroadcastManager.getInstance(this.getApplicationContext())
                .registerReceiver(actionReceiver, new IntentFilter("com.jaltaren.customnotification.action_notification"));
    }

    @Override
    public final void onDestroy() {
        LocalBroadcastManager.getInstance(this.getApplicationContext())
                .unregisterReceiver(actionReceiver);
        super.onDestroy();
    }

    /**
     * Rebuilds counts from scratch by the same rule as updateNotificationCount: an entry starts at
     * 1 for number 0, gains one for each further number-0 notification and rises to any larger
     * number, so 0 then 3 gives 3 and 3 then 0 gives 4. Nothing is saved or broadcast here.
     */
    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
        notifCounts.clear();
        try {
            StatusBarNotification[] statusBars = getActiveNotifications();
            for (StatusBarNotification n : statusBars) {
                String pkg = n.getPackageName();
                Notification notification = n.getNotification();
                if (pkg == null || notification == null) continue;
                if (pkg.equals(this.getPackageName())) continue;
                int count = notification.number;
                boolean alreadyPresent = false;
                for (Mdl_CntNotif nc : notifCounts) {
                    if (nc.notifiPkg.equals(pkg)) {
                        alreadyPresent = true;
                        if (count == 0) nc.notifiCount += 1;
                        if (nc.notifiCount < count) nc.notifiCount = count;
                        break;
                    }
                }
                if (!alreadyPresent) {
                    if (count == 0) count = 1;
                    notifCounts.add(new Mdl_CntNotif(pkg, count));
                }
            }
        } catch (Exception ignore) {}
    }

    @Override
    public final void onListenerDisconnected() {
        super.onListenerDisconnected();
        // Clearing before saving stores and broadcasts an empty list, so saved badges are emptied
        // while the listener is disconnected.
        this.notifCounts.clear();
        saveCounts(notifCounts);
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification statusBarNotification) {
        super.onNotificationPosted(statusBarNotification);
        // Posting and removal are handled the same way: the package is recounted when badges are
        // on and its list resent when display is on.
        String packageName = statusBarNotification.getPackageName();
        if (packageName != null) {
            if (Preferences.isNotificationBadgesEnabled(this)) {
                updateNotificationCount(packageName);
            }
            if (shouldDisplayNotifications()) {
                pushPackageNotifications(packageName);
            }
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        super.onNotificationRemoved(statusBarNotification);
        String packageName = statusBarNotification.getPackageName();
        if (packageName != null) {
            if (Preferences.isNotificationBadgesEnabled(this)) {
                updateNotificationCount(packageName);
            }
            if (shouldDisplayNotifications()) {
                pushPackageNotifications(packageName);
            }
        }
    }
}
