package com.lorrero.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lorrero.gallerylock.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import testsupport.Host;

/**
 * The start: MainActivity on a fresh install prepares the vault and opens the PIN screen.
 * With a stored pattern it opens the pattern screen: UnlockTest.patternSetInSettingsOpensThePatternScreen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Application app;

	@Before
	public void setUp() {
		Host.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void freshInstallCreatesFoldersRowsSamplesAndOpensThePinScreen() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		for (String dir : new String[] { AppConfig.thumbnailPath, AppConfig.protectedPath, AppConfig.tempPath }) {
			assertTrue(dir, new File(dir, ".nomedia").isFile());
		}
		assertTrue(new File(AppConfig.squareThumbnailPath).isDirectory());
		assertTrue(new File(AppConfig.folderPath).isDirectory());
		assertTrue(new File(AppConfig.thumbnailPath, "no_thumb.png").length() > 0);

		List<String> folders = new ArrayList<>();
		for (String name : app.getResources().getStringArray(R.array.init_folder_list)) {
			folders.add((folders.size() + 1) + " " + name);
		}
		assertEquals(folders, Ui.rows("select _id, FOLDER_NAME from folder order by _id"));
		assertEquals(Arrays.asList("sample_0.glk 1 sample", "sample_1.glk 2 sample", "sample_2.glk 3 sample"),
				Ui.rows("select FILE_NAME, FOLDER_ID, TMP_1 from gallery order by FILE_NAME"));
		for (int i = 0; i < 3; i++) {
			assertTrue(new File(AppConfig.protectedPath, "sample_" + i + ".glk").length() > 0);
			assertTrue(new File(AppConfig.thumbnailPath, "sample_" + i + ".glk").length() > 0);
		}

		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("com.lorrero.gallerylock", next.getStringExtra("package_name"));
		assertFalse(Robolectric.buildActivity(PasswordActivity.class, next).setup().get().isFinishing());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(main.isFinishing());
	}
}
