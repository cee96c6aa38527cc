/*
 * Dialog button listener that dismisses the activity's managed dialog 24, whichever button index
 * it receives.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class CancelDialog24Listener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	CancelDialog24Listener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(24);
	}
}
