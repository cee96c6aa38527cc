/*
 * Dialog button listener that dismisses the activity's managed dialog 70, whichever button index
 * it receives.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class CancelDialog70Listener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;

	CancelDialog70Listener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(70);
	}
}
