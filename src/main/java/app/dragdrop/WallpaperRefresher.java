package app.dragdrop;

/**
 * Holds the home screen whose wallpaper colours MessageDispatcher (kind 0) applies.
 */
public final class WallpaperRefresher {
    public final HomeScreenView workspace;

    public WallpaperRefresher(HomeScreenView workspace) {
        this.workspace = workspace;
    }
}
