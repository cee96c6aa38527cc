/*
 * Resolves the intent's content URI to a file path by querying its _data column. It moves that
 * file into the current folder with moveTakenPhotoToProtected and posts ContentUriImportDone to
 * the UI thread. A query with no rows posts HideCapturedErrorToast instead.
 */
package com.lorrero.gallerylock;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.GalleryLockHelper;
import com.lorrero.gallerylock.util.HideCapturedErrorToast;

final class ContentUriImportTask implements Runnable {
	final GalleryActivity activity;
	final Intent intent;

	ContentUriImportTask(GalleryActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public final void run() {
		Uri uri = intent.getData();
		String[] projection = new String[1];
		projection[0] = "_data";
		Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
		// getColumnIndexOrThrow throws IllegalArgumentException when the result has no _data
		// column, so that case ends the task with an exception rather than with the error toast.
		int columnIndex = cursor.getColumnIndexOrThrow("_data");
		// Only the first row is read; with no row there is no file to hide.
		if (!cursor.moveToFirst()) {
			activity.runOnUiThread(new HideCapturedErrorToast(activity));
			return;
		}
		String path = cursor.getString(columnIndex);
		AppLog.error(this, "=======>" + path);
		GalleryLockHelper.moveTakenPhotoToProtected(this.activity, path, activity.folderId, true,
				false);
		activity.runOnUiThread(new ContentUriImportDone(this));
	}
}
