package com.renvizo.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.LocalHttpServer;

@RunWith(RobolectricTestRunner.class)
public class RenviZoAdViewTest {

	@Test
	public void postsSiteSizeAndDeviceToTheAdServerAndTellsTheListenerWhenNoAdCame() throws Exception {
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
		try (LocalHttpServer server = new LocalHttpServer(503, "").proxy()) {
			view.startAutoRefresh();
			String request = server.request();
			assertTrue(failed.await(10, TimeUnit.SECONDS));
			view.stopAutoRefresh();
			Display display = activity.getWindowManager().getDefaultDisplay();
			assertTrue(request, request.startsWith("POST http://ads.acme.example/mapp "));
			assertTrue(request, request.contains("&pazid=site7&adunit=320x48&reqType=app&sdk=AcmeAndroid1.5&ua="));
			assertTrue(request, request.contains("&devModel=" + Build.MODEL.replace(' ', '+') + "&"));
			assertTrue(request, request.contains("&devSize=" + display.getWidth() + "x" + display.getHeight() + "&"));
			assertTrue(request, request.contains("&appPackage=" + activity.getPackageName() + "&appName=Gallery+Lock&"));
		}
	}
}
