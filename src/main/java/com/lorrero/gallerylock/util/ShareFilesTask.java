package com.lorrero.gallerylock.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.lorrero.gallerylock.R;
import com.lorrero.gallerylock.model.MediaItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shares the selected items as shareMediaItem shares one: each is copied under its original name
 * into the temp folder, then all go out in one ACTION_SEND_MULTIPLE. The handler gets what=0 with
 * the number of items, then what=1 with the count copied so far.
 */
final class ShareFilesTask implements Runnable {
	final HashMap<String, MediaItem> items;
	final Context context;
	final Handler handler;

	ShareFilesTask(HashMap<String, MediaItem> items, Context context, Handler handler) {
		this.items = items;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.sendMessage(handler.obtainMessage(0, items.size()));

		ArrayList<Uri> uris = new ArrayList<Uri>();
		int count = 0;
		for (MediaItem item : items.values()) {
			String copy = AppConfig.tempPath + "/" + item.getDisplayName();
			try {
				GalleryLockHelper.copyFile(context, AppConfig.protectedPath + "/" + item.getFileName(), copy);
				uris.add(Uri.fromFile(new File(copy)));
			} catch (IOException e) {
				e.printStackTrace();
			}
			handler.sendMessage(handler.obtainMessage(1, ++count));
		}

		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent.setType("*/*");
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		Intent chooser = Intent.createChooser(intent, context.getResources().getString(R.string.menu_share));
		chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
