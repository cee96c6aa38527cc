package testsupport;

import android.app.WallpaperManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test support: a device always has a wallpaper (the lock screens show it), while Robolectric's
 * WallpaperManager has none; this gives it a plain one. Registered in robolectric.properties.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {

	@Implementation
	protected Drawable getDrawable() {
		return new ColorDrawable(Color.DKGRAY);
	}
}
