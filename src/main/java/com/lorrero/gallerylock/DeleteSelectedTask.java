package com.lorrero.gallerylock;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.util.GalleryLockHelper;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Deletes every selected item on a worker thread, reporting progress to deleteHandler.
 */
final class DeleteSelectedTask implements Runnable {
	final StartDeleteThreadListener listener;

	DeleteSelectedTask(StartDeleteThreadListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
        Context localContext = this.listener.activity.getApplicationContext();
        HashMap localHashMap = listener.activity.selectedItems;
    	// Counts progress from 1, so the last what 1 message carries the total sent in what 0.
    	int i = 1;
    	Handler localHandler = listener.activity.deleteHandler;
    	// what 0 announces the total count, what 1 reports each processed item
		Message localMessage1 = new Message();
		localMessage1.what = 0;
		localMessage1.obj = localHashMap.size();
		// The first send does not check for null, so deleteHandler must be set.
		localHandler.sendMessage(localMessage1);
    	
    	Iterator localIterator1 = localHashMap.keySet().iterator();
        while (true) {
        	if (localIterator1.hasNext()) {
        		String str = (String)localIterator1.next();
        		MediaItem localMediaItem = (MediaItem)localHashMap.get(str);
        		// Items whose source is "sample" are counted as progress but have no file removed.
        		if(("sample").equals(localMediaItem.getSource())){
        			if (localHandler != null) {
        				Message localMessage2 = new Message();
        				localMessage2.what = 1;
        				localMessage2.obj = Integer.valueOf(i);
        				// Each progress message is delayed 100 ms.
        				localHandler.sendMessageDelayed(localMessage2, 100L);
        				i++;
        			}
        		}else{
        			GalleryLockHelper.removeProtectedFile(localContext, localMediaItem.getId(), localMediaItem.getFileName());
        			if (localHandler != null) {
        				Message localMessage2 = new Message();
        				localMessage2.what = 1;
        				localMessage2.obj = i;
        				localHandler.sendMessageDelayed(localMessage2, 100L);
        				i++;
        			}
        		}
            	
        	} else {
        		break;
        	}
		}
        // Refreshing and leaving multi-select must happen on the UI thread.
        listener.activity.runOnUiThread(new DeleteSelectedDone(this));
	}
}
