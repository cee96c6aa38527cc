package com.weldano.tad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Host.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.weldano.tad.sdk.AdListener;
import com.weldano.tad.sdk.AdListenerResponse;
import com.weldano.tad.sdk.common.SdkManager;
import com.weldano.tad.sdk.activity.PopupType;
import com.weldano.tad.vodplayer.VODPlayerMain;
import com.weldano.tad.vodplayer.data.MetaData;
import com.weldano.tad.vodplayer.data.RequestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import server.AdServer;
import server.StandInServer;

/**
 * A band banner's click, its impression and click events with the cookie round trip, and the
 * live update of the SDK, each from an AdView in an Activity against the stand-in ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerClickTest {
	static final String APP_ID = "app-0123456789abcdefghijk";
	static final String WEB = "<WEB Url=\"http://shop.example/p/\" Popup=\"F\"/>";
	static final String UPDATE = "<NewSDKVer>1.1</NewSDKVer><NewSDKUrl>http://tad.example/sdk/tad.apk</NewSDKUrl>";
	final Application app = RuntimeEnvironment.getApplication();
	final Bundle meta = new Bundle();
	final List<String> heard = new ArrayList<>();

	@Before
	public void setUp() {
		meta.putString("Tad_APP_ID", APP_ID);
		meta.putString("Tad_PLAYER_KEY", "pk");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
	}

	/** The ad server with an ad of one image banner of the kind, the group elements before it. */
	static AdServer server(String group, String adType, String content) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(64, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		return new AdServer().info("C", "cat1", "res1", "full1", "N").ad(ad(group, adType, content)).file("/b.png", png.toByteArray());
	}

	static String ad(String group, String adType, String content) {
		return "<AdResponse>" + group + "<Banner BannerType=\"Image\" AdType=\"" + adType + "\" idx=\"1\" AdsID=\"ads7\">"
				+ "<BnrUrl>http://tad.example/b.png</BnrUrl><NotifyUrl>http://tad.example/track?src=band</NotifyUrl>"
				+ content + "</Banner></AdResponse>";
	}

	/** An AdView put in a new Activity as a caller does, and its band banner once drawn. */
	View show() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdView adView = new AdView(activity);
		activity.setContentView(adView);
		adView.setAdListener(new AdListener() {
			@Override
			public void onReceiveAd() {
				heard.add("received");
			}

			@Override
			public void onFailedToReceiveAd(AdListenerResponse error) {
				heard.add("failed " + error);
			}
		});
		waitUntil(() -> adView.findViewById(37061010) != null);
		return adView.findViewById(37061010);
	}

	/** Clicks the band banner of an ad of the kind and gives the activity that the click started. */
	Intent click(AdServer ad, String adType, String content) throws InterruptedException {
		ad.ad(ad("", adType, content));
		show().performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Waits until the SDK's worker has done the last step after a draw (the live-update check, which
	 * then releases the ad), as a user's later click or the end of a test finds it.
	 */
	static void settled() throws InterruptedException {
		waitUntil(() -> {
			List<String> log = ShadowLog.getLogsForTag("TAD").stream().map(l -> l.msg).collect(Collectors.toList());
			int check = log.lastIndexOf("checkLiveUpdate");
			return check >= 0 && log.subList(check, log.size()).contains("closeAdBannerSet");
		});
	}

	/** Each content type lands its own way; a WEB banner's url gets the ad's ca and the time. */
	@Test
	public void clickRunsTheActionOfTheContentType() throws Exception {
		AdServer ad = server("", "WEB", WEB);
		try (StandInServer s = StandInServer.start(ad)) {
			Intent web = click(ad, "WEB", WEB);
			assertEquals(Intent.ACTION_VIEW, web.getAction());
			assertTrue(web.getDataString(), web.getDataString().matches("http://shop\\.example/p\\?ca=app-0123456789abcdefgh_ads7&time=\\d{6}"));

			Intent popup = click(ad, "WEB", "<WEB Url=\"http://shop.example/pop\" Popup=\"T\" RowSpan=\"300\" ColSpan=\"400\"/>");
			assertEquals("com.weldano.tad.sdk.AdPopupView", popup.getComponent().getClassName());
			assertEquals(PopupType.WebPopup.ordinal(), popup.getIntExtra("PopupType", -1));
			assertEquals("http://shop.example/pop?ca=app-0123456789abcdefgh_ads7", popup.getStringExtra("url"));
			assertEquals(300, popup.getIntExtra("rowSpan", 0));
			assertEquals(400, popup.getIntExtra("colSpan", 0));

			Intent call = click(ad, "CALL", "<CALL CallNum=\"0212345678\"/>");
			assertEquals(Intent.ACTION_DIAL, call.getAction());
			assertEquals("tel:0212345678", call.getDataString());

			Intent media = click(ad, "MEDIA", "<MEDIA Url=\"http://tad.example/v.mp4\"/>");
			assertEquals("com.weldano.tad.sdk.IntroVideoActivity", media.getComponent().getClassName());
			assertEquals("http://tad.example/v.mp4", media.getDataString());

			Intent store = click(ad, "APPDL", "<APPDL Url=\"tstore://PRODUCT_VIEW/0000123\"/>");
			assertEquals("com.skt.skaf.A000Z00040.A000Z00040", store.getComponent().getClassName());
			assertEquals("PRODUCT_VIEW/0000123", new String(store.getByteArrayExtra("com.skt.skaf.COL.URI")));
			Intent shortUrl = click(ad, "APPDL", "<APPDL Url=\"http://x\"/>");
			assertTrue(shortUrl.getDataString(), shortUrl.getDataString().matches("http://x\\?time=\\d{6}"));

			Intent player = click(ad, "PLAYER", "<PLAYER Url=\"http://tad.example/vod.mp4\" MediaType=\"VOD\"/><PLAYER Url=\"Clip\" MediaType=\"TITLE\"/>");
			assertEquals("com.weldano.tad.sdk.IntroVideoActivity", player.getComponent().getClassName());
			assertEquals("http://tad.example/vod.mp4", player.getDataString());
			assertEquals("Clip", ((MetaData) player.getParcelableExtra(VODPlayerMain.META)).title);
			RequestData request = player.getParcelableExtra(VODPlayerMain.REQUEST);
			assertEquals(APP_ID + " pk", request.adId + " " + request.playerKey);
			assertEquals(Collections.nCopies(7, "received"), heard);
		}
	}

	/**
	 * The shown banner reports its impression (I) and a click its click (C) to the banner's NotifyUrl; the
	 * cookie of the click's reply is stored and sent with the next ad request.
	 */
	@Test
	public void eventsGoToTheTrackingUrlAndTheCookieComesBack() throws Exception {
		AdServer ad = server("", "WEB", WEB).cookie("ck7");
		try (StandInServer s = StandInServer.start(ad)) {
			View banner = show();
			settled();
			banner.performClick();
			waitUntil(() -> ad.requests("/track").size() == 2);
			StandInServer.Request impression = ad.requests("/track").get(0), click = ad.requests("/track").get(1);
			assertEquals("POST tad.example src=band", impression.method + " " + impression.host + " " + impression.query);
			// the host URL's query, the request fields (the tracking request is made once a process, so its app
			// id, if any, and category are those of the first ad in this JVM), (a cookie that an earlier ad gave,) the event's fields
			assertTrue(impression.body, impression.body.matches("src=band&MODE=C&(AppID=[\\w-]+&)?AppCategoryID=\\w+&SDK=1.0"
					+ "&DevName=robolectric&Vendor=robolectric&OsName=Android&OsVer=15&Network=WCDMA&.*"));
			assertTrue(impression.body, impression.body.endsWith("&ResourceId=res1&EventType=I&LandType=Web&"));
			assertEquals("C Web res1", click.param("EventType") + " " + click.param("LandType") + " " + click.param("ResourceId"));
			waitUntil(() -> "ck7".equals(SdkManager.getInstance().loadCookie(app)));

			// the banner's exposure time ends: the next ad request carries the cookie
			ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
			waitUntil(() -> ad.requests("/ad").size() == 2);
			assertEquals("ck7", ad.requests("/ad").get(1).param("Cookie"));
		}
	}

	/**
	 * A newer NewSDKVer is downloaded from NewSDKUrl and recorded; on the next AdView the recorded file
	 * does not load as an APK here, and the built-in renderer shows the banner.
	 */
	@Test
	public void newerSdkIsDownloadedAndABadApkFallsBackToTheBuiltInRenderer() throws Exception {
		byte[] apk = "not an apk".getBytes();
		AdServer ad = server(UPDATE, "WEB", WEB).file("/sdk/tad.apk", apk);
		try (StandInServer s = StandInServer.start(ad)) {
			show();
			waitUntil(() -> SdkManager.getInstance().getSdkConfig(app) != null);
			Hashtable<String, String> config = SdkManager.getInstance().getSdkConfig(app);
			assertEquals("1.1", config.get("SdkVersion"));
			assertArrayEquals(apk, Files.readAllBytes(new File(config.get("SdkApkPath")).toPath()));

			heard.clear();
			show();
			assertEquals("[received]", heard.toString());
			assertEquals(1, ad.requests("/sdk/tad.apk").size());
		}
	}

	/** Meta-data Tad_LIVEUPDATE_MODE=false: a newer NewSDKVer downloads nothing. */
	@Test
	public void liveUpdateModeFalseDownloadsNothing() throws Exception {
		meta.putBoolean("Tad_LIVEUPDATE_MODE", false);
		AdServer ad = server(UPDATE, "WEB", WEB).file("/sdk/tad.apk", new byte[1]);
		try (StandInServer s = StandInServer.start(ad)) {
			show();
			settled();
			assertEquals(0, ad.requests("/sdk/tad.apk").size());
			assertNull(SdkManager.getInstance().getSdkConfig(app));
		}
	}
}
