package com.lorrero.gallerylock.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorrero.gallerylock.model.MediaItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class GalleryDao {
	public static final String TABLE_NAME = "gallery";
	public static final String ID = "_id";		
	public static final String MEDIA_NAME = "MEDIA_NAME";		
	public static final String FILE_NAME = "FILE_NAME";		
	public static final String ORG_FILE_PATH = "ORG_FILE_PATH";		
	public static final String ORG_MIME_TYPE = "ORG_MIME_TYPE";		
	public static final String ORG_DATE_TAKEN = "ORG_DATE_TAKEN";		
	public static final String MEDIA_TYPE = "MEDIA_TYPE";		// 1:image, 2:video
	public static final String FOLDER_ID = "FOLDER_ID";
	public static final String TMP_1 = "TMP_1";
	public static final String TMP_2 = "TMP_2";
	public static final String CREATE_DATE = "CREATE_DATE";

	public static final String TITLE="TITLE";
	public static final String DESC="DESC";
	public static final String SIZE="SIZE";
	public static final String PICASA_ID="PICASA_ID";
	public static final String LATITUDE="LATITUDE";
	public static final String LONGITUDE="LONGITUDE";

	private GalleryOpenHelper databaseHelper;
	private SQLiteDatabase database;
	private final Context context;

	public GalleryDao(Context context) {
		this.context = context;
	}

	private Cursor queryLatestInFolder(String folderId)
	{
		String sql = 
				 "select "+FILE_NAME+" "
				+" from "+GalleryDao.TABLE_NAME+" where "
				+FOLDER_ID+" = ? order by "+ID+" desc limit 1";
		return this.database.rawQuery(sql, new String[] {String.valueOf(folderId)});
	}

	private String sortOrderFor(String sortId)
	{
		String sortOrder = "";
		
		if ("SORT_ID".equals(sortId)) {
			sortOrder = ID + " desc";
		} else if ("SORT_DATE".equals(sortId)){
			sortOrder = ORG_DATE_TAKEN + " desc";
		} else if ("SORT_FILENAME".equals(sortId)){
			sortOrder = FILE_NAME + " asc";
		} else if ("SORT_SIZE".equals(sortId)){
			sortOrder = SIZE + " desc";
		}
		return sortOrder;
	}

	private String mediaTypeFilterFor(String filterBy)
	{
		String mediaType = "";
		
		if ("FILTER_IMAGE_ONLY".equals(filterBy)) {
			mediaType = " AND "+MEDIA_TYPE+"=1";
		} else if ("FILTER_VIDEO_ONLY".equals(filterBy)) {
			mediaType = " AND "+MEDIA_TYPE+"=2";
		}
		return mediaType;
	}

	public final long insertItem(MediaItem gallery)
    {
		ContentValues values = new ContentValues();
		values.put(MEDIA_NAME, gallery.getMediaName());
		values.put(FILE_NAME, gallery.getFileName());
		values.put(ORG_FILE_PATH, gallery.getOrgFilePath());
		values.put(ORG_MIME_TYPE, gallery.getOrgMimeType());
		values.put(ORG_DATE_TAKEN, gallery.getOrgDateTaken());
		values.put(MEDIA_TYPE, gallery.getMediaType());
		values.put(FOLDER_ID, gallery.getFolderId());
		values.put(TMP_1, gallery.getTmp1());
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = sdf.format(new Date());
		values.put(CREATE_DATE,currentDate);
		
		values.put(TITLE, gallery.getTitle());
		values.put(DESC, gallery.getDesc());
		values.put(SIZE, gallery.getSize());
		values.put(PICASA_ID, gallery.getPicasaId());
		values.put(LATITUDE, gallery.getLatitude());
		values.put(LONGITUDE, gallery.getLongitude());
		
		return this.database.insert(TABLE_NAME, null, values);
	}

	public final void open()
    {
		this.databaseHelper = new GalleryOpenHelper(this.context);
		this.database = this.databaseHelper.getWritableDatabase();
	}

	public final void updateFolderId(String gallery_id,String folder_id)
    {
		ContentValues values = new ContentValues();
		values.put(FOLDER_ID, folder_id);
		this.database.update(TABLE_NAME, values, ID+"=?", new String[] {String.valueOf(gallery_id)});
	}

	public final void updateFileName(String gallery_id,String file_name,String org_file_path)
    {
		ContentValues values = new ContentValues();
		values.put(FILE_NAME, file_name);
		values.put(ORG_FILE_PATH, org_file_path);
		this.database.update(TABLE_NAME, values, ID+"=?", new String[] {String.valueOf(gallery_id)});		
	}

	public final boolean deleteById(long rowIndex)
    {
		return (this.database.delete(TABLE_NAME, ID+"=" + rowIndex, null) > 0);
	}

	public final boolean deleteByFolder(String folderId)
    {
		return (this.database.delete(TABLE_NAME, FOLDER_ID+"=?", new String[] {String.valueOf(folderId)}) > 0);
	}

	public final Cursor queryByFolder(String folderId)
    {
		return database.query(
				TABLE_NAME, 
				new String[] {ID,MEDIA_NAME,FILE_NAME,ORG_FILE_PATH,ORG_MIME_TYPE,ORG_DATE_TAKEN,MEDIA_TYPE,TMP_1,TMP_2,FOLDER_ID,CREATE_DATE,TITLE,DESC,SIZE,LATITUDE,LONGITUDE},
				FOLDER_ID+"=?", 
				new String[] {String.valueOf(folderId)},
				null,
				null,
				ID + " desc");
	}

	public final Cursor queryImagesByFolderSorted(String folderId,String sortId)
	{
		String sortOrder = sortOrderFor(sortId);
			
		return database.query(
				TABLE_NAME, 
				new String[] {ID,MEDIA_NAME,FILE_NAME,ORG_FILE_PATH,ORG_MIME_TYPE,ORG_DATE_TAKEN,MEDIA_TYPE,TMP_1,TMP_2,FOLDER_ID,CREATE_DATE,TITLE,DESC,SIZE,LATITUDE,LONGITUDE},
				FOLDER_ID+"=?" + " AND " + MEDIA_TYPE + "=1", 
				new String[] {String.valueOf(folderId)},
				null,
				null,
				sortOrder);
	}
	
	public final Cursor queryByFolderFiltered(String folderId,String sortId, String filterBy)
	{
		String sortOrder = sortOrderFor(sortId);
				
		String mediaType = "";
		
		if ("FILTER_IMAGE_ONLY".equals(filterBy)) {
			mediaType = " AND "+MEDIA_TYPE+"=1";
		} else if ("FILTER_VIDEO_ONLY".equals(filterBy)) {
			mediaType = " AND "+MEDIA_TYPE+"=2";
		}
		
		return database.query(
				TABLE_NAME, 
				new String[] {ID,MEDIA_NAME,FILE_NAME,ORG_FILE_PATH,ORG_MIME_TYPE,ORG_DATE_TAKEN,MEDIA_TYPE,TMP_1,TMP_2,FOLDER_ID,CREATE_DATE,TITLE,DESC,SIZE,LATITUDE,LONGITUDE},
				FOLDER_ID+"=?" + mediaType, 
				new String[] {String.valueOf(folderId)},
				null,
				null,
				sortOrder);
	}
	
	public final void close()
    {
		this.database.close();
	}

	public final Cursor queryFolderNonSample(String folderId)
	{
		return database.query(
				TABLE_NAME, 
				new String[] {ID,MEDIA_NAME,FILE_NAME,ORG_FILE_PATH,ORG_MIME_TYPE,ORG_DATE_TAKEN,MEDIA_TYPE,TMP_1,TMP_2,FOLDER_ID,CREATE_DATE,TITLE,DESC,SIZE,LATITUDE,LONGITUDE},
				FOLDER_ID+"=?" + " AND "+TMP_1+"!='sample'", 
				new String[] {String.valueOf(folderId)},
				null,
				null,
				null);
	}

	public final boolean deleteAll()
	{
		return (this.database.delete(TABLE_NAME, null, null) > 0);
	}
	
	public final Cursor queryAll()
	{
		return database.query(
				TABLE_NAME, 
				new String[] {ID,MEDIA_NAME,FILE_NAME,ORG_FILE_PATH,ORG_MIME_TYPE,ORG_DATE_TAKEN,MEDIA_TYPE,TMP_1,TMP_2,FOLDER_ID,CREATE_DATE,TITLE,DESC,SIZE,LATITUDE,LONGITUDE},
				null, 
				null,
				null,
				null,
				null);
	}

	public final String lastFileName(String folderId)
	{
		String file_name="";
		
		String sql = 
				 "select "+FILE_NAME+" "
				+" from "+GalleryDao.TABLE_NAME+" where "
				+ID+"        "
				+"= (select max("+ID+") from "+GalleryDao.TABLE_NAME+" "
				+"                 where "+FOLDER_ID+"=?)";
		Cursor cursor = this.database.rawQuery(sql, new String[] {String.valueOf(folderId)});
		try
		{
			if (cursor != null) {
				cursor.moveToNext();
				file_name            = cursor.getString(cursor.getColumnIndex(FILE_NAME));
			}			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cursor.close();
		}
		return file_name;
	}
	
	public final Cursor queryNonSample()
	{
		return database.query(
				TABLE_NAME, 
				new String[] {ID,MEDIA_NAME,FILE_NAME,ORG_FILE_PATH,ORG_MIME_TYPE,ORG_DATE_TAKEN,MEDIA_TYPE,TMP_1,TMP_2,FOLDER_ID,CREATE_DATE,TITLE,DESC,SIZE,LATITUDE,LONGITUDE},
				TMP_1+"!='sample'", 
				null,
				null,
				null,
				null);
	}

	public final HashMap latestFileInfo(String folderId)
	{
		HashMap<String,Object> h = new HashMap<String,Object>();
				
		String sql = 
				 "select "+FILE_NAME+","+MEDIA_TYPE+" "
				+" from "+GalleryDao.TABLE_NAME+" where "
				+ID+"        "
				+"= (select max("+ID+") from "+GalleryDao.TABLE_NAME+" "
				+"                 where "+FOLDER_ID+"=?)";
		Cursor cursor = this.database.rawQuery(sql, new String[] {String.valueOf(folderId)});
		try
		{
			if (cursor != null) {
				cursor.moveToNext();
				String file_name            = cursor.getString(cursor.getColumnIndex(FILE_NAME));
				int  media_type = cursor.getInt(cursor.getColumnIndex(MEDIA_TYPE));
				h.put("file_name", file_name);
				h.put("media_type", media_type);
			}			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cursor.close();
		}
		return h;
	}
	
	public final Cursor countPerFolder()
	{
		   String sql = 
				   "select count(*) as filecnt,"+FOLDER_ID+" "
				  +" from "+GalleryDao.TABLE_NAME+" group by "+FOLDER_ID+"";
		   return this.database.rawQuery(sql, null);
	}
	
	public final Cursor queryRecentInFolder(String folderId)
	{
		String sql = 
				 "select "+FILE_NAME+" "
				+" from "+GalleryDao.TABLE_NAME+" where "
				+FOLDER_ID+" = ? order by "+ID+" desc limit 4";
		return this.database.rawQuery(sql, new String[] {String.valueOf(folderId)});
	}

	public final Cursor countNonSample()
	{
		   String sql = 
				   "select count(*) as filecnt "
				  +" from "+GalleryDao.TABLE_NAME+" where "+TMP_1+" <> 'sample'";
		   Cursor cursor = this.database.rawQuery(sql, null);
				   
		   return cursor;
	}
}
