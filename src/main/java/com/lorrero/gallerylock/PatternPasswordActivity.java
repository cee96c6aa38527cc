/*
 * Shows a pattern lock screen and lets the user pass only through the pattern or the fallback
 * buttons. onCreate applies the stored path-visibility and vibration preferences to the
 * LockPatternView, attaches the listener, wires the fallback and password-recovery buttons, and
 * loads the chosen background. applyState, scheduleClearPattern, startLockout and exitActivity are
 * package-visible, and the static helpers expose state to the lockout timer, so helper objects
 * built with this activity can drive the screen. The wrong-attempt count survives recreation
 * through the saved-instance bundle. A gallery wallpaper drawable is handed across configuration
 * changes by onRetainNonConfigurationInstance instead of being decoded again.
 */
package com.lorrero.gallerylock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorrero.gallerylock.pattern.LinearLayoutWithDefaultTouchRecepient;
import com.lorrero.gallerylock.pattern.LockPatternView;
import com.lorrero.gallerylock.pattern.PatternDisplayMode;
import com.lorrero.gallerylock.pattern.PatternListener;
import com.lorrero.gallerylock.pattern.PatternLockChecker;
import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.PreferenceStore;
import com.lorrero.gallerylock.util.DialogFactory;
import com.lorrero.gallerylock.util.GalleryLockHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

public class PatternPasswordActivity extends BaseActivity {
	
    public static final String EXTRA_HEADER =
        "com.android.settings.ConfirmLockPattern.header";
    public static final String EXTRA_FOOTER =
        "com.android.settings.ConfirmLockPattern.footer";
    public static final String EXTRA_HEADER_WRONG =
        "com.android.settings.ConfirmLockPattern.header_wrong";
    public static final String EXTRA_FOOTER_WRONG =
        "com.android.settings.ConfirmLockPattern.footer_wrong";

    /**
     * Bundle key under which onSaveInstanceState stores the wrong-attempt count and onCreate reads
     * it back when the activity is recreated.
     */
    private static final String KEY_NUM_WRONG_ATTEMPTS = "num_wrong_attempts";

    private PreferenceStore settings;
    
    // how long we wait to clear a wrong pattern
    private static final int ATTEMPT_DELAY_MS = 2000;

    LockPatternView mLockPatternView;
    PatternLockChecker patternChecker;
    /**
     * Survives recreation through KEY_NUM_WRONG_ATTEMPTS; the static setter lets the lockout timer
     * reset it without an instance method.
     */
    int mNumWrongConfirmAttempts;
    private CountDownTimer mCountdownTimer;
    private Handler mHandler = new Handler();
    private Handler delayHandler = new Handler();
    private Vibrator mVibrator;

    // caller-supplied text for various prompts
    private CharSequence mHeaderText;
    private CharSequence mHeaderWrongText;
    private CharSequence mFooterWrongText;

    /**
     * A single shared instance, so scheduleClearPattern can cancel a pending clear with
     * removeCallbacks before posting it again.
     */
    Runnable mClearPatternRunnable = new PatternClearRunnable(this);
    
    /**
     * Background chosen in onCreate; passed to the next instance on a configuration change and
     * dropped in onDestroy.
     */
    private Drawable wallpaper;

	/**
	 * Listener attached to the lock pattern view.
	 */
	private PatternListener patternListener = new PatternCallbackListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		settings = new PreferenceStore(this);
		patternChecker = new PatternLockChecker(getContentResolver(),this);
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// requestWindowFeature must run before setContentView, and the views looked up below exist
		// only after setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pattern_password);
		initLayout();
		
		mLockPatternView = (LockPatternView) findViewById(R.id.lockPattern);
        LinearLayoutWithDefaultTouchRecepient topLayout = (LinearLayoutWithDefaultTouchRecepient)
        findViewById(R.id.topLayout);
        topLayout.setDefaultTouchRecepient(mLockPatternView);
        
        Intent intent = getIntent();
        if (intent != null) {
            mHeaderText = intent.getCharSequenceExtra(EXTRA_HEADER);
        }
        
        // The drawn path is hidden unless the stored preference asks for it.
        if(!settings.isUseDrawPath()){
        	mLockPatternView.setPathHidden(true);
        }
        mLockPatternView.setVibrationEnabled(settings.isUseVibra());
        mLockPatternView.setOnPatternListener(patternListener);
        
        // Input is enabled before any saved attempt count is restored, so a recreated screen
        // starts unlockable.
        applyState(PatternState.NeedToUnlock);
        
        // A recreated activity only restores its wrong-attempt count; only a fresh launch checks
        // whether a pattern exists at all.
        if (savedInstanceState != null) {
            mNumWrongConfirmAttempts = savedInstanceState
                    .getInt(KEY_NUM_WRONG_ATTEMPTS);
        } else {
            // on first launch, if no lock pattern is set, then finish with
            // success (don't want user to get stuck confirming something that
            // doesn't exist).
            if (!patternChecker.isPatternSet()) {
            	setResult(RESULT_OK);
                finish();
            }
        }
        
    	Bundle extras = getIntent().getExtras();
		Button mFallback = (Button) findViewById(R.id.input_change);
		mFallback.setOnClickListener(new PatternFallbackClickListener(this,extras));
		
