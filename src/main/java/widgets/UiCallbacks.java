package widgets;

/**
 * Marker type of the panel's view callbacks; implemented by app.controls.UiHolder.
 */
public interface UiCallbacks {
}
