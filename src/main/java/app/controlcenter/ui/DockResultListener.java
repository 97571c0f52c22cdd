package app.controlcenter.ui;

/**
 * The dock's callback; HomeScreenView.DockListener is the implementation (field homeScreen).
 */
public interface DockResultListener {
}
