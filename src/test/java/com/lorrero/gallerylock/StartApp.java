package com.lorrero.gallerylock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.weldano.tad.AdView;

import java.io.File;
import java.nio.file.Files;

import server.AdServer;
import server.AppServer;
import server.StandInServer;
import testsupport.Host;

/**
 * The app's start in its host, Robolectric: runs the launcher activity on a fresh install, follows
 * each activity that it starts and prints each screen's class and the text of its visible views, with
 * the app's server and the ad server (their stand-ins) up, so that the vault's screens fetch the remote
 * command and show a TAD banner. At the PIN screen it types the first PIN, 7777, as a user does.
 * Not a test (its name leaves it out of the test run); the README runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** The id of the TAD banner's view in its AdView. */
	private static final int BANNER = 37061010;

	@Test
	public void start() throws Exception {
		Host.prepare();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().remove("tmp_tobedelete6").putString("ad_type_eng", "1").commit();
		AppServer appServer = new AppServer();
		appServer.remoteCommand = "1:N,20,N";
		AdServer adServer = new AdServer().info("C", "1", "banner", "full", "N")
				.file("/banner.jpg", Files.readAllBytes(Ui.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.jpg"), 320, 50).toPath()))
				.ad("<AdResponse><Banner BannerType=\"Image\" AdType=\"WEB\" idx=\"1\" AdsID=\"start\">"
						+ "<BnrUrl>http://tad.example/banner.jpg</BnrUrl><NotifyUrl>http://tad.example/event</NotifyUrl>"
						+ "<WEB Url=\"http://tad.example/landing\" Popup=\"F\"/></Banner></AdResponse>");
		try (StandInServer servers = StandInServer.start(appServer, adServer)) {
			Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			Activity vault = null;
			for (int screens = 0; activity != null && screens < 5; screens++) {
				ShadowLooper.idleMainLooper();
				print(activity);
				if (activity instanceof FolderActivity) {
					vault = activity;
				}
				if (activity instanceof PasswordActivity) {
					for (int i = 0; i < 4; i++) {
						activity.findViewById(R.id.num07).performClick();
					}
					activity.findViewById(R.id.submit).performClick();
				}
				Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
				if (next == null || next.getComponent() == null) {
					break;
				}
				activity = Ui.open(next);
			}
			Ui.waitUntil(() -> prefs.getLong("tmp_tobedelete6", 0) > 0);
			System.out.println("== remote command from the app's server: " + prefs.getString("tmp_tobedelete8", ""));
			ViewGroup ads = vault.findViewById(R.id.adview_layout);
			Ui.waitUntil(() -> {
				ShadowLooper.idleMainLooper();
				return ads.getChildAt(0) instanceof AdView && ads.getChildAt(0).findViewById(BANNER) != null;
			});
			System.out.println("== TAD banner from the ad server on the folders screen: " + ads.getChildAt(0).findViewById(BANNER));
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		View root = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collect(root, text);
		System.out.println(text);
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence s = ((TextView) view).getText();
			if (s != null && s.length() > 0) {
				text.append("  ").append(s).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), text);
			}
		}
	}
}
