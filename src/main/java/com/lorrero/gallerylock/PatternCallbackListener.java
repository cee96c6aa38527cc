package com.lorrero.gallerylock;

import android.os.SystemClock;

import com.lorrero.gallerylock.pattern.PatternListener;
import com.lorrero.gallerylock.util.GalleryLockHelper;

import java.util.List;

/**
 * Checks the pattern drawn on the lock screen: the stored one opens the folders; a wrong one is
 * shown as wrong and cleared after a delay, and the fifth wrong one in a row locks the input for
 * 30 seconds.
 */
final class PatternCallbackListener implements PatternListener {

	static final int MAX_WRONG_ATTEMPTS = 5;
	static final long LOCKOUT_MILLIS = 30000L;

	final PatternPasswordActivity activity;

	PatternCallbackListener(PatternPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPatternStart() {
		activity.mLockPatternView.removeCallbacks(activity.mClearPatternRunnable);
	}

	@Override
	public final void onPatternCleared() {
		activity.mLockPatternView.removeCallbacks(activity.mClearPatternRunnable);
	}

	@Override
	public final void onPatternDetected(List<Integer> pattern) {
		if (activity.patternChecker.checkPattern(pattern)) {
			GalleryLockHelper.openFolderActivity(activity);
			activity.exitActivity();
		} else if (++activity.mNumWrongConfirmAttempts >= MAX_WRONG_ATTEMPTS) {
			activity.startLockout(SystemClock.elapsedRealtime() + LOCKOUT_MILLIS);
		} else {
			activity.applyState(PatternState.NeedToUnlockWrong);
			activity.scheduleClearPattern();
		}
	}
}
