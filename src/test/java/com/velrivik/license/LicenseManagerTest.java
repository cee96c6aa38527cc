package com.velrivik.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseManagerTest {

	private static final String APP = "Gallery_Lock_License_1.0";
	private static final String DEVICE = "356938035643809";

	private LicenseManager manager;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
		manager = new LicenseManager(APP, app);
	}

	/** The key of a feature's line: md5(base64(feature + ":" + md5(base64(device + ":" + app)))). */
	private static String key(String feature, String device) throws Exception {
		return md5(base64(feature + ":" + md5(base64(device + ":" + APP))));
	}

	private static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	private static String md5(String text) throws Exception {
		byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, hash));
	}

	@Test
	public void findsTheLicenceOfThisDeviceAndAppAmongTheLines() throws Exception {
		assertNull(manager.getDefaultLicense());
		manager.loadLicense((key(APP, "000000000000000") + ":other device\n"
				+ key("Another_App", DEVICE) + ":other app\n").getBytes(StandardCharsets.UTF_8));
		assertNull(manager.getDefaultLicense());
		manager.loadLicense((key("Another_App", DEVICE) + ":other app\n"
				+ key(APP, DEVICE) + ":granted\n").getBytes(StandardCharsets.UTF_8));
		assertNotNull(manager.getDefaultLicense());
	}

	@Test
	public void refusesAlteredOrEmptyData() throws Exception {
		try {
			manager.loadLicense((key(APP, DEVICE) + ":granted\nno colon here\n").getBytes(StandardCharsets.UTF_8));
			fail();
		} catch (Error e) {
			assertEquals("Altered license data.", e.getMessage());
		}
		try {
			manager.loadLicense(new byte[0]);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Invalid license", e.getMessage());
		}
		try {
			manager.loadLicense(null);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Null license", e.getMessage());
		}
	}
}
