package app.widgetui;

/**
 * Marker type of the panel's link to its service; implemented by app.controls.ControlBinding.
 */
public interface ControlListener {
}
