package com.lorrero.gallerylock.pattern;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrero.gallerylock.R;
import com.lorrero.gallerylock.util.PreferenceStore;

import java.util.List;

/**
 * Sets the unlock pattern: it is drawn once (at least four dots) and again to confirm, then stored
 * through PatternLockChecker. Two different drawings start it over.
 */
public class ChooseLockPatternActivity extends Activity implements PatternListener {

	static final int MIN_PATTERN_CELLS = 4;

	LockPatternView patternView;
	TextView headerText;
	List<Integer> firstPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_lock_pattern);
		headerText = (TextView) findViewById(R.id.headerText);
		headerText.setText(R.string.pattern_draw_new);
		patternView = (LockPatternView) findViewById(R.id.lockPattern);
		patternView.setVibrationEnabled(new PreferenceStore(this).isUseVibra());
		patternView.setOnPatternListener(this);
	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternCleared() {
	}

	@Override
	public void onPatternDetected(List<Integer> pattern) {
		if (firstPattern == null) {
			if (pattern.size() < MIN_PATTERN_CELLS) {
				showWrong(R.string.pattern_too_short);
				return;
			}
			firstPattern = pattern;
			patternView.clearPattern();
			headerText.setText(R.string.pattern_draw_confirm);
		} else if (firstPattern.equals(pattern)) {
			try {
				new PatternLockChecker(getContentResolver(), this).saveLockPattern(pattern);
				Toast.makeText(this, R.string.pattern_saved, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, R.string.msg_err_1, Toast.LENGTH_SHORT).show();
			}
			finish();
		} else {
			firstPattern = null;
			showWrong(R.string.pattern_mismatch);
		}
	}

	/** The next touch on the view clears the wrong drawing. */
	private void showWrong(int message) {
		headerText.setText(message);
		patternView.setDisplayMode(PatternDisplayMode.Wrong);
	}
}
