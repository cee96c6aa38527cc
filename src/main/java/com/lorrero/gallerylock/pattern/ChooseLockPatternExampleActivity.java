package com.lorrero.gallerylock.pattern;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrero.gallerylock.R;

/**
 * First screen of setting the pattern (Settings, "pattern"): says how a pattern is drawn; OK
 * goes on to ChooseLockPatternActivity, cancel closes.
 */
public class ChooseLockPatternExampleActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_lock_pattern_example);
		findViewById(R.id.btn_pattern_next).setOnClickListener(this);
		findViewById(R.id.btn_pattern_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_pattern_next) {
			startActivity(new Intent(this, ChooseLockPatternActivity.class));
		}
		finish();
	}
}
