package com.lorrero.gallerylock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's receivers: after boot, and when the companion process manager is installed. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The system hands a broadcast to each receiver that the manifest declares for it. */
	private Intent started(Intent broadcast) throws Exception {
		for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(broadcast, 0)) {
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, broadcast);
		}
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void bootAndTheProcessManagersInstallStartTheMusicService() throws Exception {
		Intent boot = started(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(MusicService.class.getName(), boot.getComponent().getClassName());
		assertEquals(6, boot.getIntExtra("action", 0));

		Intent added = started(new Intent(Intent.ACTION_PACKAGE_ADDED,
				Uri.parse("package:com.lorrero.processmanager.gallerylock")));
		assertEquals(6, added.getIntExtra("action", 0));
		assertNull(started(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other"))));
	}
}
