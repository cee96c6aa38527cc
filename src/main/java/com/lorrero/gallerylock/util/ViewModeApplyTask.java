/*
 * Walks a list of FolderInfo items and loads each one's thumbnail in the style named by mode.
 */
package com.lorrero.gallerylock.util;

import android.app.Activity;

import com.lorrero.gallerylock.model.FolderInfo;

import java.util.Iterator;
import java.util.List;

final class ViewModeApplyTask implements Runnable {
	final List items;
	final String mode;
	final Activity activity;

	ViewModeApplyTask(List items, String mode, Activity activity) {
		this.items = items;
		this.mode = mode;
		this.activity = activity;
	}

	public final void run() {
		Iterator i = items.iterator();
		
		// Only "grid" and "focus" do anything; any other mode leaves every item untouched. Each
		// element must be a FolderInfo, or the cast throws.
		while(i.hasNext()) {
			FolderInfo folderInfo = (FolderInfo)i.next();
			if("grid".equals(mode)) {
				ThumbnailHelper.loadGridThumbnail(this.activity, folderInfo);
			} else if("focus".equals(mode)) {
				ThumbnailHelper.loadFolderThumbnail(activity, folderInfo);
			}
		}
	}
}
