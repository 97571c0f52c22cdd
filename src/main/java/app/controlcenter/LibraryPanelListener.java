package app.controlcenter;

/**
 * Told when the category panel of the app library closes (HomeScreenView reverses its open
 * animation).
 */
public interface LibraryPanelListener {
    void onLibraryClosed();
}