		final Button buttonFind = (Button)findViewById(R.id.password_find);
		buttonFind.setOnClickListener(new PatternDialogClickListener(this));
		
		
        // Mode 1 uses the system wallpaper at alpha 130 of 255, about half opaque; mode 2 loads
        // the image file whose path SettingsActivity stores. Any other mode leaves wallpaper null,
        // and the layout then gets no background.
        if(settings.getChooseWallpaper() == 1){
        	wallpaper = getWallpaper();
            wallpaper.setAlpha(130);
        }else if(settings.getChooseWallpaper() == 2){
        	String wallpaperPath =  settings.getGalleryWallpaper();
        	if(!"".equals(wallpaperPath)){
        		try {
        			// After a rotation, the drawable comes from the map built in
        			// onRetainNonConfigurationInstance, so the file is not read again.
        			HashMap retainData = (HashMap) getLastNonConfigurationInstance();
        			if(retainData != null && retainData.get("wallpaper") != null){
        				wallpaper = (Drawable)retainData.get("wallpaper");
        			}else{
            			// Any exception while reading is swallowed, leaving wallpaper null so the
            			// layout below gets no background.
            			InputStream fis = new FileInputStream(new File(wallpaperPath));
            			wallpaper = Drawable.createFromStream(fis, null);	
            			fis.close();
        			}
        		} catch (Exception e) {}
        	}
        }

        LinearLayout backgroundLayout = (LinearLayout) findViewById(R.id.topLayout);
    	backgroundLayout.setBackgroundDrawable(wallpaper);
        GalleryLockHelper.sendLockServiceAction(this, true);
		if(settings.isUseFakePopup()){
			showFakePopup();
		}
		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only ids 1 and 3 produce a dialog; any other id returns null.
		Dialog dialog = null;

		switch (id) {
			case 1:
			case 3:
				dialog = DialogFactory.createPasswordDialog(id,this, this);
				break;
		}
		return dialog;
	}

    /**
     * Sets the internal state of this activity.
     */
    void applyState(PatternState state) {
        // NeedToUnlockWrong shows the current pattern in the Wrong display mode but keeps input
        // open. LockedOut clears the pattern and disables the view until another state enables it
        // again.
        switch (state) {
            case NeedToUnlock:
                mLockPatternView.setEnabled(true);
                mLockPatternView.enableInput();
                break;

            case NeedToUnlockWrong:
                mLockPatternView.setDisplayMode(PatternDisplayMode.Wrong);
                mLockPatternView.setEnabled(true);
                mLockPatternView.enableInput();
                break;

            case LockedOut:
                mLockPatternView.clearPattern();
                mLockPatternView.setEnabled(false);
                break;
        }
    }
	
    /**
     * Schedule clearing of lock pattern view after a fixed delay.
     */
    void scheduleClearPattern() {
        // Removing first keeps at most one clear pending, so each new wrong attempt restarts the
        // full 2000 ms wait instead of stacking clears.
        mLockPatternView.removeCallbacks(mClearPatternRunnable);
        mLockPatternView.postDelayed(mClearPatternRunnable, ATTEMPT_DELAY_MS);
    }
	
    /**
     * Start the countdown timer to indicate that the user is locked out for
     * this countdown period.
     */
    void startLockout(long deadlineElapsed) {
        applyState(PatternState.LockedOut);
        
        final long nowElapsed = SystemClock.elapsedRealtime();
        // Remaining time until the elapsed-realtime deadline, which wall-clock changes cannot
        // shift. For example, a deadline 30000 ms ahead gives a 30 s countdown ticking every 1000
        // ms.
        final long countdownMillis = deadlineElapsed - nowElapsed;
        
        mCountdownTimer = new LockoutTimer(this, countdownMillis, 1000);
        mCountdownTimer.start();
    }

    void exitActivity(){
        finish();
    }
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
        // The timer exists only after a lockout has started; onResume does not restart a timer
        // cancelled here.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			wallpaper = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppLog.debug(this, "onDestroy()");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the user to the home screen and closes the lock instead of returning to the
		// protected screen. Every other key is consumed as well, since both paths return true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GalleryLockHelper.goHome(this);
			finish();
			return true;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
        	patternChecker.refresh();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
        AppLog.debug(this, "onRetainNonConfigurationInstance");
		// The key "wallpaper" must match the one onCreate reads from
		// getLastNonConfigurationInstance.
		HashMap obj = new HashMap();
		obj.put("wallpaper", wallpaper);
		return obj;
	}
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save the number of wrong attempts
        outState.putInt(KEY_NUM_WRONG_ATTEMPTS, mNumWrongConfirmAttempts);
    }

    // LockoutTimer's calls at the end of a lockout
    static void setNumWrongAttempts(PatternPasswordActivity activity, int numWrongAttempts) {
        activity.mNumWrongConfirmAttempts = numWrongAttempts;
    }

    /**
     * Static bridge to the package-private instance method, used in the same way as
     * setNumWrongAttempts.
     */
    static void applyState(PatternPasswordActivity activity, PatternState state) {
        activity.applyState(state);
    }
	
}
