/*
 * Fetches the system NotificationManager from a context and returns it as a plain Object.
 */
package app.notification;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationServices {

	public static Object getNotificationManager(Context context) {
		return context.getSystemService(NotificationManager.class);
	}
}
