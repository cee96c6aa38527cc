package com.lorrero.gallerylock.pattern;

import android.content.ContentResolver;
import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The stored unlock pattern. It lives in the app's file perfect_applock_gesture.key (deleted by
 * PreferenceStore.resetPassword) as the digits of its cells, e.g. "0125" for the top row and then
 * the middle cell and the one right of it.
 */
public class PatternLockChecker {

	static final String PATTERN_FILE = "perfect_applock_gesture.key";

	private final Context context;
	private String savedPattern = "";

	public PatternLockChecker(ContentResolver contentResolver, Context context) {
		this.context = context;
		refresh();
	}

	/** Reads the stored pattern again; none is stored when the file is missing. */
	public void refresh() {
		savedPattern = "";
		try {
			FileInputStream in = context.openFileInput(PATTERN_FILE);
			byte[] data = new byte[in.available()];
			in.read(data);
			in.close();
			savedPattern = new String(data, "US-ASCII");
		} catch (Exception e) {
			// no pattern stored
		}
	}

	public boolean isPatternSet() {
		return savedPattern.length() > 0;
	}

	public boolean checkPattern(List<Integer> pattern) {
		return isPatternSet() && savedPattern.equals(patternToString(pattern));
	}

	public void saveLockPattern(List<Integer> pattern) throws Exception {
		FileOutputStream out = context.openFileOutput(PATTERN_FILE, Context.MODE_PRIVATE);
		out.write(patternToString(pattern).getBytes("US-ASCII"));
		out.close();
		refresh();
	}

	static String patternToString(List<Integer> pattern) {
		StringBuilder digits = new StringBuilder();
		for (Integer cell : pattern) {
			digits.append(cell);
		}
		return digits.toString();
	}
}
