package com.lorrero.gallerylock.util;

import android.os.Handler;

import com.lorrero.gallerylock.FolderActivity;
import com.lorrero.gallerylock.model.MediaItem;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Makes the thumbnails of every hidden item anew from its file in the vault (after an upgrade from
 * a build whose thumbnails are out of date). The handler gets what=0 with the number of items, then
 * what=1 with the count done so far.
 */
final class ThumbnailRebuildTask implements Runnable {
	final FolderActivity activity;
	final Handler handler;

	ThumbnailRebuildTask(FolderActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		ArrayList items = GalleryLockHelper.loadAllMediaFiles(activity);
		handler.sendMessage(handler.obtainMessage(0, items.size()));
		if (items.size() == 0) {
			handler.sendMessage(handler.obtainMessage(1, 0));
		}

		for (int i = 0; i < items.size(); i++) {
			MediaItem item = (MediaItem) items.get(i);
			String path = AppConfig.protectedPath + "/" + item.getFileName();
			try {
				if (item.getMediaType() == 2) {
					ThumbnailHelper.saveVideoToThumbnail(activity, path, item.getFileName());
				} else {
					ThumbnailHelper.saveImageThumbnails(activity, path, item.getFileName());
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			handler.sendMessage(handler.obtainMessage(1, i + 1));
		}
	}
}
