/*
 * Looks up an existing notification channel by a fixed id.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannels {

	public static NotificationChannel getOfflineChannel(NotificationManager manager) {
		// Null if that channel was never created.
		return manager.getNotificationChannel("offline_notification_channel");
	}
}
