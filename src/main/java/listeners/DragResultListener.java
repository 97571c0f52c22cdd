package listeners;

/**
 * Drag result callback that the control panel hands to each of its widget cards. It has no
 * methods: the cards only keep it.
 */
public interface DragResultListener {
}
