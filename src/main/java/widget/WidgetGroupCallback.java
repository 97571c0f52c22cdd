package widget;

/**
 * Receiver of taps in the widget picker's list: the built-in widget rows and the app groups.
 * The picker's PageView.GroupListener is the one implementation.
 */
public interface WidgetGroupCallback {
}
