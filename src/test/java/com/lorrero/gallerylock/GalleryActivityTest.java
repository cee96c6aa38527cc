package com.lorrero.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.Host;
import testsupport.MediaStoreProvider;

/**
 * The gallery screen, GalleryActivity, as a user drives it on a fresh install (folders Family 1,
 * Friends 2 and Private 3, each with one sample picture): pictures and videos picked from the media
 * store or taken with the camera are hidden, viewed, and handled by the item and multi-select menus.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

	private Application app;
	private MediaStoreProvider media;
	private File camera;

	@Before
	public void freshInstall() {
		Host.prepare();
		app = RuntimeEnvironment.getApplication();
		media = MediaStoreProvider.install();
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(app).clearNextStartedActivities();
		camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
	}

	// ---- jobs

	@Test
	public void folderOpensInItsGridListAndBlackGridSortedAndFilteredAsChosen() throws Exception {
		AbsListView folders = Robolectric.buildActivity(FolderActivity.class).setup().get().findViewById(R.id.folder_list);
		folders.performItemClick(folders.getChildAt(0), 0, 0);
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals("Family", ((TextView) gallery.findViewById(R.id.title)).getText().toString());
		hide(gallery, R.id.btn_add_image, picture("zebra.jpg"));
		hide(gallery, R.id.btn_add_video, video("clip.mp4"));
		assertEquals(R.id.galleryDefault, visible(gallery).getId());
		assertEquals(Arrays.asList("clip.glh", "zebra.glk", "sample_0.glk"), shown(gallery));

		click(gallery, R.id.list_mode_icon);
		gallery.listingModePopup.getContentView().findViewById(R.id.btn_listing_list_chk).performClick();
		settle();
		assertFalse(gallery.listingModePopup.isShowing());
		ItemViewHolder row = (ItemViewHolder) visible(gallery).getChildAt(1).getTag();
		assertEquals(R.id.galleryList, visible(gallery).getId());
		assertEquals("zebra", row.nameView.getText().toString());
		awaitThumbnail(row);

		click(gallery, R.id.btn_sort);
		gallery.sortPopup.getContentView().findViewById(R.id.btn_sort_filename_chk).performClick();
		assertEquals(Arrays.asList("clip.glh", "sample_0.glk", "zebra.glk"), shown(gallery));
		gallery.sortPopup.getContentView().findViewById(R.id.btn_filter_video_only_chk).performClick();
		assertEquals(Arrays.asList("clip.glh"), shown(gallery));
		assertFalse(gallery.sortPopup.isShowing());

		GalleryActivity again = open("1", "Family");
		assertEquals(R.id.galleryList, visible(again).getId());
		assertEquals(Arrays.asList("clip.glh"), shown(again));
		click(again, R.id.list_mode_icon);
		again.listingModePopup.getContentView().findViewById(R.id.btn_listing_grid_chk).performClick();
		settle();
		assertEquals(R.id.galleryGrid, visible(again).getId());
		awaitThumbnail((ItemViewHolder) visible(again).getChildAt(0).getTag());
		GalleryActivity friends = open("2", "Friends");
		assertEquals(R.id.galleryDefault, visible(friends).getId());
		assertEquals(Arrays.asList("sample_1.glk"), shown(friends));
	}

	@Test
	public void pickedPictureAndVideoMoveIntoTheFolder() throws Exception {
		GalleryActivity gallery = open("1", "Family");
		File picture = new File(camera, "beach.jpg");
		Uri pictureUri = picture("beach.jpg");
		long length = picture.length();
		click(gallery, R.id.btn_add_image);
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		Intent pick = answer(gallery, pictureUri);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		assertEquals(app.getString(R.string.msg_gallery_add_ok), ShadowToast.getTextOfLatestToast());
		assertFalse(picture.exists());
		assertEquals(0, media.count(pictureUri, null));
		assertEquals(length, vault("beach.glk").length());
		assertTrue(new File(AppConfig.thumbnailPath, "beach.glk").exists());
		assertTrue(new File(AppConfig.squareThumbnailPath, "beach.glk").exists());
		assertEquals(Arrays.asList("beach.glk " + picture + " 1 image/jpeg"), rows("1", "beach.glk"));

		click(gallery, R.id.btn_add_video);
		Uri videoUri = video("clip.mp4");
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, answer(gallery, videoUri).getData());
		Ui.assertProgressClosed(app.getString(R.string.msg_hide_ing));
		assertFalse(new File(camera, "clip.mp4").exists());
		assertEquals(0, media.count(videoUri, null));
		assertTrue(new File(AppConfig.thumbnailPath, "clip.glh").exists());
		assertEquals(2048, vault("clip.glh").length());
		assertEquals(Arrays.asList("clip.glh " + camera + "/clip.mp4 2 video/mp4"), rows("1", "clip.glh"));
		assertEquals(Arrays.asList("clip.glh", "beach.glk", "sample_0.glk"), shown(gallery));
	}

	@Test
	public void photoAndVideoTakenWithTheCameraGoStraightIntoTheFolder() throws Exception {
		GalleryActivity gallery = open("2", "Friends");
		click(gallery, R.id.btn_camera);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_picture).performClick();
		Intent capture = shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		File photo = new File(gallery.capturedFilePath);
		Ui.jpeg(photo, 64, 48);
		ExifInterface gps = new ExifInterface(photo.getPath()); // a geotagged photo
		gps.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "37/1,33/1,0/1");
		gps.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
		gps.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "126/1,58/1,0/1");
		gps.saveAttributes();
		shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
		settle();
		String name = photo.getName().replace(".jpg", ".glk");
		assertFalse(photo.exists());
		assertTrue(vault(name).exists());
		assertEquals(Arrays.asList(name + " " + photo + " 1 image/jpeg"), rows("2", name));
		assertEquals(Arrays.asList("37/1,33/1,0/1 126/1,58/1,0/1"),
				Ui.rows("select LATITUDE, LONGITUDE from gallery where FILE_NAME=?", name));

		click(gallery, R.id.btn_camera);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_video).performClick();
		Intent record = shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
		shadowOf(gallery).receiveResult(record, Activity.RESULT_OK, new Intent().setData(video("VID_1.mp4")));
		settle();
		assertFalse(new File(camera, "VID_1.mp4").exists());
		assertTrue(vault("VID_1.glh").exists());
		assertEquals(Arrays.asList("VID_1.glh " + camera + "/VID_1.mp4 2 video/mp4"), rows("2", "VID_1.glh"));
		assertEquals(Arrays.asList("VID_1.glh", name, "sample_1.glk"), shown(gallery));

		// A video that the media store does not list: nothing to hide, and the user is told.
		click(gallery, R.id.btn_camera);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_video).performClick();
		record = shadowOf(gallery).getNextStartedActivityForResult().intent;
		shadowOf(gallery).receiveResult(record, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "99")));
		settle();
		assertEquals(app.getString(R.string.msg_err_hide_captured), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void photoTakenWhileTheSystemRecreatedTheScreenGoesIntoTheFolder() throws Exception {
		ActivityController<GalleryActivity> screen = Robolectric.buildActivity(GalleryActivity.class,
				new Intent(app, GalleryActivity.class).putExtra("folderId", "2").putExtra("folderName", "Friends")).setup();
		click(screen.get(), R.id.btn_camera);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_picture).performClick();
		Intent capture = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
		File photo = Ui.jpeg(new File(screen.get().capturedFilePath), 64, 48);
		GalleryActivity gallery = screen.recreate().get();
		shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
		settle();
		assertFalse(photo.exists());
		assertEquals(1, rows("2", photo.getName().replace(".jpg", ".glk")).size());
	}

	@Test
	public void tapOpensAPictureInTheViewerAndAVideoWithAnotherApp() throws Exception {
		GalleryActivity gallery = open("1", "Family");
		hide(gallery, R.id.btn_add_image, picture("a.jpg"));
		hide(gallery, R.id.btn_add_video, video("b.mp4"));
		hide(gallery, R.id.btn_add_image, picture("c.jpg"));
		tap(gallery, 2);
		Intent viewer = shadowOf(app).getNextStartedActivity();
		assertEquals(SlideShowActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("imagePositionToShow", -1));
		assertEquals("1", viewer.getStringExtra("folderId"));

		tap(gallery, 1);
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("video/mp4", view.getType());
		assertEquals(Uri.fromFile(vault("b.glh")), view.getData());
	}

	@Test
	public void itemMenuRenamesMovesAndUnhidesAnItem() throws Exception {
		GalleryActivity gallery = open("1", "Family");
		hide(gallery, R.id.btn_add_image, picture("dog.jpg"));
		long length = vault("dog.glk").length();
		menu(gallery, 0, 1);
		EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.edit_gallery_name);
		assertEquals("dog", name.getText().toString());
		name.setText("rex");
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertFalse(vault("dog.glk").exists());
		assertEquals(length, vault("rex.glk").length());
		assertTrue(new File(AppConfig.thumbnailPath, "rex.glk").exists());
		assertTrue(new File(AppConfig.squareThumbnailPath, "rex.glk").exists());
		assertEquals(Arrays.asList("rex.glk " + camera + "/rex.jpg 1 image/jpeg"), rows("1", "rex.glk"));
		assertEquals(Arrays.asList("rex.glk", "sample_0.glk"), shown(gallery));

		menu(gallery, 0, 3);
		chooseFolder(2);
		assertEquals(Arrays.asList("sample_0.glk"), shown(gallery));
		assertEquals(1, rows("3", "rex.glk").size());

		GalleryActivity privat = open("3", "Private");
		menu(privat, 0, 0);
		assertEquals(app.getString(R.string.msg_recover_all_complete), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("sample_2.glk"), shown(privat));
		assertEquals(0, rows("3", "rex.glk").size());
		assertFalse(vault("rex.glk").exists());
		assertFalse(new File(AppConfig.thumbnailPath, "rex.glk").exists());
		File back = new File(camera, "rex.jpg");
		assertEquals(length, back.length());
		assertEquals(1, media.count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", back.getPath()));
	}

	@Test
	public void itemMenuSharesViewsAndDeletesAnItem() throws Exception {
		GalleryActivity gallery = open("1", "Family");
		hide(gallery, R.id.btn_add_image, picture("cat.jpg"));
		hide(gallery, R.id.btn_add_video, video("run.mp4"));
		menu(gallery, 1, 4);
		Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		File copy = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("cat.jpg", copy.getName());
		assertEquals(vault("cat.glk").length(), copy.length());

		menu(gallery, 0, 5);
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(vault("run.glh")), view.getData());

		menu(gallery, 0, 2);
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("cat.glk", "sample_0.glk"), shown(gallery));
		assertEquals(0, rows("1", "run.glh").size());
		assertFalse(vault("run.glh").exists());
		assertFalse(new File(AppConfig.thumbnailPath, "run.glh").exists());
	}

	@Test
	public void multiSelectRotatesMovesUnhidesAndDeletesTheSelection() throws Exception {
		GalleryActivity gallery = open("1", "Family");
		hide(gallery, R.id.btn_add_image, picture("p1.jpg"));
		hide(gallery, R.id.btn_add_image, picture("p2.jpg"));
		hide(gallery, R.id.btn_add_image, picture("p3.jpg"));
		click(gallery, R.id.btn_edit_mode);
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.multiSelect_bar).getVisibility());
		assertEquals(View.GONE, gallery.findViewById(R.id.gallery_bar).getVisibility());
		tap(gallery, 0);
		tap(gallery, 1);
		more(gallery, R.id.btn_rotate_right);
		Ui.assertProgressClosed(app.getString(R.string.msg_rotate_ing));
		assertEquals(ExifInterface.ORIENTATION_ROTATE_90, orientation("p3.glk"));
		assertEquals(ExifInterface.ORIENTATION_ROTATE_90, orientation("p2.glk"));
		assertNotEquals(ExifInterface.ORIENTATION_ROTATE_90, orientation("p1.glk"));
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.gallery_bar).getVisibility());
		click(gallery, R.id.btn_edit_mode);
		tap(gallery, 1);
		more(gallery, R.id.btn_rotate_left);
		assertEquals(ExifInterface.ORIENTATION_NORMAL, orientation("p2.glk"));

		click(gallery, R.id.btn_edit_mode);
		tap(gallery, 0);
		tap(gallery, 2);
		more(gallery, R.id.btn_move);
		chooseFolder(1);
		Ui.assertProgressClosed(app.getString(R.string.msg_move_ing));
		assertEquals(Arrays.asList("p2.glk", "sample_0.glk"), shown(gallery));
		assertEquals(Arrays.asList("p1.glk " + camera + "/p1.jpg 1 image/jpeg", "p3.glk " + camera
				+ "/p3.jpg 1 image/jpeg"), rows("2", "p%"));

		click(gallery, R.id.btn_edit_mode);
		tap(gallery, 0);
		click(gallery, R.id.btn_unhide);
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		Ui.assertProgressClosed(app.getString(R.string.msg_recover_ing));
		assertTrue(new File(camera, "p2.jpg").exists());
		assertEquals(Arrays.asList("sample_0.glk"), shown(gallery));

		GalleryActivity friends = open("2", "Friends");
		click(friends, R.id.btn_edit_mode);
		tap(friends, 0);
		tap(friends, 1);
		more(friends, R.id.btn_delete);
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		Ui.assertProgressClosed(app.getString(R.string.msg_delete_ing));
		assertEquals(Arrays.asList("sample_1.glk"), shown(friends));
		assertFalse(vault("p1.glk").exists());
		assertEquals(0, rows("2", "p%").size());
	}

	@Test
	public void editModeSelectsAnItemWhoseThumbnailIsGone() throws Exception {
		GalleryActivity gallery = open("1", "Family");
		hide(gallery, R.id.btn_add_image, picture("bare.jpg"));
		new File(AppConfig.thumbnailPath, "bare.glk").delete();
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device's decoder: no file, no bitmap
		click(gallery, R.id.btn_edit_mode);
		tap(gallery, 0);
		assertEquals("bare.glk", ((MediaItem) gallery.selectedItems.get("0")).getFileName());
	}

	@Test
	public void multiSelectSharesOneItemOrCopiesOfSeveral() throws Exception {
		GalleryActivity gallery = open("1", "Family");
		hide(gallery, R.id.btn_add_image, picture("s1.jpg"));
		hide(gallery, R.id.btn_add_image, picture("s2.jpg"));
		click(gallery, R.id.btn_edit_mode);
		tap(gallery, 0);
		click(gallery, R.id.btn_share);
		Intent one = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, one.getAction());
		assertEquals("s2.jpg", ((Uri) one.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

		tap(gallery, 1);
		click(gallery, R.id.btn_share);
		settle();
		Intent several = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, several.getAction());
		Ui.assertProgressClosed(app.getString(R.string.msg_copy_ing));
		List<String> copies = new ArrayList<String>();
		for (Object uri : several.getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
			assertTrue(new File(((Uri) uri).getPath()).exists());
			copies.add(((Uri) uri).getLastPathSegment());
		}
		assertEquals(2, copies.size());
		assertTrue(copies.containsAll(Arrays.asList("s1.jpg", "s2.jpg")));
		assertTrue(vault("s1.glk").exists());
	}

	// ---- the rules the jobs rest on

	@Test
	public void hidingShowsAllAgainSuffixesATakenNameAndHidesNothingOfAMissingFile() throws Exception {
		GalleryActivity gallery = open("1", "Family");
		click(gallery, R.id.btn_sort);
		gallery.sortPopup.getContentView().findViewById(R.id.btn_filter_video_only_chk).performClick();
		assertEquals(0, shown(gallery).size());
		hide(gallery, R.id.btn_add_image, picture("same.jpg"));
		assertEquals(Arrays.asList("same.glk", "sample_0.glk"), shown(gallery));
		hide(gallery, R.id.btn_add_image, picture("same.jpg"));
		List<String> shown = shown(gallery);
		assertTrue(shown.get(0).matches("same_\\d+\\.glk"));
		assertEquals(Arrays.asList("same.glk", "sample_0.glk"), shown.subList(1, 3));
		assertTrue(vault(shown.get(0)).exists());

		Uri gone = picture("gone.jpg");
		new File(camera, "gone.jpg").delete();
		hide(gallery, R.id.btn_add_image, gone);
		assertTrue(ShadowToast.showedToast(app.getString(R.string.msg_err_hide_image)));
		assertEquals(shown, shown(gallery));
		assertEquals(0, rows("1", "gone.glk").size());
		assertFalse(vault("gone.glk").exists());
	}

	@Test
	public void renameRefusesAnEmptyOrTakenNameAndTheNextRenameActsOnTheItemPressed() throws Exception {
		GalleryActivity gallery = open("1", "Family");
		hide(gallery, R.id.btn_add_image, picture("one.jpg"));
		hide(gallery, R.id.btn_add_image, picture("two.jpg"));
		menu(gallery, 0, 1);
		EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.edit_gallery_name);
		name.setText("one");
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertEquals(app.getString(R.string.msg_err_filename_exist), ShadowToast.getTextOfLatestToast());
		menu(gallery, 0, 1);
		name = ShadowDialog.getLatestDialog().findViewById(R.id.edit_gallery_name);
		name.setText("");
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertEquals(app.getString(R.string.msg_dialog_folder_add_err), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("two.glk", "one.glk", "sample_0.glk"), shown(gallery));
		assertTrue(vault("two.glk").exists());

		menu(gallery, 1, 1);
		name = ShadowDialog.getLatestDialog().findViewById(R.id.edit_gallery_name);
		assertEquals("one", name.getText().toString());
		name.setText("uno");
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("two.glk", "uno.glk", "sample_0.glk"), shown(gallery));
	}

	@Test
	public void unhidePutsTheFileBackOverOneOfTheSameNameAndLeavesSamplesInTheVault() throws Exception {
		GalleryActivity gallery = open("1", "Family");
		hide(gallery, R.id.btn_add_image, picture("twin.jpg"));
		long hidden = vault("twin.glk").length();
		long sample = vault("sample_0.glk").length();
		File newer = Ui.write(new File(camera, "twin.jpg"), new byte[] { 1, 2, 3 });
		click(gallery, R.id.btn_edit_mode);
		click(gallery, R.id.btn_select_all);
		click(gallery, R.id.btn_unhide);
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertEquals(hidden, newer.length());
		assertFalse(vault("twin.glk").exists());
		assertEquals(sample, vault("sample_0.glk").length());
		assertEquals(Arrays.asList("sample_0.glk"), shown(gallery));
	}

	@Test
	public void anEmptySelectionOpensNothingAndSamplesAreNeitherMovedNorDeleted() throws Exception {
		GalleryActivity gallery = open("1", "Family");
		hide(gallery, R.id.btn_add_image, picture("keep.jpg"));
		click(gallery, R.id.btn_edit_mode);
		Dialog before = ShadowDialog.getLatestDialog();
		click(gallery, R.id.btn_unhide);
		click(gallery, R.id.btn_share);
		click(gallery, R.id.btn_more);
		settle();
		assertEquals(before, ShadowDialog.getLatestDialog());
		assertNull(gallery.morePopup);
		assertNull(shadowOf(app).getNextStartedActivity());

		click(gallery, R.id.btn_select_all);
		more(gallery, R.id.btn_move);
		chooseFolder(1);
		click(gallery, R.id.btn_edit_mode);
		click(gallery, R.id.btn_select_all);
		more(gallery, R.id.btn_delete);
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("sample_0.glk"), shown(gallery));
		assertTrue(vault("sample_0.glk").exists());
		assertEquals(1, rows("2", "keep.glk").size());
	}

	// ---- helpers

	private GalleryActivity open(String folderId, String folderName) {
		Intent intent = new Intent(app, GalleryActivity.class).putExtra("folderId", folderId)
				.putExtra("folderName", folderName);
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		settle();
		return gallery;
	}

	/** A picture in the camera folder and its media store row, as a device has them. */
	private Uri picture(String name) throws IOException {
		return media.add(Ui.jpeg(new File(camera, name), 64, 48), "image/jpeg");
	}

	private Uri video(String name) throws IOException {
		return media.add(Ui.write(new File(camera, name), new byte[2048]), "video/mp4");
	}

	/** Presses the add button, the tip's OK the first time, and answers the picker with the item. */
	private void hide(GalleryActivity gallery, int button, Uri item) {
		click(gallery, button);
		if (button == R.id.btn_add_image && !gallery.settings.isMultiHideShown()) {
			clickLatest(DialogInterface.BUTTON_POSITIVE);
		}
		answer(gallery, item);
	}

	private Intent answer(GalleryActivity gallery, Uri item) {
		settle();
		Intent request = shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, request.getAction());
		shadowOf(gallery).receiveResult(request, Activity.RESULT_OK, new Intent().setData(item));
		shadowOf(app).clearNextStartedActivities();
		settle();
		return request;
	}

	/** An entry of the item menu, dialog 21, of the item at the position. */
	private static void menu(GalleryActivity gallery, int position, int entry) {
		Ui.menu(visible(gallery), position, entry);
		settle();
	}

	private static void tap(GalleryActivity gallery, int position) {
		AbsListView view = visible(gallery);
		view.performItemClick(view.getChildAt(position), position, position);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static void more(GalleryActivity gallery, int button) {
		click(gallery, R.id.btn_more);
		gallery.morePopup.getContentView().findViewById(button).performClick();
		settle();
	}

	/** Dialog 22 or 24: the folder at that index of the list, then Move. */
	private static void chooseFolder(int index) {
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
		clickLatest(DialogInterface.BUTTON_POSITIVE);
	}

	private static void clickLatest(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		settle();
	}

	/** Runs what the UI thread has to do, waits for the worker threads it starts, and runs what they post. */
	private static void settle() {
		ShadowLooper.idleMainLooper();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Thread-") && !(thread instanceof ImageLoader)) {
				try {
					thread.join(60000);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
	}

	private static void awaitThumbnail(ItemViewHolder cell) throws InterruptedException {
		Ui.waitUntil(() -> cell.iconView.getDrawable() != null);
	}

	private static AbsListView visible(GalleryActivity gallery) {
		for (int id : new int[] { R.id.galleryDefault, R.id.galleryList, R.id.galleryGrid }) {
			AbsListView view = gallery.findViewById(id);
			if (view.getVisibility() == View.VISIBLE) {
				return view;
			}
		}
		throw new AssertionError("no item view shown");
	}

	/** The vault names of the items that the screen shows, in its order. */
	private static List<String> shown(GalleryActivity gallery) {
		settle();
		AbsListView view = visible(gallery);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < view.getCount(); i++) {
			names.add(((MediaItem) view.getItemAtPosition(i)).getFileName());
		}
		return names;
	}

	private static File vault(String name) {
		return new File(AppConfig.protectedPath, name);
	}

	private static int orientation(String name) throws IOException {
		return new ExifInterface(vault(name).getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
	}

	/** The gallery rows of a folder whose vault name is like the pattern: name, original path, type, MIME. */
	private static List<String> rows(String folderId, String fileName) {
		return Ui.rows("select FILE_NAME, ORG_FILE_PATH, MEDIA_TYPE, ORG_MIME_TYPE from gallery"
				+ " where FOLDER_ID=? and FILE_NAME like ? order by FILE_NAME", folderId, fileName);
	}
}
