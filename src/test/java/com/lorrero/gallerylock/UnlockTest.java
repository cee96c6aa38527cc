package com.lorrero.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrero.gallerylock.pattern.ChooseLockPatternActivity;
import com.lorrero.gallerylock.pattern.ChooseLockPatternExampleActivity;
import com.lorrero.gallerylock.pattern.PatternLockChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import testsupport.Host;

/**
 * Unlock by PIN and by pattern, setting them, recovery, stealth dial-in and leaving the vault,
 * each from its own start as a user runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		Host.prepare();
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** Runs MainActivity, as the launcher does, and opens the lock screen that it starts. */
	private Activity launch() {
		Robolectric.buildActivity(MainActivity.class).setup();
		return Ui.open(next());
	}

	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static void assertStarted(Class<?> expected, Intent intent) {
		assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
	}

	private static void type(Activity pin, String digits) {
		int[] keys = { R.id.num0, R.id.num01, R.id.num02, R.id.num03, R.id.num04, R.id.num05, R.id.num06,
				R.id.num07, R.id.num08, R.id.num09 };
		for (char c : digits.toCharArray()) {
			pin.findViewById(keys[c - '0']).performClick();
		}
	}

	private static String typed(Activity pin) {
		return ((TextView) pin.findViewById(R.id.password)).getText().toString();
	}

	/** Draws the cells (0-8, row by row) on the pattern view with one finger. */
	private static void draw(View view, int... cells) {
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i <= cells.length; i++) {
			int cell = cells[Math.min(i, cells.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(down, down + i, action, (cell % 3 + 0.5f) * view.getWidth() / 3,
					(cell / 3 + 0.5f) * view.getHeight() / 3, 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	@Test
	public void pinUnlocksAndWrongPinStays() {
		Activity pin = launch();
		assertTrue(pin instanceof PasswordActivity);

		type(pin, "1234");
		pin.findViewById(R.id.submit).performClick();
		assertNull(next());
		assertFalse(pin.isFinishing());
		assertEquals(app.getString(R.string.msg_err_2), ((EditText) pin.findViewById(R.id.password)).getHint().toString());

		type(pin, "77");
		pin.findViewById(R.id.num_del).performClick();
		assertEquals("", typed(pin));

		type(pin, "7777");
		pin.findViewById(R.id.submit).performClick();
		assertStarted(FolderActivity.class, next());
		assertTrue(pin.isFinishing());
	}

	@Test
	public void backOnThePinScreenGoesHome() {
		Activity pin = launch();
		pin.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(pin.isFinishing());
	}

	@Test
	public void pinSetInSettingsIsTheNextUnlocksPin() {
		PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Ui.typePreference(settings, "pwd", "2580");
		Ui.tapPreference(settings, "auto_login");
		assertEquals("2580", prefs.getString("pwd", null));
		assertTrue(prefs.getBoolean("auto_login", false));

		Activity pin = launch();
		type(pin, "7777");
		assertNull(next());
		pin.findViewById(R.id.num_del).performClick();
		type(pin, "2580");
		assertStarted(FolderActivity.class, next());

		Ui.tapPreference(settings, "enable_password");
		Robolectric.buildActivity(MainActivity.class).setup();
		assertStarted(FolderActivity.class, next());
	}

	@Test
	public void patternSetInSettingsOpensThePatternScreen() {
		PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Ui.tapPreference(settings, "pattern");
		Activity example = Ui.open(next());
		assertTrue(example instanceof ChooseLockPatternExampleActivity);
		example.findViewById(R.id.btn_pattern_next).performClick();
		Activity chooser = Ui.open(next());
		assertTrue(chooser instanceof ChooseLockPatternActivity);

		View grid = chooser.findViewById(R.id.lockPattern);
		TextView header = (TextView) chooser.findViewById(R.id.headerText);
		draw(grid, 0, 1);
		assertEquals(app.getString(R.string.pattern_too_short), header.getText().toString());
		draw(grid, 0, 1, 2, 4);
		draw(grid, 0, 3, 6, 7);
		assertEquals(app.getString(R.string.pattern_mismatch), header.getText().toString());
		assertFalse(new PatternLockChecker(null, app).isPatternSet());
		draw(grid, 0, 1, 2, 4);
		draw(grid, 0, 1, 2, 4);
		assertTrue(chooser.isFinishing());
		assertTrue(new PatternLockChecker(null, app).isPatternSet());

		Activity pin = launch();
		assertTrue(pin instanceof PasswordActivity);
		Ui.tapPreference(settings, "use_pattern");
		assertTrue(launch() instanceof PatternPasswordActivity);
	}

	private Activity patternScreen() throws Exception {
		new PatternLockChecker(null, app).saveLockPattern(Arrays.asList(0, 1, 2, 4));
		prefs.edit().putBoolean("use_pattern", true).commit();
		return launch();
	}

	/** The colour of the path that the pattern view draws, or 0 when it draws none. */
	private static int pathColor(View grid) {
		Canvas canvas = new Canvas();
		grid.draw(canvas);
		return shadowOf(canvas).getPathPaintHistoryCount() == 0 ? 0 : shadowOf(canvas).getDrawnPathPaint(0).getColor() | 0xff000000;
	}

	@Test
	public void patternUnlocksWrongOneShowsAndClears() throws Exception {
		Activity lock = patternScreen();
		View grid = lock.findViewById(R.id.lockPattern);

		draw(grid, 0, 3, 6);
		assertNull(next());
		assertEquals(Color.RED, pathColor(grid));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(0, pathColor(grid));

		draw(grid, 0, 1, 2, 4);
		assertStarted(FolderActivity.class, next());
		assertTrue(lock.isFinishing());

		lock = launch();
		lock.findViewById(R.id.input_change).performClick();
		Intent pin = next();
		assertStarted(PasswordActivity.class, pin);
		assertEquals("com.lorrero.gallerylock", pin.getStringExtra("package_name"));
		assertTrue(lock.isFinishing());
	}

	@Test
	public void lockoutStartsAtTheFifthWrongPatternAndEndsAfter30Seconds() throws Exception {
		Activity lock = patternScreen();
		View grid = lock.findViewById(R.id.lockPattern);
		for (int i = 0; i < 4; i++) {
			draw(grid, 0, 3, 6);
		}
		assertTrue(grid.isEnabled());
		draw(grid, 0, 3, 6);
		assertFalse(grid.isEnabled());

		draw(grid, 0, 1, 2, 4);
		ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
		assertNull(next());
		assertFalse(grid.isEnabled());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(grid.isEnabled());
		draw(grid, 0, 1, 2, 4);
		assertStarted(FolderActivity.class, next());
	}

	/** Dialog 1: types the answer and presses its OK. */
	private static void answer(Dialog find, String text) {
		((EditText) find.findViewById(R.id.password_answer)).setText(text);
		find.findViewById(R.id.btn_password_find_ok).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void recoveryResetsPinAndPatternOnTheRightAnswerOnly() throws Exception {
		prefs.edit().putString("pwd", "2580").putString("password_find_hint", "rex").commit();
		Activity lock = patternScreen();
		lock.findViewById(R.id.password_find).performClick();
		Dialog find = ShadowDialog.getLatestDialog();
		assertTrue(find.isShowing());

		answer(find, "cat");
		assertEquals("2580", prefs.getString("pwd", null));
		assertTrue(new PatternLockChecker(null, app).isPatternSet());
		assertEquals(find, ShadowDialog.getLatestDialog());

		answer(find, "rex");
		assertEquals("7777", prefs.getString("pwd", null));
		assertFalse(new PatternLockChecker(null, app).isPatternSet());
		AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.dialog_password_init), shadowOf(done).getTitle().toString());
		Ui.press(done, DialogInterface.BUTTON_POSITIVE);
		Intent main = next();
		assertStarted(MainActivity.class, main);
		assertTrue(main.getBooleanExtra("initPassword", false));

		Robolectric.buildActivity(MainActivity.class, main).setup();
		Activity pin = Ui.open(next());
		assertTrue(pin instanceof PasswordActivity);
		pin.findViewById(R.id.num_password_find).performClick();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.password_answer).isShown());
		type(pin, "2580");
		pin.findViewById(R.id.submit).performClick();
		assertNull(next());
		type(pin, "7777");
		pin.findViewById(R.id.submit).performClick();
		assertStarted(FolderActivity.class, next());
	}

	/** Dials the number, as the phone's ordered NEW_OUTGOING_CALL broadcast does; gives the number that goes on. */
	private String dial(String number) {
		BroadcastReceiver last = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
			}
		};
		app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number),
				null, last, null, Activity.RESULT_OK, number, null);
		ShadowLooper.idleMainLooper();
		return last.getResultData();
	}

	@Test
	@Config(qualifiers = "mcc310")
	public void stealthModeHidesTheIconAndDialingThePinOpens() {
		prefs.edit().putString("pwd", "2580").commit();
		PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ComponentName launcher = new ComponentName(app, MainActivity.class);

		Ui.tapPreference(settings, "stealth_mode");
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.dialog_stealth_mode_msg).replace("@", "2580"),
				((TextView) confirm.findViewById(R.id.stealth_mode_summary)).getText().toString());
		Ui.press(confirm, DialogInterface.BUTTON_POSITIVE);
		// No process manager is installed: its offer comes next, and declining it turns stealth on.
		Ui.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(prefs.getBoolean("stealth_mode", false));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(launcher));

		assertEquals("0123", dial("0123"));
		assertNull(next());
		assertNull(dial("*2580"));
		assertStarted(PasswordActivity.class, next());
		assertNull(dial("2580"));
		assertStarted(PasswordActivity.class, next());

		Ui.tapPreference(settings, "stealth_mode");
		assertFalse(prefs.getBoolean("stealth_mode", true));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(launcher));
	}

	/** Unlocks with the PIN and opens the folder screen that the lock screen starts. */
	private ActivityController<FolderActivity> unlock() {
		Activity pin = launch();
		type(pin, "7777");
		pin.findViewById(R.id.submit).performClick();
		ActivityController<FolderActivity> folders = Robolectric.buildActivity(FolderActivity.class, next()).setup();
		shadowOf(app).clearNextStartedActivities();
		return folders;
	}

	/** Makes the task list show this activity on top, as getRunningTasks does on a device. */
	private void onTop(ComponentName top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	private ComponentName homeScreen() {
		ComponentName home = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
		return home;
	}

	@Test
	public void screenOffLeavesTheVaultAndHomeFinishesIt() {
		ActivityController<FolderActivity> folders = unlock();
		onTop(folders.get().getComponentName());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertTrue(next().hasCategory(Intent.CATEGORY_HOME));

		onTop(homeScreen());
		folders.pause().stop();
		assertTrue(folders.get().isFinishing());
		assertTrue(BaseActivity.openActivities.isEmpty());
	}

	@Test
	public void withoutScreenOffAndHomeExitTheVaultStays() {
		prefs.edit().putBoolean("use_screen_off", false).putBoolean("use_home_exit", false).commit();
		ActivityController<FolderActivity> folders = unlock();
		onTop(folders.get().getComponentName());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertNull(next());

		onTop(homeScreen());
		folders.pause().stop();
		assertFalse(folders.get().isFinishing());
	}

	@Test
	public void fakePopupTurnedOnInSettingsThroughItsDialogShowsOnTheLockScreen() {
		PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Ui.tapPreference(settings, "use_fake_popup");
		assertFalse(prefs.getBoolean("use_fake_popup", false));
		Ui.press(Ui.shown(app.getString(R.string.msg_fake_popup_title2)), DialogInterface.BUTTON_POSITIVE);
		assertTrue(prefs.getBoolean("use_fake_popup", false));

		Activity pin = launch();
		AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.msg_fake_popup_title), shadowOf(popup).getTitle().toString());
		popup.getButton(DialogInterface.BUTTON_POSITIVE).performLongClick();
		assertFalse(popup.isShowing());
		assertFalse(pin.isFinishing());

		pin = launch();
		Ui.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(pin.isFinishing());

		Ui.tapPreference(settings, "use_fake_popup");
		assertFalse(prefs.getBoolean("use_fake_popup", true));
	}
}
