package testsupport;

import android.os.Environment;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Test support: makes the Robolectric host look like a device on which the app can run: external
 * storage mounted, and the banner set to an ad network whose stand-in asks no server
 * ("ad_type_eng" is the setting that the app's remote ad configuration writes), and the remote command
 * fetched just now ("tmp_tobedelete6"), so that only the tests that start the stand-in servers fetch it.
 */
public final class Host {

	private Host() {
	}

	public static void prepare() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("ad_type_eng", "8")
				.putLong("tmp_tobedelete6", System.currentTimeMillis()).commit();
	}
}
