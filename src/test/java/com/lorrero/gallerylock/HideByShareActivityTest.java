package com.lorrero.gallerylock;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.GalleryLockHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.Host;
import testsupport.MediaStoreProvider;

/** Hiding pictures and videos that another app shares with Gallery Lock. */
@RunWith(RobolectricTestRunner.class)
public class HideByShareActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private MediaStoreProvider media;

	@Before
	public void setUp() {
		Host.prepare();
		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLooper.idleMainLooper();
		media = MediaStoreProvider.install();
	}

	/** A file in the camera folder, as the media store lists it. */
	private Uri camera(String name, String mime) throws Exception {
		return media.add(Ui.write(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name),
				name.getBytes()), mime);
	}

	private HideByShareActivity share(Intent intent) {
		HideByShareActivity screen = Robolectric.buildActivity(HideByShareActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return screen;
	}

	/** The vault's rows but the samples: name and folder id. */
	private static List<String> hidden() {
		return Ui.rows("select FILE_NAME, FOLDER_ID from gallery where FILE_NAME not like 'sample%' order by FILE_NAME");
	}

	@Test
	public void sharedPicturesAreMovedIntoTheChosenFolder() throws Exception {
		ArrayList<Uri> pictures = new ArrayList<>();
		pictures.add(camera("beach.jpg", "image/jpeg"));
		pictures.add(camera("dune.jpg", "image/jpeg"));
		HideByShareActivity screen = share(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
				.putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures));

		AlertDialog folders = Ui.shown(app.getString(R.string.dialog_item_long_press_title));
		shadowOf(folders).clickOnItem(1);
		assertEquals("Friends", shadowOf(folders).getItems()[1]);
		Ui.press(folders, BUTTON_POSITIVE);
		Ui.press(Ui.shown(app.getString(R.string.msg_confirm_move)), BUTTON_POSITIVE);
		Ui.waitUntil(screen::isFinishing);

		assertEquals(app.getString(R.string.msg_gallery_add_ok2), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("beach.glk 2", "dune.glk 2"), hidden());
		assertEquals("beach.jpg", new String(Files.readAllBytes(new File(AppConfig.protectedPath, "beach.glk").toPath())));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/beach.jpg").exists());
		assertEquals(0, media.count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null));
	}

	@Test
	public void sharedVideoIsHiddenAsAVideoInTheFirstListedFolder() throws Exception {
		GalleryLockHelper.deleteFolder(app, "1");
		HideByShareActivity screen = share(new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(
				Intent.EXTRA_STREAM, camera("party.mp4", "video/mp4")));
		Ui.press(Ui.shown(app.getString(R.string.dialog_item_long_press_title)), BUTTON_POSITIVE);
		Ui.press(Ui.shown(app.getString(R.string.msg_confirm_move)), BUTTON_POSITIVE);
		Ui.waitUntil(screen::isFinishing);

		assertEquals(Arrays.asList("party.glh 2"), hidden());
		assertTrue(new File(AppConfig.protectedPath, "party.glh").isFile());
		assertTrue(new File(AppConfig.thumbnailPath, "party.glh").isFile());
	}

	@Test
	public void leavingTheShareHidesNothing() throws Exception {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM,
				camera("beach.jpg", "image/jpeg"));
		String choice = app.getString(R.string.dialog_item_long_press_title);

		HideByShareActivity screen = share(intent);
		Ui.press(Ui.shown(choice), BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());

		screen = share(intent);
		Ui.shown(choice).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());

		screen = share(intent);
		Ui.press(Ui.shown(choice), BUTTON_POSITIVE);
		Ui.press(Ui.shown(app.getString(R.string.msg_confirm_move)), BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());

		assertEquals(0, hidden().size());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/beach.jpg").exists());
	}

	@Test
	public void aShareWithoutItsListOfItemsEndsTheScreen() throws Exception {
		ActivityController<HideByShareActivity> screen = Robolectric.buildActivity(HideByShareActivity.class,
				new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM,
						camera("beach.jpg", "image/jpeg"))).setup();
		assertEquals(app.getString(R.string.msg_err_1), ShadowToast.getTextOfLatestToast());
		screen.destroy();
		assertEquals(0, hidden().size());
	}
}
