package android.app.wallpaper;

/**
 * Robolectric 4.18.1 on SDK 35 looks this class up whenever WallpaperManager is used; the SDK 35
 * jar lacks it.
 */
public final class WallpaperDescription {
}
