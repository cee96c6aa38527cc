package com.lorrero.gallerylock;

import static com.lorrero.gallerylock.FolderActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.lorrero.gallerylock.util.AppConfig;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import testsupport.Host;

/**
 * What the folders screen checks at each start: the licence gate of the GOOGLE market, the
 * prompts and the thumbnail rebuild after an upgrade, each as the code schedules it.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderStartChecksTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private ActivityController<FolderActivity> screen;

	@Before
	public void firstStart() {
		Host.prepare();
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Leaves the folders screen, and the dialogs that it showed, and starts it again. */
	private FolderActivity restart() {
		if (screen != null) {
			screen.pause().stop().destroy();
			ShadowDialog.reset();
		}
		screen = start();
		return screen.get();
	}

	private void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(connected
					? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
					connected));
		}
	}

	@Test
	public void theLicenceRefusedClosesTheAppAndNotYetDueItOpens() {
		FolderActivity folders = restart();
		assertFalse(folders.isFinishing());
		assertEquals(3, ((ListView) folders.findViewById(R.id.folder_list)).getAdapter().getCount());

		// Ten days after the last check the check is due; it waits for a network.
		prefs.edit().putLong("tmp_tobedelete2", System.currentTimeMillis() - 11L * 24 * 60 * 60 * 1000).commit();
		network(false);
		assertFalse(restart().isFinishing());

		network(true);
		folders = restart();
		assertTrue(folders.isFinishing());
		assertEquals("Licence check failed", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) folders.findViewById(R.id.folder_list)).getAdapter());
		assertEquals("2", prefs.getString("noti_icon2", ""));

		network(false);
		assertTrue(restart().isFinishing());
	}

	@Test
	public void promptsAtStartComeAsScheduled() {
		restart();
		assertNotNull(Ui.started(InfoActivity.class.getName()));
		Ui.press(Ui.shown("New version"), DialogInterface.BUTTON_POSITIVE);
		assertNull(Ui.shown("New version"));
		assertNull(Ui.started(Intent.ACTION_VIEW));

		for (int run = 2; run <= 3; run++) {
			restart();
			assertNull(Ui.shown("New version"));
			assertNull(Ui.shown("Rate the app"));
			assertNull(Ui.shown("Updating data"));
			assertNull(Ui.started(InfoActivity.class.getName()));
		}

		restart();
		Ui.press(Ui.shown("Rate the app"), DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.lorrero.gallerylock", Ui.started(Intent.ACTION_VIEW).getDataString());
		restart();
		assertNull(Ui.shown("Rate the app"));
	}

	@Test
	public void anUpgradeFromAnOldBuildRebuildsTheThumbnailsOnce() throws Exception {
		restart();
		prefs.edit().putString("version", "0.9").putInt("versionCode", 80).commit();
		File thumbnail = new File(AppConfig.thumbnailPath, "sample_0.glk");
		assertTrue(thumbnail.delete());

		restart();
		assertNotNull(Ui.shown("Process Manager"));
		Ui.waitUntil(() -> thumbnail.exists() && Ui.shown("Updating data") == null);

		restart();
		assertNull(Ui.shown("Updating data"));
		assertNull(Ui.shown("Process Manager"));
	}

	@Test
	public void theImportPromptCountsTheOlderAppsOwnFilesUntilNever() {
		RoboCursor oldMedia = new RoboCursor();
		oldMedia.setColumnNames(Arrays.asList("FILE_NAME", "TMP_1"));
		oldMedia.setResults(new Object[][] {{"sample_0.glk", "sample"}, {"a.glk", null}});
		shadowOf(app.getContentResolver()).setCursor(AppConfig.contentUriMedia, oldMedia);

		restart();
		Ui.press(Ui.shown("Files of an earlier version were found: 1 files. Import them now?"), DialogInterface.BUTTON_NEGATIVE);
		restart();
		assertNull(Ui.shown("Files of an earlier version were found: 1 files. Import them now?"));
	}
}
