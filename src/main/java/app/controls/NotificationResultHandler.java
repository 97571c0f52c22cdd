/*
 * Carries the controller and service it is built with; the controller registers it as the result
 * callback of the lock view's notification list.
 */
package app.controls;

import com.jaltaren.customnotification.AppAllService.Service_Control;

import notification.ui.NotificationResultCallback;

public final class NotificationResultHandler implements NotificationResultCallback {
    public final LockScreenController controller;
    public final Service_Control service;

    public NotificationResultHandler(LockScreenController controller, Service_Control service) {
        this.controller = controller;
        this.service = service;
    }
}
