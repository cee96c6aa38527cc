package com.lorrero.gallerylock;

import android.content.DialogInterface;
import android.view.View;

import com.lorrero.gallerylock.util.GalleryLockHelper;

/**
 * The fake popup's OK: a click leaves for the home screen as if the app had stopped; a long press
 * closes the popup and shows the lock screen under it.
 */
final class FakePopupListener implements DialogInterface.OnClickListener, View.OnLongClickListener {
	final BaseActivity activity;

	FakePopupListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GalleryLockHelper.goHome(activity);
		activity.finish();
	}

	@Override
	public final boolean onLongClick(View view) {
		activity.fakePopup.dismiss();
		return true;
	}
}
