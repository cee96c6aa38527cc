/*
 * Worker-thread body started by StartDeleteThreadListener. It sends the selection size to
 * deleteHandler, then removes the protected file of each non-sample item and sends one progress
 * message per item. Finally it posts DeleteSelectedDone to the UI thread. Sample items are not
 * deleted but still advance the count, so the last progress value equals the total.
 */
package com.lorrero.gallerylock;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.util.GalleryLockHelper;

import java.util.HashMap;
import java.util.Iterator;

final class DeleteSelectedTask implements Runnable {
	final StartDeleteThreadListener listener;

	DeleteSelectedTask(StartDeleteThreadListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
        Context context = this.listener.activity.getApplicationContext();
        HashMap selectedItems = listener.activity.selectedItems;
    	// i is the 1-based number of the item just handled; with three selected items the what 1
    	// messages carry 1, 2 and 3.
    	int i = 1;
    	Handler handler = listener.activity.deleteHandler;
    	// what 0 announces the total count, what 1 reports each processed item
		Message totalMessage = new Message();
		totalMessage.what = 0;
		totalMessage.obj = selectedItems.size();
		handler.sendMessage(totalMessage);
    	
    	Iterator iterator = selectedItems.keySet().iterator();
        while (true) {
        	if (iterator.hasNext()) {
        		String key = (String)iterator.next();
        		MediaItem item = (MediaItem)selectedItems.get(key);
        		// Items whose source is "sample" are left in place; only the progress count
        		// advances for them.
        		if(("sample").equals(item.getSource())){
        			if (handler != null) {
        				Message progressMessage = new Message();
        				progressMessage.what = 1;
        				progressMessage.obj = Integer.valueOf(i);
        				// Each progress message is due 100 ms after it is sent, so the messages
        				// keep their order but arrive behind the work they report.
        				handler.sendMessageDelayed(progressMessage, 100L);
        				i++;
        			}
        		}else{
        			GalleryLockHelper.removeProtectedFile(context, item.getId(), item.getFileName());
        			if (handler != null) {
        				Message progressMessage = new Message();
        				progressMessage.what = 1;
        				progressMessage.obj = i;
        				handler.sendMessageDelayed(progressMessage, 100L);
        				i++;
        			}
        		}
            	
        	} else {
        		break;
        	}
		}
        // runOnUiThread adds no delay, so DeleteSelectedDone can run before the last delayed
        // progress messages are handled.
        listener.activity.runOnUiThread(new DeleteSelectedDone(this));
	}
}
