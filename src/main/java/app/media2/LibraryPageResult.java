package app.media2;

import app.dragdrop.HomeScreenView;

/**
 * The app library page's link back to the home (kind 12): the library's search list opens a
 * tapped app through homeScreen.
 */
public final class LibraryPageResult {
    public final HomeScreenView homeScreen;
    public final int kind;

    public LibraryPageResult(HomeScreenView homeScreen, int kind) {
        this.homeScreen = homeScreen;
        this.kind = kind;
    }
}
