/*
 * Dialog button listener that dismisses the activity's managed dialog 71, whichever button index
 * it receives.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class CancelDialog71Listener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;
	CancelDialog71Listener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(71);
	}
}
