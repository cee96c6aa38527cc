package com.lorrero.gallerylock;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.provider.GalleryDao;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.MusicService;
import com.lorrero.gallerylock.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import testsupport.Host;

/** The settings screen: each preference of res/layout/setting.xml and the job behind it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private File storage;
	private SettingsActivity settings;

	@Before
	public void setUp() {
		Host.prepare();
		storage = Environment.getExternalStorageDirectory();
		// The scans walk the device from its root; here the device is this test's storage.
		AppConfig.deviceRoot = storage.getParent();
		// The first start lays out the vault: storage root, folders 1-3 and their sample pictures.
		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLooper.idleMainLooper();
	}

	private void open() {
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	private void click(String key) {
		Ui.tapPreference(settings, key);
	}

	private void choose(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		ShadowLooper.idleMainLooper();
	}

	private AlertDialog shown(int title) {
		return Ui.shown(app.getString(title));
	}

	private PreferenceStore prefs() {
		return new PreferenceStore(app);
	}

	private void hide(String name, String content) throws Exception {
		Ui.write(new File(AppConfig.protectedPath, name.replace(".jpg", ".glk")), content.getBytes());
		MediaItem item = new MediaItem();
		item.setFileName(name.replace(".jpg", ".glk"));
		item.setFilePath(storage + "/DCIM/Camera/" + name);
		item.setFolderId("1");
		item.setMediaType(1);
		GalleryDao dao = new GalleryDao(app);
		dao.open();
		dao.insertItem(item);
		dao.close();
	}

	@Test
	public void openedFromTheFoldersItHoldsEveryPreferenceAndTheTypedSlideshowSecondsSetTheInterval() {
		FolderActivity folders = Robolectric.buildActivity(FolderActivity.class).setup().get();
		folders.findViewById(R.id.btn_setting).performClick();
		settings = Ui.open(Ui.started(SettingsActivity.class.getName()));

		for (String key : new String[] { "enable_password", "pwd", "auto_login", "use_pattern", "pattern",
				"use_draw_path", "use_vibra", "password_find_hint", "use_screen_off", "use_home_exit",
				"choose_wallpaper", "lockicon", "pwd_face_msg", "pwd_face_transparent", "pwd_face_hide_btn",
				"pwd_face_hide_icon", "pwd_face_hide_msg", "use_en_locale", "family_app", "use_fake_popup",
				"slideshow_seconds", "random_order", "musicbar", "mp3_path", "mp3_auto_enable", "mp3_random",
				"mp3_show_bar", "hidden_hint", "use_auto_media_scan", "media_scan", "find_missing", "backup",
				"choose_sdroot", "manual", "emailto", "create_log" }) {
			assertNotNull(key, settings.findPreference(key));
		}
		// Without a SIM there is no country code: stealth mode is left out, the fake popup stays.
		assertNull(settings.findPreference("stealth_mode"));
		assertEquals("Adds hidden files that no folder lists to " + AppConfig.recoverPath + ".",
				settings.findPreference("find_missing").getSummary());

		// A typed PIN: UnlockTest.pinSetInSettingsIsTheNextUnlocksPin.
		Ui.typePreference(settings, "slideshow_seconds", "9");
		assertEquals(9500, prefs().getSlideshowIntervalMs());
	}

	@Test
	public void backupZipsTheHiddenFilesUnderTheirOriginalNames() throws Exception {
		hide("beach.jpg", "sand");
		open();
		// A backup needs twice the files' size free on the storage.
		click("backup");
		Ui.press(shown(R.string.pref_backup), BUTTON_POSITIVE);
		Ui.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not enough free space"));
		assertNull(new File(AppConfig.backupPath).list());

		ShadowStatFs.registerStats(storage, 1000, 1000, 1000);
		click("backup");
		Ui.press(shown(R.string.pref_backup), BUTTON_POSITIVE);
		Ui.waitUntil(() -> shown(R.string.msg_backup_complete) != null);

		File[] backups = new File(AppConfig.backupPath).listFiles();
		assertEquals(1, backups.length);
		try (ZipFile zip = new ZipFile(backups[0])) {
			assertEquals(1, zip.size());
			assertEquals("sand", new String(zip.getInputStream(zip.getEntry("beach.jpg")).readAllBytes()));
		}
		assertFalse(new File(AppConfig.backupTempPath).exists());
	}

	@Test
	public void pickedPictureIsTheBackgroundOfBothLockScreens() throws Exception {
		open();
		click("choose_wallpaper");
		choose(1);
		IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		// a picked picture whose file is gone sets no wallpaper
		File gone = new File(storage, "DCIM/Camera/gone.jpg");
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
		assertEquals(app.getString(R.string.msg_set_wallpaper_err_1), ShadowToast.getTextOfLatestToast());
		assertEquals(1, prefs().getChooseWallpaper());

		File picture = Ui.jpeg(new File(storage, "DCIM/Camera/sky.jpg"), 40, 30);
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		assertEquals(2, prefs().getChooseWallpaper());
		assertEquals(new File(app.getFilesDir(), "wallpaper.jpg").getPath(), prefs().getGalleryWallpaper());
		Drawable pin = Robolectric.buildActivity(PasswordActivity.class).setup().get()
				.findViewById(R.id.password_layout).getBackground();
		Drawable pattern = Robolectric.buildActivity(PatternPasswordActivity.class).setup().get()
				.findViewById(R.id.topLayout).getBackground();
		assertEquals(40, pin.getIntrinsicWidth());
		assertEquals(40, pattern.getIntrinsicWidth());
	}

	@Test
	public void storageRootMovesTheVaultToTheTypedRoot() throws Exception {
		hide("beach.jpg", "sand");
		File card = new File(storage.getParentFile(), "sdcard2");
		card.mkdirs();
		File oldVault = new File(AppConfig.galleryLockPath);
		open();
		click("choose_sdroot");
		choose(((ListPreference) settings.findPreference("choose_sdroot")).getEntries().length - 1);
		AlertDialog enter = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) enter.findViewById(R.id.edit_sd_path)).setText(card.getPath());
		Ui.press(enter, BUTTON_POSITIVE);
		Ui.press(shown(R.string.dialog_choose_sdroot), BUTTON_POSITIVE);
		Ui.waitUntil(() -> ShadowToast.showedToast(app.getString(R.string.msg_change_sdroot_complete)));

		assertFalse(oldVault.exists());
		assertEquals("sand", new String(Files.readAllBytes(
				new File(card, "data/GalleryLock/protected/beach.glk").toPath())));
		assertEquals(card.getPath(), prefs().getChooseSdRoot());
		assertEquals(card + "/data/GalleryLock/protected", AppConfig.protectedPath);
	}

	@Test
	public void storageRootRefusesAPathThatIsNoneOrCannotHoldTheVault() throws Exception {
		File notAFolder = Ui.write(new File(storage.getParentFile(), "card.img"), new byte[1]);
		String root = prefs().getChooseSdRoot();
		open();
		for (File typed : new File[] { new File(storage.getParentFile(), "nocard"), notAFolder }) {
			click("choose_sdroot");
			choose(((ListPreference) settings.findPreference("choose_sdroot")).getEntries().length - 1);
			AlertDialog enter = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) enter.findViewById(R.id.edit_sd_path)).setText(typed.getPath());
			Ui.press(enter, BUTTON_POSITIVE);
		}
		assertTrue(ShadowToast.showedToast(app.getString(R.string.msg_enter_sd_path_err)));
		Ui.press(shown(R.string.dialog_choose_sdroot), BUTTON_POSITIVE);
		Ui.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.msg_err_1) + ":"));

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(root, prefs().getChooseSdRoot());
		assertEquals(root + "/data/GalleryLock", AppConfig.galleryLockPath);
		assertTrue(new File(AppConfig.protectedPath, "sample_0.glk").isFile());
	}

	@Test
	public void findMissingRecoversVaultFilesThatNoFolderLists() throws Exception {
		Ui.write(new File(AppConfig.protectedPath, "lost.glk"), "a".getBytes());
		File stray = Ui.write(new File(storage, "Download/stray.glh"), "b".getBytes());
		open();
		click("find_missing");
		Ui.waitUntil(() -> shown(R.string.pref_missing) != null);
		assertTrue(shadowOf(shown(R.string.pref_missing)).getMessage().toString()
				.startsWith("Hidden files that no folder lists: 2\n"));

		Ui.press(shown(R.string.pref_missing), BUTTON_POSITIVE);
		Ui.waitUntil(() -> ShadowToast.showedToast(app.getString(R.string.msg_find_missing_complete)));
		assertTrue(new File(AppConfig.recoverPath, "lost.jpg").isFile());
		assertTrue(new File(AppConfig.recoverPath, "stray.mp4").isFile());
		assertFalse(new File(AppConfig.protectedPath, "lost.glk").exists());
		assertFalse(stray.exists());
		assertTrue(new File(AppConfig.protectedPath, "sample_0.glk").exists());
	}

	@Test
	public void musicSearchOffersTheFoldersWithSongsAndTheChoiceRestartsTheMusic() throws Exception {
		File pop = new File(storage, "Music/pop");
		Ui.write(new File(pop, "a.mp3"), new byte[1]);
		Ui.write(new File(pop, "b.MP3"), new byte[1]);
		Ui.write(new File(storage, "Music/rock/c.mp3"), new byte[1]);
		Ui.write(new File(storage, "Music/jazz/d.mp3"), new byte[1]);
		Ui.write(new File(storage, "Music/notes.txt"), new byte[1]);
		open();
		click("musicbar");
		ListPreference mp3 = (ListPreference) settings.findPreference("mp3_path");
		Ui.waitUntil(() -> mp3.getEntries().length > 1);
		// the scan's searching dialog (83) opens and closes on messages that it sends 100 ms ahead
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertArrayEquals(new CharSequence[] { pop + " (2 songs)", storage + "/Music/jazz (1 songs)",
				storage + "/Music/rock (1 songs)", "Enter a path" }, mp3.getEntries());
		assertEquals("direct_enter", mp3.getEntryValues()[3]);

		click("mp3_path");
		choose(0);
		assertEquals(pop.getPath(), prefs().getMp3Path());
		Intent music = shadowOf(app).getNextStartedService();
		assertEquals(MusicService.class.getName(), music.getComponent().getClassName());
		assertEquals(6, music.getIntExtra("action", 0));
	}

	@Test
	public void typedMusicFolderIsKeptOnlyWhenItExists() throws Exception {
		open();
		for (String typed : new String[] { storage + "/NoMusic", storage.getPath() }) {
			click("mp3_path");
			choose(0);
			AlertDialog enter = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) enter.findViewById(R.id.edit_mp3_path)).setText(typed);
			Ui.press(enter, BUTTON_POSITIVE);
		}
		assertTrue(ShadowToast.showedToast(app.getString(R.string.msg_enter_sd_path_err)));
		assertEquals(storage.getPath(), prefs().getMp3Path());
	}

	@Test
	public void mediaScanAsksForTheStorageAndReportsTheScanner() {
		open();
		click("media_scan");
		Intent mounted = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_MOUNTED, mounted.getAction());
		assertEquals(Uri.parse("file://" + storage), mounted.getData());

		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.fromFile(storage)));
		ShadowLooper.idleMainLooper();
		assertEquals(app.getString(R.string.msg_media_scan_complete), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logIsWrittenAndHandedToTheMailApp() throws Exception {
		open();
		click("create_log");
		Intent send = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		assertArrayEquals(new String[] { app.getString(R.string.developer_email) },
				send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		ArrayList<Uri> logs = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		File info = new File(storage, "gl_system_info.log");
		assertEquals(Uri.fromFile(info), logs.get(0));
		assertEquals(Uri.fromFile(new File(storage, "gl_exception.log")), logs.get(1));
		String text = new String(Files.readAllBytes(info.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("#SD card root :" + storage) && text.contains(",Family,"));

		click("emailto");
		Intent mail = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("#SD card root :" + storage));
	}

	@Test
	public void helpEntriesOpenTheManualAndTheAppLockPage() {
		open();
		click("manual");
		assertEquals(InfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		click("family_app");
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market", market.getData().getScheme());

		// a device with no store app: the tap opens nothing and the settings stay
		shadowOf(app).checkActivities(true);
		shadowOf(app).clearNextStartedActivities();
		click("family_app");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(settings.isFinishing());
	}

	/**
	 * Stealth mode on after declining the offer, off, and its dial-in:
	 * UnlockTest.stealthModeHidesTheIconAndDialingThePinOpens.
	 */
	@Test
	public void aKoreanSimShowsStealthModeNotTheFakePopupAndWithTheProcessManagerItNeedsNoOffer() {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("45005");
		PackageInfo processManager = new PackageInfo();
		processManager.packageName = "com.lorrero.processmanager.gallerylock";
		shadowOf(app.getPackageManager()).installPackage(processManager);
		open();
		assertNull(settings.findPreference("use_fake_popup"));
		CheckBoxPreference stealth = (CheckBoxPreference) settings.findPreference("stealth_mode");
		assertEquals("Hides the app icon. Dial *7777 to open the app.", stealth.getSummary());

		click("stealth_mode");
		Ui.press(shown(R.string.pref_stealth_mode), BUTTON_POSITIVE);
		assertNull(shown(R.string.dialog_proc_mgr_title));
		assertTrue(stealth.isChecked());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, MainActivity.class)));
	}
}
