/*
 * Implements ControlListener for the panel while only holding the owning background view and the
 * service; it adds no behavior of its own.
 */
package app.controls;

import com.jaltaren.customnotification.AppAllService.Service_Control;

import app.widgetui.ControlListener;

public final class ControlBinding implements ControlListener {
    public final BackgroundView owner;
    public final Service_Control service;

    public ControlBinding(BackgroundView backgroundView, Service_Control service_Control) {
        this.owner = backgroundView;
        this.service = service_Control;
    }
}
