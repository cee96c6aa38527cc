package testsupport;

import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test support: makes the Robolectric host look like a device on which the app can run: external
 * storage mounted, and the banner set to an ad network whose stand-in asks no server
 * ("ad_type_eng" is the setting that the app's remote ad configuration writes), and the remote command
 * fetched just now ("tmp_tobedelete6"), so that only the tests that start the stand-in servers fetch it;
 * and waits for the app's and the SDK's worker threads as a device's clock runs.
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

	/**
	 * Runs the main looper, its clock going as fast as the real one (as on a device, where the app's
	 * worker threads and timers run on real time), until the condition holds.
	 */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		}
	}
}
