package com.weldano.tad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Host.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.weldano.tad.sdk.AdInfoManager;
import com.weldano.tad.sdk.AdPopupActivity;
import com.weldano.tad.sdk.AdPopupView;
import com.weldano.tad.sdk.TermsAgreement;
import com.weldano.tad.sdk.view.webview.AdJavaScriptBridgeWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import server.AdServer;
import server.StandInServer;

/**
 * The SDK's popups as an app uses them, against the stand-in ad server: the full-page ad
 * (AdFullScreenBannerManager), the web popup that a WEB ad opens with its JavaScript bridge and
 * sensors, and the privacy dialog (AdDialogManager, AdController.showDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

	private static final String AD = "<Ads><Banner BannerType=\"Image\" AdType=\"WEB\" idx=\"1\">"
			+ "<BnrUrl>http://tad.example/full.png</BnrUrl><NotifyUrl>http://tad.example/notify</NotifyUrl>%s</Banner></Ads>";
	private final Application app = RuntimeEnvironment.getApplication();
	private Activity caller;

	@Before
	public void setUp() {
		Bundle meta = new Bundle();
		meta.putString("Tad_APP_ID", "app-1");
		meta.putString("Tad_CLIENT_ID", "client-1");
		meta.putString("Tad_CLIENT_KEY", "key-1");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
		AdInfoManager.getAdInfo().setTerms(TermsAgreement.None, 0, null);
		caller = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static AdServer server(String content) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		return new AdServer().info("C", "7", "banner-1", "full-1", "N").ad(String.format(AD, content))
				.file("/full.png", png.toByteArray()).cookie("c1");
	}

	/** The popup that the caller started for the SDK's result, started as the system does. */
	private <T extends Activity> T popup(Class<T> type, int popupType) throws InterruptedException {
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		waitUntil(() -> (started[0] = shadowOf(caller).getNextStartedActivityForResult()) != null
				&& started[0].requestCode == AdFullScreenBannerManager.Tad_REQUEST_CODE);
		assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
		assertEquals(popupType, started[0].intent.getIntExtra("PopupType", -1));
		return Robolectric.buildActivity(type, started[0].intent).setup().get();
	}

	/** Shows the full-page ad as the app does and waits until its image is drawn. */
	private AdPopupView showFullPage() throws InterruptedException {
		new AdFullScreenBannerManager().show(caller);
		AdPopupView page = popup(AdPopupView.class, 2);
		waitUntil(() -> content(page).getChildCount() > 0);
		return page;
	}

	private static ViewGroup content(Activity activity) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private Intent started(String classOrAction) {
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			if (classOrAction.equals(i.getAction())
					|| i.getComponent() != null && classOrAction.equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	@Test
	public void fullPageAdShowsItsImageRunsItsActionOnTapAndReturnsItsResult() throws Exception {
		AdServer ad = server("<WEB Url=\"http://shop.example/sale\" Popup=\"F\"/>");
		try (StandInServer s = StandInServer.start(ad)) {
			AdPopupView page = showFullPage();
			View image = content(page).getChildAt(0);
			assertTrue(image instanceof ImageView);
			StandInServer.Request request = ad.requests("/ad").get(0);
			assertEquals("full-1", request.param("ResourceId"));
			assertEquals("FULL", request.param("AdPos"));
			waitUntil(() -> !ad.requests("/notify").isEmpty());
			assertEquals("I", ad.requests("/notify").get(0).param("EventType"));

			// one full page at a time: a second one closes at once
			new AdFullScreenBannerManager().show(caller);
			assertTrue(popup(AdPopupView.class, 2).isFinishing());
			assertFalse(page.isFinishing());

			image.performClick();
			assertTrue(started(Intent.ACTION_VIEW).getDataString().startsWith("http://shop.example/sale"));
			waitUntil(page::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
			assertEquals("BannerShowed", shadowOf(page).getResultIntent().getAction());

			// with no ad, the full page closes at once and says so
			ad.ad("");
			new AdFullScreenBannerManager().show(caller);
			AdPopupView none = popup(AdPopupView.class, 2);
			waitUntil(none::isFinishing);
			assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
			assertEquals(2, ad.requests("/ad").size());
		}
	}

	@Test
	public void webAdOpensAPopupWhosePageDrivesTheBridgeAndGetsSensorReadings() throws Exception {
		SensorManager sensors = app.getSystemService(SensorManager.class);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		AdServer ad = server("<WEB Url=\"http://tad.example/page.html\" Popup=\"T\" RowSpan=\"200\" ColSpan=\"300\"/>");
		try (StandInServer s = StandInServer.start(ad)) {
			content(showFullPage()).getChildAt(0).performClick();
			Intent intent = started(AdPopupView.class.getName());
			assertEquals(1, intent.getIntExtra("PopupType", -1));
			assertTrue(intent.getStringExtra("url").startsWith("http://tad.example/page.html"));
			ActivityController<AdPopupView> controller = Robolectric.buildActivity(AdPopupView.class, intent).setup();
			AdPopupView popup = controller.get();
			WebView page = (WebView) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
			ShadowLooper.idleMainLooper();
			assertEquals(intent.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
			assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, app.getResources().getDisplayMetrics()),
					page.getLayoutParams().height);

			AdJavaScriptBridgeWebView bridge = (AdJavaScriptBridgeWebView) shadowOf(page).getJavascriptInterface("TadBridge");
			bridge.command("TurnOnAccelerometerSensor", null);
			ShadowLooper.idleMainLooper();
			assertEquals("javascript:notify_enable(10,1)", shadowOf(page).getLastLoadedUrl());
			assertEquals(1, shadowOf(sensors).getListeners().size());
			bridge.command("SetDelayAccelerometerSensor", "" + SensorManager.SENSOR_DELAY_GAME);
			ShadowLooper.idleMainLooper();
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] { 1.234f, 2f, 9.8f }).setTimestamp(1).build());
			ShadowLooper.idleMainLooper();
			assertEquals("javascript:accelerometer(1.23,2.0,9.8)", shadowOf(page).getLastLoadedUrl());

			// the sensor is off while the popup is paused, and on again when it resumes
			controller.pause();
			assertTrue(shadowOf(sensors).getListeners().isEmpty());
			controller.resume();
			assertEquals(1, shadowOf(sensors).getListeners().size());

			bridge.command("OpenFullBrowser", "http://shop.example/");
			ShadowLooper.idleMainLooper();
			assertEquals("http://shop.example/", started(Intent.ACTION_VIEW).getDataString());
			bridge.command("CloseMe", null);
			waitUntil(popup::isFinishing);
			assertTrue(shadowOf(sensors).getListeners().isEmpty());
		}
	}

	@Test
	public void privacyDialogSendsTheUsersChoiceAndTheBannerRequestsCarryIt() throws Exception {
		AdServer ad = server("<WEB Url=\"http://shop.example/sale\" Popup=\"F\"/>")
				.policy("0", "3", "http://tad.example/policy.html");
		try (StandInServer s = StandInServer.start(ad)) {
			new AdDialogManager().show(caller, DialogType.PrivacyPolicyDialog);
			AdPopupActivity popup = popup(AdPopupActivity.class, 0);
			waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("http://tad.example/policy.html", shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadedUrl());
			assertEquals(1, ad.requests("/inapp/policy").size());
			assertEquals("client-1", ad.requests("/inapp/policy").get(0).param("userId"));

			// one privacy dialog at a time, from AdController too
			new AdController(caller).showDialog(AdController.privacyPolicyOrdinal);
			assertTrue(popup(AdPopupActivity.class, 0).isFinishing());

			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitUntil(popup::isFinishing);
			StandInServer.Request status = ad.requests("/inapp/info").get(0);
			assertEquals("Y", status.param("status"));
			assertEquals("I", status.param("mode"));
			assertEquals("3", status.param("policyVer"));
			assertEquals("client-1", status.param("userId"));

			AdPopupView page = showFullPage();
			assertEquals("client-1", ad.requests("/ad").get(0).param("UserId"));
			page.finish();
		}
	}

	@Test
	public void aPolicyReplyWithAMissingOrUnknownElementShowsNoDialog() throws Exception {
		String[] replies = { "<IFC_PRIVATE_RESPONSE><version>3</version><policyUrl>http://tad.example/p</policyUrl></IFC_PRIVATE_RESPONSE>",
				"<IFC_PRIVATE_RESPONSE><result>0</result><version>3</version><policyUrl>http://tad.example/p</policyUrl><new>1</new></IFC_PRIVATE_RESPONSE>" };
		for (String reply : replies) {
			StandInServer.Site policy = new StandInServer.Site("tad.example") {
				@Override
				protected void answer(StandInServer.Request request) throws java.io.IOException {
					request.send(200, "text/xml", reply.getBytes(StandardCharsets.UTF_8));
				}
			};
			try (StandInServer s = StandInServer.start(policy)) {
				new AdDialogManager().show(caller, DialogType.PrivacyPolicyDialog);
				AdPopupActivity popup = popup(AdPopupActivity.class, 0);
				waitUntil(popup::isFinishing);
				assertEquals(1, policy.requests("/inapp/policy").size());
				assertTrue(policy.requests("/inapp/info").isEmpty());
				assertFalse(reply, ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog));
				assertEquals(TermsAgreement.None, AdInfoManager.getInstance().getTermsAgreement());
			}
		}
	}
}
