package com.lorrero.gallerylock.util;

import android.database.Cursor;

import com.lorrero.gallerylock.model.FolderInfo;
import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.provider.FolderDatabase;
import com.lorrero.gallerylock.provider.GalleryDao;

import java.util.ArrayList;

/**
 * Turns the rows of a GalleryDao or FolderDatabase query into model objects, and closes the cursor.
 */
public final class CursorConverter {

	public static ArrayList toMediaItems(Cursor cursor) {
		ArrayList<MediaItem> list = new ArrayList<MediaItem>();
		try {
			while (cursor.moveToNext()) {
				MediaItem item = new MediaItem();
				item.setRecordId(cursor.getInt(cursor.getColumnIndex(GalleryDao.ID)));
				item.setCaption(cursor.getString(cursor.getColumnIndex(GalleryDao.MEDIA_NAME)));
				item.setFileName(cursor.getString(cursor.getColumnIndex(GalleryDao.FILE_NAME)));
				item.setFilePath(cursor.getString(cursor.getColumnIndex(GalleryDao.ORG_FILE_PATH)));
				item.setMimeType(cursor.getString(cursor.getColumnIndex(GalleryDao.ORG_MIME_TYPE)));
				item.setDateTaken(cursor.getString(cursor.getColumnIndex(GalleryDao.ORG_DATE_TAKEN)));
				item.setMediaType(cursor.getInt(cursor.getColumnIndex(GalleryDao.MEDIA_TYPE)));
				item.setCategory(cursor.getString(cursor.getColumnIndex(GalleryDao.TMP_1)));
				item.setFolderId(cursor.getString(cursor.getColumnIndex(GalleryDao.FOLDER_ID)));
				item.setTitle(cursor.getString(cursor.getColumnIndex(GalleryDao.TITLE)));
				item.setDescription(cursor.getString(cursor.getColumnIndex(GalleryDao.DESC)));
				item.setSize(cursor.getLong(cursor.getColumnIndex(GalleryDao.SIZE)));
				item.setLatitude(cursor.getString(cursor.getColumnIndex(GalleryDao.LATITUDE)));
				item.setLongitude(cursor.getString(cursor.getColumnIndex(GalleryDao.LONGITUDE)));
				list.add(item);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public static ArrayList toFolderInfos(Cursor cursor) {
		ArrayList<FolderInfo> list = new ArrayList<FolderInfo>();
		try {
			while (cursor.moveToNext()) {
				FolderInfo folder = new FolderInfo();
				folder.setFolderId(cursor.getString(cursor.getColumnIndex(FolderDatabase.ID)));
				folder.setName(cursor.getString(cursor.getColumnIndex(FolderDatabase.FOLDER_NAME)));
				folder.setStyleType(cursor.getInt(cursor.getColumnIndex(FolderDatabase.FOLDER_STYLE_TYPE)));
				folder.setNumber(cursor.getInt(cursor.getColumnIndex(FolderDatabase.FOLDER_NUMBER)));
				list.add(folder);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
