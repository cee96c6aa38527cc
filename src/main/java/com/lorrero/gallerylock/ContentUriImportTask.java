package com.lorrero.gallerylock;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.GalleryLockHelper;
import com.lorrero.gallerylock.util.HideCapturedErrorToast;

/**
 * Resolves a content URI to a file path through the _data column, then imports that file.
 */
final class ContentUriImportTask implements Runnable {
	final GalleryActivity activity;
	final Intent intent;

	ContentUriImportTask(GalleryActivity paramGalleryActivity, Intent paramIntent) {
		activity = paramGalleryActivity;
		intent = paramIntent;
	}

	@Override
	public final void run() {
		Uri localUri = intent.getData();
		String[] arrayOfString = new String[1];
		arrayOfString[0] = "_data";
		Cursor localCursor = activity.managedQuery(localUri, arrayOfString, null, null, null);
		// Throws if the provider has no _data column.
		int columnIndex = localCursor.getColumnIndexOrThrow("_data");
		// Only the first row is read; with no row there is no file to hide.
		if (!localCursor.moveToFirst()) {
			activity.runOnUiThread(new HideCapturedErrorToast(activity));
			return;
		}
		String path = localCursor.getString(columnIndex);
		AppLog.error(this, "=======>" + path);
		GalleryLockHelper.moveTakenPhotoToProtected(this.activity, path, activity.folderId, true,
				false);
		activity.runOnUiThread(new ContentUriImportDone(this));
	}
}
