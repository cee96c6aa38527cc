package com.lorrero.gallerylock;

/**
 * Clears the wrong pattern from the lock screen's pattern view after the delay.
 */
final class PatternClearRunnable implements Runnable {
	final PatternPasswordActivity activity;

	PatternClearRunnable(PatternPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.mLockPatternView.clearPattern();
	}
}
