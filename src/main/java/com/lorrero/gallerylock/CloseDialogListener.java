/*
 * Dialog button listener that dismisses the activity's managed dialog 5, whichever button index it
 * receives.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
	final GalleryActivity activity;
	CloseDialogListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(5);
	}
}
