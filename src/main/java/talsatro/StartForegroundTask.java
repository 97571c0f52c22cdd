/*
 * When run, moves the captured service into the foreground while it shows the captured
 * notification under its id. The foreground service type is passed only where the platform accepts
 * it.
 */
package talsatro;

import android.app.Notification;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

public final class StartForegroundTask implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;
    public final int foregroundServiceType;

    /**
     * The first int is the notification id, and the second is the foreground service type.
     */
    public StartForegroundTask(SystemForegroundService systemForegroundService, int i, Notification notification, int i2) {
        this.service = systemForegroundService;
        this.notificationId = i;
        this.notification = notification;
        this.foregroundServiceType = i2;
    }

    @Override
    public void run() {
        // the service type argument exists from API 29 on
        if (Build.VERSION.SDK_INT >= 29) {
            this.service.startForeground(this.notificationId, this.notification, this.foregroundServiceType);
        } else {
            // Below API 29 the stored service type is not used.
            this.service.startForeground(this.notificationId, this.notification);
        }
    }
}
