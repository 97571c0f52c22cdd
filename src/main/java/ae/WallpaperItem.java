package ae;

/** One wallpaper file of the wallpaper grid. */
public final class WallpaperItem {
    public final String path;

    public WallpaperItem(String path) {
        this.path = path;
    }
}
