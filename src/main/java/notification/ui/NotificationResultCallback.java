package notification.ui;

/**
 * Marker type of the notification list's result handler; the users cast it to
 * app.controls.NotificationResultHandler.
 */
public interface NotificationResultCallback {
}
