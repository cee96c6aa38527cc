package com.renvizo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RenviZoAdViewTest {

	@Test
	public void postsSiteSizeAndDeviceToTheAdServerOverTlsAndTellsTheListenerWhenNoAdCame() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		RenviZoAdView view = new RenviZoAdView(activity);
		CountDownLatch failed = new CountDownLatch(1);
		view.setAdListener(new AdListener2() {
			public void onAdReceived() {
			}

			public void onNoAdAvailable() {
			}

			public void onAdFailed() {
				failed.countDown();
			}
		});
		view.setAdParams("site7", activity, RenviZoAdView.AD_SIZE);
		StandInServer.Site ads = new StandInServer.Site("ads.acme.example") {
			protected void answer(StandInServer.Request request) throws IOException {
				request.send(503, "text/html", new byte[0]);
			}
		};
		try (StandInServer server = StandInServer.start(ads)) {
			view.startAutoRefresh();
			assertTrue(failed.await(10, TimeUnit.SECONDS));
			view.stopAutoRefresh();
		}
		StandInServer.Request request = ads.requests("/mapp").get(0);
		Display display = activity.getWindowManager().getDefaultDisplay();
		assertEquals("POST", request.method);
		assertTrue(request.secure);
		assertTrue(request.body, request.body.contains("&pazid=site7&adunit=320x48&reqType=app&sdk=AcmeAndroid1.5&ua="));
		assertTrue(request.body, request.body.contains("&devModel=" + Build.MODEL.replace(' ', '+') + "&"));
		assertTrue(request.body, request.body.contains("&devSize=" + display.getWidth() + "x" + display.getHeight() + "&"));
		assertTrue(request.body, request.body.contains("&appPackage=" + activity.getPackageName() + "&appName=Gallery+Lock&"));
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("AcmeAdsSDK")) {
			assertFalse(log.msg, log.msg.contains(request.param("hwid")));
		}
	}

	@Test
	public void aDeviceWithNoAndroidIdStillGetsItsId() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		DeviceIdentifier.deviceId = null;
		new RenviZoAdView(activity);
		assertNotNull(DeviceIdentifier.deviceId);
	}
}
