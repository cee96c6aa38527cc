package com.lorrero.gallerylock;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.util.GalleryLockHelper;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Moves every selected item to the folder in targetFolderId on a worker thread, reporting progress to
 * moveHandler.
 */
final class MoveSelectedTask implements Runnable {
	final MoveSelectedConfirmListener listener;

	MoveSelectedTask(MoveSelectedConfirmListener listener) {
		this.listener = listener;

	}

	@Override
	public final void run() {
		Context localContext = listener.activity.getApplicationContext();
    	HashMap localHashMap = listener.activity.selectedItems;
    	// The target is read once, so changes made during the run have no effect.
    	String str1 = listener.activity.targetFolderId;
    	
    	Handler localHandler = listener.activity.moveHandler;
    	// Progress starts at 1, so the final what 1 value equals the count sent in what 0.
    	int i = 1;
    	// what 0 announces the total count, what 1 reports each processed item
		Message localMessage1 = new Message();
		localMessage1.what = 0;
		localMessage1.obj = Integer.valueOf(localHashMap.size());
		// Not null-checked, unlike the later sends, so moveHandler must be set.
		localHandler.sendMessage(localMessage1);
    	Iterator localIterator1 = localHashMap.keySet().iterator();
        while (true) {
        	if (localIterator1.hasNext()) {
        		String str2 = (String)localIterator1.next();
        		MediaItem localMediaItem = (MediaItem)localHashMap.get(str2);
        		// Items whose source is "sample" are skipped for the move but still count toward
        		// progress.
        		if(("sample").equals(localMediaItem.getSource())){
        			if (localHandler != null) {
        				Message localMessage2 = new Message();
        				localMessage2.what = 1;
        				localMessage2.obj = Integer.valueOf(i);
        				localHandler.sendMessageDelayed(localMessage2, 100L);
        				i++;
        			}
        		}else{
        			GalleryLockHelper.updateFileRecord(localContext, "" + localMediaItem.getId(), str1);
        			if (localHandler != null) {
        				Message localMessage2 = new Message();
        				localMessage2.what = 1;
        				localMessage2.obj = Integer.valueOf(i);
        				localHandler.sendMessageDelayed(localMessage2, 100L);
        				i++;
        			}
        		}
            	
        	} else {
        		break;
        	}
		}
        // The UI is updated on the UI thread once all items are done.
        listener.activity.runOnUiThread(new MoveSelectedDone(this));
	}
}
