package com.lorrero.gallerylock;

import android.view.View;

import com.lorrero.gallerylock.util.GalleryLockHelper;

/**
 * Buy button of the info screen (free GOOGLE build): opens the market page of the paid app.
 */
final class BuyAppClickListener implements View.OnClickListener {
	final InfoActivity activity;

	BuyAppClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		GalleryLockHelper.openMarketForLock(activity);
	}
}
