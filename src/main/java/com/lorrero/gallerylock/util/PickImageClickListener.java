package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

final class PickImageClickListener implements DialogInterface.OnClickListener {
	final Activity activity;

	PickImageClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GalleryLockHelper.sendLockServiceAction(activity, true);

		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("vnd.android.cursor.dir/image");
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 1);
		dialog.dismiss();
	}
}
