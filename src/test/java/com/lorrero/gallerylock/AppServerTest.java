package com.lorrero.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.MarketType;

import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import server.StandInServer;
import testsupport.Host;

/**
 * The app's own server (its stand-in) as the app's code reaches it: the remote command that the vault's
 * screens fetch, the friend-recommendation ("carrot") event, and a licence server that refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServerTest {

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
		MarketType.MARKET = "GOOGLE";
		servers.close();
	}

	@Test
	public void theRemoteCommandIsFetchedStoredAndAsksTheFreeBuildForAnUpdate() throws Exception {
		AppConfig.isFreeVersion = true;
		appServer.remoteCommand = "999:Y,20,N";
		prefs.edit().remove("tmp_tobedelete6").commit();
		FolderActivityTest.open();
		Ui.waitUntil(() -> prefs.getLong("tmp_tobedelete6", 0) > 0);
		assertEquals("999:Y,20,N", prefs.getString("tmp_tobedelete8", ""));
		assertEquals("server.example", appServer.requests("gl_cmd.jsp").get(0).host);
		assertTrue(appServer.requests("gl_cmd.jsp").get(0).secure);

		FolderActivityTest.open();
		assertNotNull(Ui.shown("NOTICE"));
		assertEquals(1, appServer.requests("gl_cmd.jsp").size());
	}

	private void device(String id) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
	}

	/** The info screen's event dialog, as its event button opens it. */
	private View eventDialog() throws Exception {
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		BaseActivity.sharedView = null;
		info.findViewById(R.id.btn_event).performClick();
		Ui.waitUntil(() -> BaseActivity.sharedView != null);
		return BaseActivity.sharedView;
	}

	@Test
	public void aFriendsRecommendationEarnsTheCarrotThatClaimsTheFullVersion() throws Exception {
		AppConfig.isFreeVersion = true;
		prefs.edit().putString("tmp_tobedelete8", "1:N,20,N,1,2030-12-31").commit();
		String me = "356938035643809", friend = "356938035643817";
		device(me);
		eventDialog().findViewById(R.id.btn_recommend).performClick();
		Ui.waitUntil(() -> appServer.requests("insertRecMaster.jsp").size() == 1);

		device(friend);
		View dialog = eventDialog();
		((EditText) dialog.findViewById(R.id.edit_recommend_id)).setText(me);
		dialog.findViewById(R.id.btn_cert).performClick();
		Ui.waitUntil(() -> "Recommendation sent. Thank you!".equals("" + ShadowToast.getTextOfLatestToast()));
		dialog.findViewById(R.id.btn_cert).performClick();
		Ui.waitUntil(() -> "That ID was already entered.".equals("" + ShadowToast.getTextOfLatestToast()));

		device(me);
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		assertEquals(View.VISIBLE, info.findViewById(R.id.btn_approval).getVisibility());
		info.findViewById(R.id.btn_approval).performClick();
		Ui.waitUntil(() -> appServer.requests("insertProApproval.jsp").size() == 1);
		String approval = appServer.requests("insertProApproval.jsp").get(0).param("q");
		assertTrue(new String(Base64.getDecoder().decode(approval)).startsWith(me + "|"));
	}

	@Test
	public void theAppiaLicenceServerRefusesAndTheAppCloses() {
		FolderActivityTest.open(); // the first start after the install records the check time
		MarketType.MARKET = "APPIA";
		device("356938035643809");
		prefs.edit().putString("tmp_tobedelete7", Base64.getEncoder().encodeToString("356938035643809_ABCDEFGHIJ".getBytes()))
				.putLong("tmp_tobedelete2", 1).commit();
		FolderActivity folders = FolderActivityTest.open();
		assertEquals(1, appServer.requests("checkLicenseKey.jsp").size());
		assertTrue(folders.isFinishing());
		assertEquals("Licence check failed", ShadowToast.getTextOfLatestToast());
		assertEquals("2", prefs.getString("noti_icon2", ""));
	}
}
