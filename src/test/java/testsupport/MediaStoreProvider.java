package testsupport;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;

/**
 * Test support: the device's media store (authority "media"), which Robolectric does not have. It
 * keeps the rows of content://media/external/{images,video}/{media,thumbnails}[/id] in a SQLite
 * table per kind, with the columns that the app reads and writes.
 */
public final class MediaStoreProvider extends ContentProvider {

	private static final String[] TABLES = { "images_media", "video_media", "images_thumbnails",
			"video_thumbnails" };
	private SQLiteDatabase db;

	/** Registers a new, empty media store for this test. */
	public static MediaStoreProvider install() {
		return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		for (String table : TABLES) {
			db.execSQL("create table " + table + " (_id integer primary key autoincrement, _data text,"
					+ " mime_type text, datetaken text, title text, description text, _size integer,"
					+ " latitude text, longitude text, picasa_id text, image_id integer, video_id integer,"
					+ " kind integer)");
		}
		return true;
	}

	private static String table(Uri uri) {
		List<String> path = uri.getPathSegments();
		return path.get(1) + "_" + path.get(2);
	}

	private static String where(Uri uri, String selection) {
		List<String> path = uri.getPathSegments();
		if (path.size() < 4) {
			return selection;
		}
		String byId = "_id=" + Long.parseLong(path.get(3));
		return TextUtils.isEmpty(selection) ? byId : byId + " and (" + selection + ")";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return db.query(table(uri), projection, where(uri, selection), args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), where(uri, selection), args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, where(uri, selection), args);
	}

	/** MediaStore.scanFile: the row of a file (made for a camera's output file), as a content URI. */
	@Override
	public Bundle call(String method, String path, Bundle extras) {
		Uri table = path.endsWith(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentValues row = new ContentValues();
		row.put(MediaStore.MediaColumns.DATA, path);
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, insert(table, row));
		return out;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/** A file as the media store of a device lists it: its row in the images or videos table. */
	public Uri add(File file, String mimeType) {
		ContentValues row = new ContentValues();
		row.put(MediaStore.MediaColumns.DATA, file.getPath());
		row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
		row.put(MediaStore.MediaColumns.TITLE, file.getName());
		row.put(MediaStore.MediaColumns.SIZE, file.length());
		row.put("datetaken", "1300000000000");
		return insert(mimeType.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				: MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
	}

	/** The rows of a table, e.g. count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", path). */
	public int count(Uri uri, String selection, String... args) {
		Cursor cursor = query(uri, null, selection, args, null);
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}
}
