package com.lorrero.gallerylock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.GalleryLockHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Host;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the app's tests do as a user and a device do: wait, follow started screens, press and look at
 * dialogs, tap list items and settings, write pictures and files, read the database.
 */
final class Ui {

	private Ui() {
	}

	/** Host.waitUntil: the main looper runs on real time until the condition holds. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		Host.waitUntil(done);
	}

	/** The next activity started with this class name or action (those before it are passed over), or null. */
	static Intent started(String classOrAction) {
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			if (classOrAction.equals(i.getAction())
					|| i.getComponent() != null && classOrAction.equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	/** Starts the activity that the intent names, as the system does for a started intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		try {
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The latest dialog on screen whose title or message is the text, or null. */
	static AlertDialog shown(String text) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Dialog d = dialogs.get(i);
			if (d.isShowing() && d instanceof AlertDialog && (text.equals("" + shadowOf((AlertDialog) d).getTitle())
					|| text.equals("" + shadowOf((AlertDialog) d).getMessage()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** Taps the preference with this key on the settings screen, as a tap on its row does. */
	static void tapPreference(PreferenceActivity settings, String key) {
		ListAdapter adapter = settings.getPreferenceScreen().getRootAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == settings.findPreference(key)) {
				settings.getListView().performItemClick(null, i, i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no preference " + key);
	}

	/** Types the text into the dialog of that EditTextPreference and presses OK. */
	static void typePreference(PreferenceActivity settings, String key, String text) {
		tapPreference(settings, key);
		((EditTextPreference) settings.findPreference(key)).getEditText().setText(text);
		press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
	}

	/** The rows that the query gives from the app's database, each as its columns joined by spaces. */
	static List<String> rows(String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
				.getDatabasePath("gallerylock.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		List<String> rows = new ArrayList<>();
		try (Cursor c = db.rawQuery(sql, args)) {
			while (c.moveToNext()) {
				StringBuilder row = new StringBuilder(c.getString(0));
				for (int i = 1; i < c.getColumnCount(); i++) {
					row.append(' ').append(c.getString(i));
				}
				rows.add(row.toString());
			}
		} finally {
			db.close();
		}
		return rows;
	}

	/**
	 * A long press on the list's item at the position, as a finger gives it (its release starts no
	 * activity), then the entry of the menu dialog that it opens.
	 */
	static void menu(AbsListView list, int position, int entry) {
		View item = list.getChildAt(position);
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout(), TimeUnit.MILLISECONDS);
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
		ShadowLooper.idleMainLooper();
	}

	/** The progress dialog of that title was shown, and is closed again. */
	static void assertProgressClosed(String title) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && title.equals("" + shadowOf((AlertDialog) dialog).getTitle())) {
				assertFalse(dialog.isShowing());
				return;
			}
		}
		fail("no progress dialog " + title);
	}

	static void press(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	static File write(File file, byte[] content) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content);
		}
		return file;
	}

	/** A picture of that size, as a camera writes it. */
	static File jpeg(File file, int width, int height) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** A photo taken into the folder, as the camera button hides it; gives the camera file (gone then). */
	static File takePhoto(Activity activity, String folderId, String name, int width, int height) throws IOException {
		File photo = jpeg(new File(AppConfig.cameraPath, name), width, height);
		GalleryLockHelper.moveTakenPhotoToProtected(activity, photo.getPath(), folderId, false, true);
		return photo;
	}
}
