package app.dragdrop;


/**
 * Launcher modes. In the shown code, saves to LauncherAppDB happen only in DEFAULT.
 */
public enum ViewMode {
    DEFAULT, RING
}
