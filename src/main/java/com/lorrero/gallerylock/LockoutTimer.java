package com.lorrero.gallerylock;

import android.os.CountDownTimer;

/**
 * Counts down a lockout on the given activity and returns it to the NeedToUnlock state when the
 * time runs out.
 */
final class LockoutTimer extends CountDownTimer {

    /**
     * Held for the timer's whole life, so the activity stays reachable until the timer finishes or
     * is cancelled.
     */
    final PatternPasswordActivity activity;

    // The tick interval is always one second; the last argument is not used.
    LockoutTimer(PatternPasswordActivity activity, long startMillis,
            long intervalMillis) {
        super(startMillis, 1000L);
        this.activity = activity;
    }

    /**
     * Runs once, when startMillis has elapsed. It does not run if the timer is cancelled first.
     */
    @Override
    public final void onFinish() {
        // Passes 0 before switching state, so the activity sees that value before the NeedToUnlock
        // state is applied.
        PatternPasswordActivity.setNumWrongAttempts(activity, 0);
        PatternPasswordActivity.applyState(activity, PatternState.NeedToUnlock);
    }

    /**
     * Left empty on purpose, so the one-second ticks have no visible effect.
     */
    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
