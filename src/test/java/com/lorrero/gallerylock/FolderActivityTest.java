package com.lorrero.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrero.gallerylock.model.FolderInfo;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.GalleryLockHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import testsupport.Host;
import testsupport.MediaStoreProvider;

/**
 * The folders screen's jobs, driven as a user drives them, after the app's own first start
 * (MainActivity makes the starter folders Family, Friends and Private, one sample picture each).
 */
@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {

	private FolderActivity activity;

	@Before
	public void firstStart() {
		Host.prepare();
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Opens the folders screen as GalleryLockHelper.openFolderActivity does after the PIN. */
	static FolderActivity open() {
		return start().get();
	}

	static ActivityController<FolderActivity> start() {
		ActivityController<FolderActivity> screen = Robolectric.buildActivity(FolderActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FolderActivity.class)).setup();
		ShadowLooper.idleMainLooper();
		return screen;
	}

	/** The text of each item's views, e.g. "Family 1 pic", of the visible folder view. */
	private List<String> shown(int viewId) {
		AbsListView view = activity.findViewById(viewId);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < view.getChildCount(); i++) {
			rows.add(text(view.getChildAt(i)).trim());
		}
		return rows;
	}

	private static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		String s = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			s += text(((ViewGroup) view).getChildAt(i));
		}
		return s;
	}

	private boolean iconShown(int viewId, int position) {
		ImageView icon = ((AbsListView) activity.findViewById(viewId)).getChildAt(position)
				.findViewById(R.id.icon);
		return icon.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) icon.getDrawable()).getBitmap() != null;
	}

	/** The item of the folder menu (dialog 11) of the folder at the position. */
	private void folderMenu(int position, int item) {
		Ui.menu(activity.findViewById(R.id.folder_list), position, item);
	}

	/** The folder table's rows in the screen's order, as "name/style/number". */
	private static List<String> folders() {
		return Ui.rows("select FOLDER_NAME || '/' || FOLDER_STYLE_TYPE || '/' || FOLDER_NUMBER from folder"
				+ " order by FOLDER_NUMBER, _id");
	}

	private static int items(String where) {
		return Integer.parseInt(Ui.rows("select count(*) from gallery where " + where).get(0));
	}

	/** Photos that the camera took, hidden in the folder as the app hides a taken photo. */
	private File hidePhotos(String folderId, String... names) throws Exception {
		for (String name : names) {
			assertFalse(Ui.takePhoto(activity, folderId, name, 40, 30).exists());
		}
		activity.reloadFolders(true);
		return new File(AppConfig.cameraPath);
	}

	@Test
	public void listsTheFoldersInListGridAndFocusModesAndKeepsTheChosenMode() throws Exception {
		activity = open();
		Ui.waitUntil(() -> shown(R.id.folder_list).equals(Arrays.asList("Family 1 pic", "Friends 1 pic", "Private 1 pic"))
				&& iconShown(R.id.folder_list, 0));

		activity.findViewById(R.id.list_mode_icon).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_listing_grid_chk).performClick();
		Ui.waitUntil(() -> shown(R.id.folder_grid).equals(Arrays.asList("Family(1)", "Friends(1)", "Private(1)"))
				&& iconShown(R.id.folder_grid, 2));
		assertEquals(View.GONE, activity.findViewById(R.id.folder_list).getVisibility());
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertFalse(popup.isShowing());

		activity.findViewById(R.id.list_mode_icon).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_listing_focus_chk).performClick();
		Ui.waitUntil(() -> shown(R.id.folder_focus).equals(Arrays.asList("Family 1 pic", "Friends 1 pic", "Private 1 pic"))
				&& iconShown(R.id.folder_focus, 1));
		assertEquals(View.GONE, activity.findViewById(R.id.folder_grid).getVisibility());

		activity = open();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.folder_focus).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.folder_list).getVisibility());
	}

	@Test
	public void addsAFolderAndRefusesAnEmptyName() throws Exception {
		activity = open();
		activity.findViewById(R.id.btn_add_folder).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_folder_add_ok).performClick();
		assertEquals("Enter a valid folder name.", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals(3, folders().size());

		((EditText) dialog.findViewById(R.id.edit_folder_name)).setText("Trips");
		dialog.findViewById(R.id.btn_folder_add_ok).performClick();
		assertEquals("Folder added.", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		String trips = folders().get(3);
		assertTrue(trips, trips.matches("Trips/[1-4]/0"));
		assertEquals(1, items("FOLDER_ID='4' and TMP_1='sample'"));
		Ui.waitUntil(() -> shown(R.id.folder_list).contains("Trips 1 pic") && iconShown(R.id.folder_list, 3));
	}

	@Test
	public void renamesAndReordersAFolder() throws Exception {
		activity = open();
		Ui.waitUntil(() -> shown(R.id.folder_list).size() == 3);
		folderMenu(0, 0);
		AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText name = edit.findViewById(R.id.edit_folder_name);
		assertEquals("Family", name.getText().toString());
		name.setText("Albums");
		((NumberPicker) edit.findViewById(R.id.number_picker)).setValue(5);
		edit.findViewById(R.id.btn_folder_add_ok).performClick();

		assertEquals("Folder changed.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Friends/1/0", "Private/1/0", "Albums/1/5"), folders());
		Ui.waitUntil(() -> shown(R.id.folder_list).equals(Arrays.asList("Friends 1 pic", "Private 1 pic", "Albums 1 pic")));
	}

	@Test
	public void deletesAFolderWithItsFiles() throws Exception {
		activity = open();
		Ui.waitUntil(() -> shown(R.id.folder_list).size() == 3);
		assertTrue(new File(AppConfig.protectedPath, "sample_1.glk").exists());
		folderMenu(1, 1);
		Ui.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

		assertEquals("Deleted.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Family/1/0", "Private/1/0"), folders());
		assertEquals(0, items("FOLDER_ID='2'"));
		assertFalse(new File(AppConfig.protectedPath, "sample_1.glk").exists());
		assertFalse(new File(AppConfig.thumbnailPath, "sample_1.glk").exists());
		Ui.waitUntil(() -> shown(R.id.folder_list).equals(Arrays.asList("Family 1 pic", "Private 1 pic")));
	}

	@Test
	public void changesAFolderFrameStyle() throws Exception {
		activity = open();
		Ui.waitUntil(() -> shown(R.id.folder_list).size() == 3);
		folderMenu(2, 6);
		assertEquals("Folder style changed.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Family/1/0", "Friends/1/0", "Private/3/0"), folders());
		assertEquals(3, ((FolderInfo) activity.folders.get(2)).getStyle());
	}

	@Test
	public void unhidesAWholeFolder() throws Exception {
		MediaStoreProvider media = MediaStoreProvider.install();
		activity = open();
		File camera = hidePhotos("1", "p1.jpg", "p2.jpg");
		hidePhotos("2", "q1.jpg", "q2.jpg", "q3.jpg");
		Ui.waitUntil(() -> shown(R.id.folder_list).get(0).equals("Family 3 pic"));

		folderMenu(0, 2);
		Ui.waitUntil(() -> "Files unhidden.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new File(camera, "p1.jpg").exists() && new File(camera, "p2.jpg").exists());
		assertFalse(new File(AppConfig.protectedPath, "p1.glk").exists());
		assertFalse(new File(AppConfig.thumbnailPath, "p2.glk").exists());
		assertEquals(0, items("FOLDER_ID='1' and TMP_1 is null"));
		assertEquals(2, media.count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null));
		assertEquals(1, media.count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?",
				new File(camera, "p1.jpg").getPath()));
		Ui.waitUntil(() -> shown(R.id.folder_list).get(0).equals("Family 1 pic"));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the progress counts come 1 s late

		// A second un-hide counts from the start: its dialog counts 1 and 2 and closes at the third.
		folderMenu(1, 2);
		Ui.waitUntil(() -> shown(R.id.folder_list).get(1).equals("Friends 1 pic"));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ProgressDialog progress = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			progress = dialog instanceof ProgressDialog ? (ProgressDialog) dialog : progress;
		}
		assertEquals(2, progress.getProgress());
		assertFalse(progress.isShowing());
	}

	@Test
	public void backsUpAFolderToAZip() throws Exception {
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		activity = open();
		hidePhotos("1", "p1.jpg", "p2.jpg");
		Ui.waitUntil(() -> shown(R.id.folder_list).get(0).equals("Family 3 pic"));
		folderMenu(0, 3);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().contains(AppConfig.backupPath));
		Ui.press(confirm, DialogInterface.BUTTON_POSITIVE);

		Ui.waitUntil(() -> Ui.shown("Backup complete") != null);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the progress counts come 100 ms late
		Ui.assertProgressClosed("Backup: copying files");
		Ui.assertProgressClosed("Backup: compressing");
		String[] zips = new File(AppConfig.backupPath).list();
		assertEquals(1, zips.length);
		assertTrue(zips[0], zips[0].startsWith("GalleryLock_Backup_Family_") && zips[0].endsWith(".zip"));
		assertNotNull(Ui.shown("Saved " + zips[0] + " in " + AppConfig.backupPath + "."));
		ZipFile zip = new ZipFile(new File(AppConfig.backupPath, zips[0]));
		assertNotNull(zip.getEntry("p1.jpg"));
		assertNotNull(zip.getEntry("p2.jpg"));
		assertEquals(2, zip.size());
		zip.close();
		assertFalse(new File(AppConfig.backupTempPath).exists());
	}

	@Test
	public void importsTheOlderAppsData() throws Exception {
		RoboCursor oldFolders = new RoboCursor();
		oldFolders.setColumnNames(Arrays.asList("_id", "FOLDER_NAME", "FOLDER_STYLE_TYPE"));
		oldFolders.setResults(new Object[][] {{"7", "Old trips", 2}});
		RoboCursor oldMedia = new RoboCursor();
		oldMedia.setColumnNames(Arrays.asList("FILE_NAME", "ORG_FILE_PATH", "ORG_MIME_TYPE", "MEDIA_TYPE",
				"FOLDER_ID", "TMP_1"));
		oldMedia.setResults(new Object[][] {
				{"a.glk", "/sdcard/DCIM/a.jpg", "image/jpeg", 1, "7", null},
				{"b.glk", "/sdcard/DCIM/b.jpg", "image/jpeg", 1, "7", null}});
		ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
		resolver.setCursor(AppConfig.contentUriFolder, oldFolders);
		resolver.setCursor(AppConfig.contentUriMedia, oldMedia);

		activity = open();
		Ui.press(Ui.shown("Files of an earlier version were found: 2 files. Import them now?"),
				DialogInterface.BUTTON_POSITIVE);

		Ui.waitUntil(() -> "Import complete.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Old trips/2/0", folders().get(3));
		assertEquals(2, items("FOLDER_ID='4' and FILE_NAME in ('a.glk', 'b.glk')"));
		assertEquals(AppConfig.contentUriMedia, resolver.getDeleteStatements().get(0).getUri());
		Ui.waitUntil(() -> shown(R.id.folder_list).contains("Old trips 2 pic"));
	}
}
