package com.lorrero.gallerylock.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.lorrero.gallerylock.FolderActivity;
import com.lorrero.gallerylock.R;
import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.provider.FolderDatabase;
import com.lorrero.gallerylock.provider.GalleryDao;

import java.util.ArrayList;

final class FolderDeleteListener implements DialogInterface.OnClickListener {

    final FolderActivity activity;

    FolderDeleteListener(FolderActivity folderActivity) {
        this.activity = folderActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog,
			int which) {
		String folderId = this.activity.selectedFolder.getFolderId();
		
		ArrayList files = GalleryLockHelper.loadFilesInFolder(
				activity, 
				folderId);
		
		for (int i=0;i<files.size();i++) {
			MediaItem f = (MediaItem) files.get(i);
			GalleryLockHelper.removeProtectedFile(activity, f.getId(), f.getFileName());
		}
		
		// delete record
		GalleryDao gd = new GalleryDao(activity);
		try {
			gd.open();
			gd.deleteByFolder(folderId);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				gd.close();
			} catch(Exception e2) {
				;
			}
		}
		
		FolderDatabase fd = new FolderDatabase(this.activity);
		try {
			fd.open();
            fd.deleteByFolder(folderId);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			fd.close();
		}
		
		// -----------------------------------------------------
		// delete UI(folder)
		// -----------------------------------------------------
		
		this.activity.folders.remove(this.activity.longPressPosition);
		this.activity.currentAdapter.notifyDataSetChanged();
		
		// -----------------------------------------------------
		// remove preference
		// -----------------------------------------------------
		
		PreferenceStore ps = new PreferenceStore(this.activity);
		SharedPreferences.Editor ed = ps.prefs.edit();
		ed.remove("sortOrder_"+folderId);
		ed.commit();
		ed = ps.prefs.edit();
		ed.remove("filterBy_"+folderId);
		ed.commit();	
		ed = ps.prefs.edit();
		ed.remove("listing_mode_"+folderId);
		ed.commit();
		
		Toast.makeText(
				this.activity, 
				this.activity.getResources().getString(R.string.msg_delete_complete), 
				Toast.LENGTH_SHORT).show();
	
	}
}
