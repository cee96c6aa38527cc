/*
 * Button listener for a dialog that records, through the folder activity's preferences, that the
 * import prompt has been shown, whichever button was pressed.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {

	final FolderActivity activity;
	
	DialogConfirmListener(FolderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.activity.appPreferences.markImportShown();
	}

}
