package com.obvarel.libzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import testsupport.LocalHttpServer;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

	@Test
	public void tellsItsListenerOfAFailedLoadAndBlanksTheView() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdView view = new AdView(activity);
		List<String> events = new ArrayList<>();
		view.setListener(new AdListener2() {
			public void onAdFailed(int code) {
				events.add("failed " + code);
			}

			public void onAdLoaded() {
				events.add("loaded");
			}
		});
		try (LocalHttpServer server = new LocalHttpServer(404, "").proxy()) {
			view.loadAd("app1", null, true);
			assertTrue(server.request().startsWith("GET http://img.adserver.example/to/bg_loading.png "));
		}
		ShadowWebView web = shadowOf(view);
		assertEquals("http://v.adserver.example/adviewNoRoll.asp?appid=app1&category=&extra=", web.getLastLoadedUrl());

		web.getWebViewClient().onReceivedError(view, -2, "host lookup", web.getLastLoadedUrl());
		assertEquals(List.of("failed -2"), events);
		assertEquals("about:blank", web.getLastLoadedUrl());
	}

	@Test
	public void aTappedAdLinkOpensTheSponsorScreen() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdView view = new AdView(activity);
		try (LocalHttpServer server = new LocalHttpServer(404, "").proxy()) {
			view.loadAd("app1", null, true);
			server.request();
		}
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://shop.example/sale"));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(SponsorView.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://shop.example/sale", opened.getStringExtra("URL"));
	}
}
