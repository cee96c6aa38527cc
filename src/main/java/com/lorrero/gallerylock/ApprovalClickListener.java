package com.lorrero.gallerylock;

import android.view.View;

import com.lorrero.gallerylock.util.GalleryLockHelper;

/**
 * Approval button of the info screen: hands the event's carrot count and the user's count to
 * GalleryLockHelper.showCarrotResult, which asks the event server for the approval.
 */
final class ApprovalClickListener implements View.OnClickListener {
	final InfoActivity activity;
	final int cnt;
	final int userCarrotCnt;

	ApprovalClickListener(InfoActivity activity, int cnt, int userCarrotCnt) {
		this.activity = activity;
		this.cnt = cnt;
		this.userCarrotCnt = userCarrotCnt;
	}

	@Override
	public final void onClick(View v) {
		GalleryLockHelper.showCarrotResult(activity, cnt, userCarrotCnt, null, 0);
	}
}
