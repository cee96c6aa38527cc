package android.app.wallpaper;

/**
 * Test support: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which the SDK 35
 * android-all jar lacks, so WallpaperManager (Context.getWallpaper, used by both lock screens) could
 * not load under Robolectric without it.
 */
public final class WallpaperDescription {
}
