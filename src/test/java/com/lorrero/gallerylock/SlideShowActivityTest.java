package com.lorrero.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.GalleryLockHelper;
import com.lorrero.gallerylock.util.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import testsupport.Host;

/**
 * The viewer and slideshow (SlideShowActivity) and its music, driven as a user drives them: the
 * pictures are taken into folder 1 by the app's own camera path (folder 1 starts with its sample
 * picture, sample_0), the viewer is opened from the gallery screen and the music runs through
 * MusicService, which the test hosts the way the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideShowActivityTest {

	private Activity main;
	private Application app;
	private SlideShowActivity show;
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	private ServiceController<MusicService> music;

	@Before
	public void setUp() {
		Host.prepare();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		app = main.getApplication();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@After
	public void tearDown() {
		if (show != null) {
			show.stopSlideShow();
		}
	}

	/** A picture of the given size taken into folder 1, as the camera button does. */
	private void take(String name, int width, int height) throws Exception {
		Ui.takePhoto(main, "1", name + ".jpg", width, height);
	}

	private GalleryActivity gallery(String folderId) {
		Intent intent = new Intent(main, GalleryActivity.class).putExtra("folderId", folderId);
		return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
	}

	private SlideShowActivity startedViewer() {
		return show = Ui.open(Ui.started(SlideShowActivity.class.getName()));
	}

	/** Taps the item at the position of the gallery's grid. */
	private SlideShowActivity tapItem(int position) {
		GridView grid = (GridView) gallery("1").findViewById(R.id.galleryDefault);
		settle();
		grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
		return startedViewer();
	}

	private SlideShowActivity showButton(String folderId) {
		gallery(folderId).findViewById(R.id.btn_show).performClick();
		return startedViewer();
	}

	private SharedPreferences.Editor prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app).edit();
	}

	private void menu(int id) {
		shadowOf(show).clickMenuItem(id);
	}

	private void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** The width and height of the picture that the viewer shows, as "WxH". */
	private String shown() {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) show.imageSwitcher.getCurrentView()).getDrawable();
		return d == null ? "" : d.getBitmap().getWidth() + "x" + d.getBitmap().getHeight();
	}

	private void awaitShown(String size) throws InterruptedException {
		Ui.waitUntil(() -> size.equals(shown()));
	}

	/** A finger put down on the picture and lifted: a swipe, or a tap where it does not move. */
	private void swipe(float fromX, float toX) {
		View picture = show.imageSwitcher.getCurrentView();
		long t = SystemClock.uptimeMillis();
		picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 10, 0));
	}

	private boolean controlsShown() {
		return show.findViewById(R.id.info).getVisibility() == View.VISIBLE
				&& show.gallery.getVisibility() == View.VISIBLE;
	}

	@Test
	public void viewerShowsTheTappedPictureAndMovesThroughTheFolder() throws Exception {
		take("a", 30, 20);
		take("b", 31, 20);
		take("c", 32, 20);

		// newest first: c, b, a, sample_0
		tapItem(1);
		awaitShown("31x20");
		assertEquals(1, show.gallery.getSelectedItemPosition());
		assertEquals(4, show.gallery.getCount());
		assertTrue(controlsShown());
		assertTrue(((ImageView) show.gallery.getSelectedView()).getDrawable() != null); // its thumbnail

		show.findViewById(R.id.btn_image_next).performClick();
		awaitShown("30x20");
		show.findViewById(R.id.btn_image_prev).performClick();
		awaitShown("31x20");
		swipe(200, 10);
		awaitShown("30x20");
		swipe(10, 200);
		awaitShown("31x20");

		swipe(50, 50);
		assertEquals(View.INVISIBLE, show.findViewById(R.id.info).getVisibility());
		assertEquals(View.INVISIBLE, show.gallery.getVisibility());
		swipe(50, 50);
		assertTrue(controlsShown());
	}

	@Test
	public void slideshowFromTheShowButtonAdvancesPausesAndResumes() throws Exception {
		take("a", 30, 20);
		take("b", 31, 20);
		prefs().putString("slideshow_seconds", "0").commit(); // the code's half second

		showButton("1");
		assertFalse(controlsShown());
		awaitShown("31x20");
		awaitShown("30x20");

		show.findViewById(R.id.icon_back).performClick(); // pause
		settle(); // a step that the timer sent just before
		String paused = shown();
		Thread.sleep(1000); // two intervals: no picture comes
		settle();
		assertEquals(paused, shown());
		show.findViewById(R.id.icon_back).performClick(); // resume
		awaitShown("100x100"); // sample_0
	}

	/** Next, the slideshow's step and deleting the last picture wrap to the first; previous stops at the first. */
	@Test
	public void movingWrapsFromTheLastPictureToTheFirst() throws Exception {
		take("a", 30, 20);
		take("b", 31, 20);
		tapItem(2);
		awaitShown("100x100");

		show.findViewById(R.id.btn_image_next).performClick();
		awaitShown("31x20");
		show.findViewById(R.id.btn_image_prev).performClick();
		settle();
		assertEquals(0, show.gallery.getSelectedItemPosition());
		assertEquals("31x20", shown());

		show.gallery.setSelection(2);
		awaitShown("100x100");
		new SlideShowTimerTask(show).run();
		awaitShown("31x20");
		show.gallery.setSelection(2);
		awaitShown("100x100");
		menu(R.id.delete);
		awaitShown("31x20");
	}

	@Test
	public void slideshowFromTheMenuAndInRandomOrder() throws Exception {
		take("a", 30, 20);
		take("b", 31, 20);
		take("c", 32, 20);
		prefs().putString("slideshow_seconds", "0").commit();

		tapItem(0);
		awaitShown("32x20");
		menu(R.id.slideshow);
		assertFalse(controlsShown());
		awaitShown("31x20");
		show.stopSlideShow();
		settle(); // a step that the timer sent just before, while the order was not yet random

		prefs().putBoolean("random_order", true).commit();
		show.random = new Random(5);
		Random expected = new Random(5);
		String[] sizes = {"32x20", "31x20", "30x20", "100x100"};
		for (int i = 0; i < 4; i++) {
			new SlideShowTimerTask(show).run();
			awaitShown(sizes[expected.nextInt(4)]);
		}
	}

	@Test
	public void anEmptyFolderHasNothingToShow() throws Exception {
		showButton("2"); // its sample alone
		awaitShown("100x100");
		menu(R.id.delete);
		assertTrue(ShadowToast.showedToast("No files to show."));
		assertTrue(show.isFinishing());
		show.stopSlideShow();

		ShadowToast.reset();
		showButton("2");
		assertTrue(ShadowToast.showedToast("No files to show."));
		assertTrue(show.isFinishing());
	}

	@Test
	public void rotateTurnsThePictureAndWritesItsExifOrientation() throws Exception {
		take("a", 30, 20);
		tapItem(0);
		awaitShown("30x20");
		String file = AppConfig.protectedPath + "/a.glk";

		menu(R.id.rotate_right);
		assertEquals("20x30", shown());
		assertEquals(ExifInterface.ORIENTATION_ROTATE_90,
				new ExifInterface(file).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
		show.findViewById(R.id.btn_image_next).performClick();
		awaitShown("100x100");
		show.findViewById(R.id.btn_image_prev).performClick();
		awaitShown("20x30");

		menu(R.id.rotate_left);
		assertEquals("30x20", shown());
		assertEquals(ExifInterface.ORIENTATION_NORMAL,
				new ExifInterface(file).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
	}

	@Test
	public void deleteRemovesTheShownPictureAndShowsTheNext() throws Exception {
		take("a", 30, 20);
		take("b", 31, 20);
		take("c", 32, 20);
		tapItem(1);
		awaitShown("31x20");

		menu(R.id.delete);
		assertEquals("Deleted.", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(AppConfig.protectedPath, "b.glk").exists());
		assertFalse(new File(AppConfig.thumbnailPath, "b.glk").exists());
		assertFalse(new File(AppConfig.squareThumbnailPath, "b.glk").exists());
		assertEquals(2, GalleryLockHelper.loadFilesByFolder(app, "1").size()); // besides the sample
		awaitShown("30x20");
		assertEquals(3, show.gallery.getCount());
	}

	@Test
	public void shareSendsACopyOfTheShownPicture() throws Exception {
		take("a", 30, 20);
		tapItem(0);
		awaitShown("30x20");

		menu(R.id.share);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		File copy = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(AppConfig.protectedPath, "a.glk").length(), copy.length());
	}

	/** Small mp3 files in the music folder, each with the media info that a device's decoder would find. */
	private File musicFolder(String... names) throws Exception {
		File folder = new File(AppConfig.sdRootPath, "Music");
		folder.mkdirs();
		for (String name : names) {
			File mp3 = new File(folder, name);
			try (FileOutputStream out = new FileOutputStream(mp3)) {
				out.write(new byte[] {1, 2, 3});
			}
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		prefs().putString("mp3_path", folder.getPath()).commit();
		return folder;
	}

	/** Hands the MusicService intents that the app started to the service, as the system does. */
	private int relayMusic() {
		int count = 0;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
			if (MusicService.class.getName().equals(i.getComponent().getClassName())) {
				if (music == null) {
					music = Robolectric.buildService(MusicService.class, i).create();
				}
				music.withIntent(i).startCommand(0, ++count);
			}
		}
		return count;
	}

	/** The mp3 that the service's player holds, and whether it plays. */
	private String track(File folder) {
		ShadowMediaPlayer player = players.get(0);
		for (String name : folder.list()) {
			if (DataSource.toDataSource(new File(folder, name).getPath()).equals(player.getDataSource())) {
				return name + (player.getState() == ShadowMediaPlayer.State.STARTED ? " playing" : " paused");
			}
		}
		return "none";
	}

	private void clickAndRelay(int id) {
		show.findViewById(id).performClick();
		assertEquals(1, relayMusic());
	}

	private int playPauseImage() {
		return shadowOf(show.playPauseButton.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void slideshowPlaysTheMusicFolderThroughMusicServiceAndTheMusicBarDrivesIt() throws Exception {
		take("a", 30, 20);
		File folder = musicFolder("one.mp3", "two.mp3", "three.mp3");
		String[] order = folder.list(); // the order in which the service finds them
		GalleryLockHelper.reloadMusicTracks(main); // what the folders screen sends when it opens
		relayMusic();

		showButton("1");
		assertEquals(1, relayMusic());
		Ui.waitUntil(() -> (order[0] + " playing").equals(track(folder)) && playPauseImage() == R.drawable.icon_osd_pause);

		clickAndRelay(R.id.btn_music_play);
		Ui.waitUntil(() -> (order[0] + " paused").equals(track(folder)) && playPauseImage() == R.drawable.icon_osd_play);
		clickAndRelay(R.id.btn_music_play);
		Ui.waitUntil(() -> (order[0] + " playing").equals(track(folder)) && playPauseImage() == R.drawable.icon_osd_pause);

		clickAndRelay(R.id.btn_music_next);
		Ui.waitUntil(() -> (order[1] + " playing").equals(track(folder)));
		clickAndRelay(R.id.btn_music_prev);
		Ui.waitUntil(() -> (order[0] + " playing").equals(track(folder)));
		clickAndRelay(R.id.btn_music_prev); // before the first: the last
		Ui.waitUntil(() -> (order[2] + " playing").equals(track(folder)));
		clickAndRelay(R.id.btn_music_next); // past the last: the first
		Ui.waitUntil(() -> (order[0] + " playing").equals(track(folder)));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the track ends
		Ui.waitUntil(() -> (order[1] + " playing").equals(track(folder)));
	}

	@Test
	public void musicPlaysOnlyInASlideshowWithMp3AutoEnableAndAMusicFolder() throws Exception {
		take("a", 30, 20);
		File folder = musicFolder("one.mp3");
		tapItem(0);
		assertEquals(0, relayMusic());

		prefs().putBoolean("mp3_auto_enable", false).commit();
		showButton("1");
		assertEquals(0, relayMusic());

		prefs().putBoolean("mp3_auto_enable", true).commit();
		new File(folder, "one.mp3").delete();
		GalleryLockHelper.reloadMusicTracks(main);
		relayMusic();
		showButton("1");
		assertEquals(1, relayMusic());
		assertEquals("No music found in " + folder.getPath(), ShadowToast.getTextOfLatestToast());
		assertTrue(players.get(0).getState() == ShadowMediaPlayer.State.IDLE);
	}
}
