package com.weldano.tad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Host.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldano.tad.sdk.AdListener;
import com.weldano.tad.sdk.AdListenerResponse;
import com.weldano.tad.sdk.ResourceType;
import com.weldano.tad.sdk.view.AdBannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.AdServer;
import server.StandInServer;

/** The banner jobs of the TAD SDK, run from AdView as an app uses it, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class BannerJobsTest {
	private static final String IMAGE_AD = xml("<Banner BannerType=\"Image\" AdType=\"WEB\" idx=\"1\" AdsID=\"a1\">"
			+ "<BnrUrl>http://tad.example/b.png</BnrUrl><WEB Url=\"http://shop.example/\" Popup=\"F\"/></Banner>");
	private final List<Object> heard = new CopyOnWriteArrayList<>();
	private final AdServer server = new AdServer().info("C", "cat7", "res9", "full3", "N").file("/b.png", png(320, 80));
	private ActivityController<Activity> activity;
	private AdView ad;

	@After
	public void close() {
		if (activity != null) activity.pause().stop().destroy();
	}

	/** The banner comes from the server, its image is fetched and drawn, the listener hears it. */
	@Test
	public void bannerIsFetchedAndDrawn() throws Exception {
		try (StandInServer s = StandInServer.start(server.ad(IMAGE_AD))) {
			show();
			waitUntil(() -> banner() != null);
			assertEquals(List.of("received"), heard);
			AdBannerView banner = banner();
			assertEquals(320, banner.getWidth());
			assertEquals("the image's height at the view's width", 80, banner.getHeight());
			assertEquals(1, server.requests("/b.png").size());
			StandInServer.Request request = server.requests("/ad").get(0);
			assertEquals("POST", request.method);
			// the request's fields are made once a process: the category is that of the first ad in the JVM
			assertEquals("MODE=C&AppCategoryID=*&SDK=1.0&DevName=robolectric&Vendor=robolectric&OsName=Android&OsVer=15"
					+ "&Tstore=N&Network=WCDMA&ResourceId=res9&AdPos=DOWN&h=320&v=470",
					request.body.replaceAll("Cookie=[^&]*&", "").replaceAll("AppCategoryID=[^&]*", "AppCategoryID=*"));
		}
	}

	/** The banner rotates after its exposure time; hiding or pausing the view stops its timer. */
	@Test
	public void bannerRotatesAfterItsExposure() throws Exception {
		try (StandInServer s = StandInServer.start(server.ad(IMAGE_AD))) {
			show();
			waitUntil(() -> banner() != null);
			AdBannerView first = banner();
			idle(59);
			assertEquals(1, server.requests("/ad").size());
			idle(1);
			waitUntil(() -> banner() != first);
			assertEquals("the cookie of the first reply", "ck1", server.requests("/ad").get(1).param("Cookie"));

			ad.setVisibility(View.GONE);
			idle(120);
			ad.setVisibility(View.VISIBLE);
			idle(59);
			assertEquals(2, server.requests("/ad").size());
			AdBannerView second = banner();
			idle(1);
			waitUntil(() -> banner() != second);

			activity.pause().windowFocusChanged(false);
			idle(120);
			assertEquals(3, server.requests("/ad").size());
		}
	}

	/** A text banner draws its thumbnail; the banners of a rolling group take turns every DurTime seconds, each coming in with the group's animation, and not while hidden. */
	@Test
	public void rollingGroupTakesTurns() throws Exception {
		String text = "<TextInfo Title=\"T\" ADText=\"A\" ThumbnailImgUrl=\"http://tad.example/t.png\"/><WEB Url=\"http://shop.example/\"/></Banner>";
		server.ad("<AdResponse><Rolling>T</Rolling><DurTime>3</DurTime><RollCtrl>4</RollCtrl>"
				+ "<Banner BannerType=\"Text\" AdType=\"WEB\" idx=\"1\">" + text + "<Banner BannerType=\"Text\" AdType=\"WEB\" idx=\"2\">" + text
				+ "</AdResponse>");
		try (StandInServer s = StandInServer.start(server.file("/t.png", png(40, 40)))) {
			show();
			waitUntil(() -> banners().size() == 2 && !banners().get(0).isLayoutRequested());
			AdBannerView first = banners().get(0), second = banners().get(1);
			Canvas canvas = new Canvas();
			first.draw(canvas);
			assertTrue("the thumbnail, a square at the left", shadowOf(canvas).getDescription().contains(" at (0,0) with height=50 and width=50"));
			assertEquals(List.of(View.VISIBLE, View.INVISIBLE), List.of(first.getVisibility(), second.getVisibility()));
			idle(3);
			assertEquals(List.of(View.INVISIBLE, View.VISIBLE), List.of(first.getVisibility(), second.getVisibility()));
			idle(3);
			assertEquals(List.of(View.VISIBLE, View.INVISIBLE), List.of(first.getVisibility(), second.getVisibility()));
			assertEquals("out, in", 2, shadowOf(first).getAnimations().size());
			assertEquals("in, out", 2, shadowOf(second).getAnimations().size());
			ad.setVisibility(View.GONE);
			idle(3);
			assertEquals("no turn while hidden", List.of(View.VISIBLE, View.INVISIBLE), List.of(first.getVisibility(), second.getVisibility()));
		}
	}

	/**
	 * No ad, a bad reply and a failed or unreachable server each reach the listener, the house banner stays as
	 * the fallback and shows its picture, and each failure is tried again a minute later until a banner comes.
	 */
	@Test
	public void failuresReachTheListenerAndAreRetried() throws Exception {
		try (StandInServer s = StandInServer.start(server.ad(""))) {
			show();
			waitUntil(() -> heard.size() == 1);
			server.ad("<AdResponse><Banner idx=\"x\"/>");
			idle(60);
			waitUntil(() -> heard.size() == 2);
			server.ad(null);
			idle(60);
			waitUntil(() -> heard.size() == 3);
			assertEquals(ResourceType.House, ((AdBannerView) ad.getChildAt(0)).resourceType());
			assertEquals(1, ad.getChildCount());
			waitUntil(() -> !ad.getChildAt(0).isLayoutRequested());
			assertEquals("the house picture at a banner's height", 50, ad.getChildAt(0).getHeight());
			try (StandInServer down = StandInServer.start()) {
				idle(60);
				waitUntil(() -> heard.size() == 4);
			}
			server.ad(IMAGE_AD);
			idle(60);
			waitUntil(() -> banner() != null);
			assertEquals(List.of(AdListenerResponse.NO_AD, AdListenerResponse.INTERNAL_ERROR, AdListenerResponse.NETWORK_ERROR,
					AdListenerResponse.NETWORK_ERROR, "received"), heard);
		}
	}

	/** In the layout editor the AdView draws its preview and starts no ad requests. */
	@Test
	public void editModeDrawsThePreview() throws Exception {
		try (StandInServer s = StandInServer.start(server.ad(IMAGE_AD))) {
			AdView preview = new AdView(RuntimeEnvironment.getApplication()) {
				@Override
				public boolean isInEditMode() {
					return true;
				}
			};
			idle(1);
			assertEquals("TAD banner", ((TextView) preview.getChildAt(0)).getText().toString());
			assertEquals(List.of(), server.requests(""));
		}
	}

	private void show() {
		activity = Robolectric.buildActivity(Activity.class).setup();
		FrameLayout root = new FrameLayout(activity.get());
		activity.get().setContentView(root);
		ad = AdView.createAdView(activity.get());
		root.addView(ad);
		ad.setAdListener(new AdListener() {
			@Override
			public void onReceiveAd() {
				heard.add("received");
			}

			@Override
			public void onFailedToReceiveAd(AdListenerResponse error) {
				heard.add(error);
			}
		});
	}

	/** The band banner views drawn in the AdView (not the house banner). */
	private List<AdBannerView> banners() {
		List<AdBannerView> found = new ArrayList<>();
		for (int i = 0; i < ad.getChildCount(); i++) {
			View v = ad.getChildAt(i);
			if (v instanceof AdBannerView && ((AdBannerView) v).resourceType() != ResourceType.House) found.add((AdBannerView) v);
		}
		return found;
	}

	private AdBannerView banner() {
		return banners().isEmpty() ? null : banners().get(0);
	}

	/**
	 * Gives the ad's worker a moment (it sets a timer after it has told the listener), lets the main
	 * looper's clock run on by that many seconds, then gives the worker a moment again.
	 */
	private static void idle(int seconds) throws InterruptedException {
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String xml(String banners) {
		return "<AdResponse><Cookie>ck1</Cookie><DurTime>2</DurTime>" + banners + "</AdResponse>";
	}

	private static byte[] png(int w, int h) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
