package android.app.wallpaper;

/**
 * The host's fix-up: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class in a method it
 * has for SDK 36 only, and cannot load the shadow on SDK 35, which lacks the class. Nothing uses it.
 */
public final class WallpaperDescription {
}
