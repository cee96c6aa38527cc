package com.lorrero.gallerylock.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database: the gallery table (GalleryDao) and the folder table (FolderDatabase).
 */
public class GalleryOpenHelper extends SQLiteOpenHelper {
	static final String DATABASE_NAME = "gallerylock.db";
	static final int DATABASE_VERSION = 1;

	public GalleryOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + GalleryDao.TABLE_NAME + " ("
				+ GalleryDao.ID + " integer primary key autoincrement, "
				+ GalleryDao.MEDIA_NAME + " text, "
				+ GalleryDao.FILE_NAME + " text, "
				+ GalleryDao.ORG_FILE_PATH + " text, "
				+ GalleryDao.ORG_MIME_TYPE + " text, "
				+ GalleryDao.ORG_DATE_TAKEN + " text, "
				+ GalleryDao.MEDIA_TYPE + " integer, "
				+ GalleryDao.FOLDER_ID + " text, "
				+ GalleryDao.TMP_1 + " text, "
				+ GalleryDao.TMP_2 + " text, "
				+ GalleryDao.CREATE_DATE + " text, "
				+ GalleryDao.TITLE + " text, "
				+ GalleryDao.DESC + " text, "
				+ GalleryDao.SIZE + " integer, "
				+ GalleryDao.PICASA_ID + " text, "
				+ GalleryDao.LATITUDE + " text, "
				+ GalleryDao.LONGITUDE + " text)");
		db.execSQL("create table " + FolderDatabase.TABLE_NAME + " ("
				+ FolderDatabase.ID + " integer primary key autoincrement, "
				+ FolderDatabase.FOLDER_NAME + " text, "
				+ FolderDatabase.FOLDER_STYLE_TYPE + " integer, "
				+ FolderDatabase.FOLDER_NUMBER + " integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
