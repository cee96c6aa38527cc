package com.lorrero.gallerylock;

import android.os.Bundle;
import android.view.View;

import com.lorrero.gallerylock.util.GalleryLockHelper;

/**
 * The pattern screen's input_change button: opens the PIN screen with the same extras and closes
 * the pattern screen.
 */
final class PatternFallbackClickListener implements View.OnClickListener {
	final PatternPasswordActivity activity;
	final Bundle extras;

	PatternFallbackClickListener(PatternPasswordActivity activity, Bundle extras) {
		this.activity = activity;
		this.extras = extras;
	}

	@Override
	public final void onClick(View view) {
		Bundle bundle = extras == null ? new Bundle() : extras;
		GalleryLockHelper.openPasswordActivity(activity, bundle.getString("package_name"), bundle.getString("action"));
		activity.finish();
	}
}
