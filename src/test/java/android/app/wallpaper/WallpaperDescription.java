// Test-only stand-in for android.app.wallpaper.WallpaperDescription (API 36). Robolectric 4.18's
// ShadowWallpaperManager names it in its method signatures, but the SDK 35 android-all jar lacks it,
// so without it every use of WallpaperManager under Robolectric fails with NoClassDefFoundError.
// Nothing creates one on SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
