package com.lorrero.gallerylock.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorrero.gallerylock.model.FolderInfo;

/**
 * The folder table, beside GalleryDao's gallery table in the same database. The columns are those
 * of the older app's folder provider (_id, FOLDER_NAME, FOLDER_STYLE_TYPE) and the sort number.
 */
public final class FolderDatabase {
	public static final String TABLE_NAME = "folder";
	public static final String ID = "_id";
	public static final String FOLDER_NAME = "FOLDER_NAME";
	public static final String FOLDER_STYLE_TYPE = "FOLDER_STYLE_TYPE";
	public static final String FOLDER_NUMBER = "FOLDER_NUMBER";

	private GalleryOpenHelper databaseHelper;
	private SQLiteDatabase database;
	private final Context context;

	public FolderDatabase(Context context) {
		this.context = context;
	}

	public final void open() {
		this.databaseHelper = new GalleryOpenHelper(this.context);
		this.database = this.databaseHelper.getWritableDatabase();
	}

	public final void close() {
		this.database.close();
	}

	/** Stores the folder; a folder that has an id keeps it. Returns the folder's id. */
	public final long insert(FolderInfo folder) {
		ContentValues values = values(folder);
		if (folder.getId() != null) {
			values.put(ID, folder.getId());
		}
		return this.database.insert(TABLE_NAME, null, values);
	}

	public final long insertFolder(FolderInfo folder) {
		return insert(folder);
	}

	public final void update(FolderInfo folder) {
		this.database.update(TABLE_NAME, values(folder), ID + "=?", new String[] {folder.getId()});
	}

	public final void updateFolderStyle(String folderId, String styleType) {
		ContentValues values = new ContentValues();
		values.put(FOLDER_STYLE_TYPE, Integer.parseInt(styleType));
		this.database.update(TABLE_NAME, values, ID + "=?", new String[] {folderId});
	}

	public final boolean deleteByFolderId(String folderId) {
		return (this.database.delete(TABLE_NAME, ID + "=?", new String[] {folderId}) > 0);
	}

	public final boolean deleteByFolder(String folderId) {
		return deleteByFolderId(folderId);
	}

	public final Cursor queryAllFolders() {
		return database.query(TABLE_NAME, new String[] {ID, FOLDER_NAME, FOLDER_STYLE_TYPE, FOLDER_NUMBER},
				null, null, null, null, FOLDER_NUMBER + ", " + ID);
	}

	private static ContentValues values(FolderInfo folder) {
		ContentValues values = new ContentValues();
		values.put(FOLDER_NAME, folder.getName());
		values.put(FOLDER_STYLE_TYPE, folder.getStyleType());
		values.put(FOLDER_NUMBER, folder.getNumber());
		return values;
	}
}
