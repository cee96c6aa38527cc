/*
 * Body of the thread started by MoveSelectedConfirmListener. It reads the selection and target
 * folder once, sends the total, and updates each non-sample item's record. It ends by handing
 * MoveSelectedDone to the UI thread.
 */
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
		Context context = listener.activity.getApplicationContext();
    	HashMap selectedItems = listener.activity.selectedItems;
    	// Read once before the loop, so every item in this run goes to the same folder even if
    	// targetFolderId changes meanwhile.
    	String targetFolderId = listener.activity.targetFolderId;
    	
    	Handler handler = listener.activity.moveHandler;
    	// i is the 1-based number of the item just handled; with four selected items the progress
    	// messages carry 1 to 4.
    	int i = 1;
    	// what 0 announces the total count, what 1 reports each processed item
		Message totalMessage = new Message();
		totalMessage.what = 0;
		totalMessage.obj = Integer.valueOf(selectedItems.size());
		handler.sendMessage(totalMessage);
    	Iterator iterator = selectedItems.keySet().iterator();
        while (true) {
        	if (iterator.hasNext()) {
        		String key = (String)iterator.next();
        		MediaItem item = (MediaItem)selectedItems.get(key);
        		// Items whose source is "sample" keep their folder; only the progress count
        		// advances, so the last value still equals the total.
        		if(("sample").equals(item.getSource())){
        			if (handler != null) {
        				Message progressMessage = new Message();
        				progressMessage.what = 1;
        				progressMessage.obj = Integer.valueOf(i);
        				// Each progress message is due 100 ms after it is sent, so the messages
        				// stay in order but trail the work.
        				handler.sendMessageDelayed(progressMessage, 100L);
        				i++;
        			}
        		}else{
        			GalleryLockHelper.updateFileRecord(context, "" + item.getId(), targetFolderId);
        			if (handler != null) {
        				Message progressMessage = new Message();
        				progressMessage.what = 1;
        				progressMessage.obj = Integer.valueOf(i);
        				handler.sendMessageDelayed(progressMessage, 100L);
        				i++;
        			}
        		}
            	
        	} else {
        		break;
        	}
		}
        // This post has no delay, so MoveSelectedDone can run before the last progress messages
        // are delivered.
        listener.activity.runOnUiThread(new MoveSelectedDone(this));
	}
}
