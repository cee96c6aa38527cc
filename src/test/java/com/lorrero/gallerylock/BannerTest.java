package com.lorrero.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.lorrero.gallerylock.util.AppConfig;

import com.dranedor.android.DranedorView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import mediba.ad.sdk.android.openx.MasAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import server.AdServer;
import server.AppServer;
import server.StandInServer;
import testsupport.Host;

/**
 * The banner of the vault's screens: the network that the stored ad configuration picks (TAD from the
 * ad server's stand-in), and the configuration that the free build fetches from the app's server (its
 * stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private final AppServer appServer = new AppServer();
	private StandInServer servers;

	@Before
	public void firstStart() throws Exception {
		Host.prepare();
		Robolectric.buildActivity(MainActivity.class).setup();
		servers = StandInServer.start(appServer);
	}

	@After
	public void stop() {
		AppConfig.isFreeVersion = false;
		servers.close();
	}

	private ViewGroup banner(String adType) {
		prefs.edit().putString("ad_type_eng", adType).commit();
		return FolderActivityTest.open().findViewById(R.id.adview_layout);
	}

	@Test
	public void eachNetworkThatTheConfigurationPicksStartsItsBanner() {
		ViewGroup layout = banner("2");
		com.obvarel.libzc.AdView libzc = (com.obvarel.libzc.AdView) layout.getChildAt(0);
		ShadowWebView page = shadowOf(libzc);
		assertEquals("http://v.adserver.example/adviewNoRoll.asp?appid=&category=&extra=", page.getLastLoadedUrl());
		assertEquals(View.GONE, layout.getVisibility());
		page.getWebViewClient().onPageFinished(libzc, page.getLastLoadedUrl());
		assertEquals(View.VISIBLE, layout.getVisibility());

		layout = banner("11");
		assertTrue(layout.getChildAt(0) instanceof MasAdView);
		assertEquals(View.GONE, layout.getChildAt(0).getVisibility());
		assertEquals(View.GONE, layout.getVisibility());

		layout = banner("3");
		assertEquals(0, layout.getChildCount());
		assertEquals(View.GONE, layout.getVisibility());
	}

	@Test
	public void tadBannerComesFromTheAdServerAndItsFailureFallsBackToTheConfiguredType() throws Exception {
		AdServer adServer = new AdServer().info("C", "1", "banner", "full", "N")
				.file("/b.jpg", Files.readAllBytes(Ui.jpeg(new File(app.getCacheDir(), "b.jpg"), 320, 50).toPath()))
				.ad("<AdResponse><Banner idx=\"1\" AdType=\"WEB\" AdsID=\"a\"><BnrUrl>http://tad.example/b.jpg</BnrUrl>"
						+ "<WEB Url=\"http://tad.example/landing\" Popup=\"F\"/></Banner></AdResponse>");
		servers.close();
		servers = StandInServer.start(appServer, adServer);
		ViewGroup layout = banner("1");
		com.weldano.tad.AdView tad = (com.weldano.tad.AdView) layout.getChildAt(0);
		Ui.waitUntil(() -> tad.findViewById(37061010) != null);
		assertEquals(View.VISIBLE, layout.getVisibility());
		assertEquals("banner", adServer.requests("/ad").get(0).param("ResourceId"));

		adServer.ad("");
		ViewGroup only = banner("1");
		Ui.waitUntil(() -> adServer.requests("/ad").size() == 2);
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper();
		Thread.sleep(1000);
		assertEquals("TAD again asks no more before the SDK's own retry", 2, adServer.requests("/ad").size());
		assertEquals(1, only.getChildCount());

		// the first screen's banner, shown for a minute, asks for the next ad, which fails
		prefs.edit().putString("ad_type_eng", "8").commit();
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		Ui.waitUntil(() -> layout.getChildAt(0) instanceof DranedorView);
		assertEquals(View.GONE, tad.getVisibility());
	}

	@Test
	public void theFreeBuildFetchesTheAdConfigurationOnceAnHourAndAFailedFetchStoresTheDefault() throws Exception {
		AppConfig.isFreeVersion = true;
		appServer.adConfiguration = "2:11=5:5";
		FolderActivityTest.open();
		Ui.waitUntil(() -> prefs.getLong("ad_type_check_time", 0) > 0);
		assertEquals("2:11=5:5", prefs.getString("ad_type_eng", ""));
		assertTrue(appServer.requests("gl_getRatio.jsp").get(0).query.startsWith("mcc=0&version="));

		FolderActivityTest.open();
		assertEquals(1, appServer.requests("gl_getRatio.jsp").size());

		appServer.adConfiguration = null;
		prefs.edit().putLong("ad_type_check_time", 0).commit();
		FolderActivityTest.open();
		Ui.waitUntil(() -> "5:6:7:9=0:5:0:5".equals(prefs.getString("ad_type_eng", "")));
		assertEquals(2, appServer.requests("gl_getRatio.jsp").size());
	}
}
