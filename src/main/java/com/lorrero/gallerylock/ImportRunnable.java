/*
 * Imports folder and media rows from the content provider at AppConfig's folder and media URIs
 * into the local databases. Folders are inserted first, so each provider folder _id maps to its
 * new local id. Then every media row is inserted with its folder id rewritten through that map,
 * and the provider's media rows are deleted. Any exception sets failed. Cursors and databases are
 * closed in every case, and ImportDoneNotifier is posted to the UI thread at the end.
 */
package com.lorrero.gallerylock;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.lorrero.gallerylock.model.FolderInfo;
import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.provider.FolderDatabase;
import com.lorrero.gallerylock.provider.GalleryDao;
import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.AppConfig;

import java.util.HashMap;

final class ImportRunnable implements Runnable {
    final ShowProgressClickListener owner;
    /**
     * Set on the worker thread when the import throws; ImportDoneNotifier reads it on the UI
     * thread to choose the error or the done message.
     */
    boolean failed;

    ImportRunnable(ShowProgressClickListener showProgressClickListener) {
        owner = showProgressClickListener;
    }

    public final void run() {
        Context context = owner.activity;
        Handler handler = owner.activity.updateHandler;
        if (!AppConfig.importDisabled) {
            ContentResolver contentresolver = context.getContentResolver();
            Cursor mediaCursor = null;
            GalleryDao gallerydao = null;
            FolderDatabase folderdatabase = null;
            // maps the imported folder ids to the ids of the newly inserted folders
            HashMap map = new HashMap();
            Cursor folderCursor = null;
            try {
                folderCursor = contentresolver.query(AppConfig.contentUriFolder, null, null, null, null);
                folderdatabase = new FolderDatabase(context);
                folderdatabase.open();

                int l;
                // Rows are read by position. The provider's _id is kept as a string key, so the
                // lookup below must also use getString.
                for (l = 0; l < folderCursor.getCount(); l++) {
                    folderCursor.moveToPosition(l);
                    FolderInfo folderinfo = new FolderInfo();
                    folderinfo.setFolderName(folderCursor.getString(folderCursor.getColumnIndex("FOLDER_NAME")));
                    folderinfo.setFolderStyleType(folderCursor.getInt(folderCursor.getColumnIndex("FOLDER_STYLE_TYPE")));
                    // The long row id from insertFolder is narrowed to int before it is stored as
                    // the map value.
                    final int insertFolder = (int) folderdatabase.insertFolder(folderinfo);
                    map.put(folderCursor.getString(folderCursor.getColumnIndex("_id")), insertFolder);
                }

                gallerydao = new GalleryDao(context);
                gallerydao.open();
                mediaCursor = contentresolver.query(AppConfig.contentUriMedia, null, null, null, null);

                for (int i = 0; i < mediaCursor.getCount(); i++) {
                    mediaCursor.moveToPosition(i);
                    AppLog.error(context, "import ==>" + mediaCursor.getString(mediaCursor.getColumnIndex("FILE_NAME")));
                    MediaItem mediaitem = new MediaItem();
                    mediaitem
                            .setFileName(mediaCursor.getString(mediaCursor.getColumnIndex("FILE_NAME")));
                    mediaitem.setOrgFilePath(mediaCursor.getString(mediaCursor
                            .getColumnIndex("ORG_FILE_PATH")));
                    mediaitem.setOrgMimeType(mediaCursor.getString(mediaCursor
                            .getColumnIndex("ORG_MIME_TYPE")));
                    mediaitem.setMediaType(mediaCursor
                            .getInt(mediaCursor.getColumnIndex("MEDIA_TYPE")));

                    // A FOLDER_ID with no entry in the map yields the text "null" as the folder
                    // id, since "" + null is "null".
                    mediaitem.setFolderId(""
                            + map.get(mediaCursor.getString(mediaCursor
                            .getColumnIndex("FOLDER_ID"))));
                    gallerydao.insertItem(mediaitem);
                    // One delayed empty message with what 0 is sent per imported item to the
                    // activity's updateHandler, when that handler exists.
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(0, 100L);
                    }
                }

                // All provider media rows are deleted only after every row has been inserted; an
                // earlier exception skips this, so the rows stay.
                contentresolver.delete(AppConfig.contentUriMedia, null, null);
            } catch (Exception exception) {
                exception.printStackTrace();
                failed = true;
            } finally {
                // One try covers all the closes, so if one close throws, the ones after it are
                // skipped.
                try {
                    if (folderCursor != null) {
                        folderCursor.close();
                    }
                    if (mediaCursor != null) {
                        mediaCursor.close();
                    }
                    if (folderdatabase != null) {
                        folderdatabase.close();
                    }
                    if (gallerydao != null) {
                        gallerydao.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs whether or not the import failed or was disabled, so the UI always leaves its
        // progress state; a failed import is told as an error.
        owner.activity.runOnUiThread(new ImportDoneNotifier(this));
    }
}
