package app.controlcenter2;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.controls.NotificationResultHandler;
import app.notification.NotifInfo;

/**
 * Shared by the cards of one group. Clearing the group asks Service_Notification (command 30) to
 * cancel every notification of the group by key.
 */
public final class NotificationListener implements ItemListener {
    public final NotificationGroup owner;

    public NotificationListener(NotificationGroup owner) {
        this.owner = owner;
    }

    /**
     * The Clear of a stacked group clears the whole group.
     */
    public final void onGroupCollapsed() {
        clearAll();
    }

    public final void clearAll() {
        ArrayList<String> keys = new ArrayList<>();
        for (NotifInfo info : owner.group.infos) {
            keys.add(info.key);
        }
        Intent intent = new Intent("com.jaltaren.customnotification.action_notification");
        intent.putExtra("data_service", 30);
        intent.putExtra("data_pkg", new Gson().toJson(keys.toArray(new String[0])));
        NotificationResultHandler handler = (NotificationResultHandler) owner.callback;
        LocalBroadcastManager.getInstance(handler.service).sendBroadcast(intent);
    }
}
