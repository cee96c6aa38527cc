package com.velrivik.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's SlideME check reads this licence; no test makes one that it would take. */
@RunWith(RobolectricTestRunner.class)
public class LicenseManagerTest {

	@Test
	public void findsNoLicenceWhenNoneCameAndRefusesAlteredOrEmptyData() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		LicenseManager manager = new LicenseManager("Gallery_Lock_License_1.0", app);
		assertNull(manager.getDefaultLicense());
		manager.loadLicense("0f1e2d3c4b5a69788796a5b4c3d2e1f0:another device or app\n".getBytes(StandardCharsets.UTF_8));
		assertNull(manager.getDefaultLicense());

		try {
			manager.loadLicense("0f1e2d3c4b5a69788796a5b4c3d2e1f0:granted\nno colon here\n".getBytes(StandardCharsets.UTF_8));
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
