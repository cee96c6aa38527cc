/*
 * Broadcast receiver that logs the isPlaying extra of each broadcast and hands the intent to a
 * PlaybackStateUpdater on the UI thread. Only the UI thread may change the play/pause button.
 */
package com.lorrero.gallerylock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrero.gallerylock.util.AppLog;

final class PlaybackStateReceiver extends BroadcastReceiver {

	final BaseActivity activity;	
	
	PlaybackStateReceiver(BaseActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onReceive(Context context, Intent broadcastIntent) {
                 	
    	// Logged at error level, and outside the try block.
    	AppLog.error(this, "===>" + broadcastIntent.getExtras().getBoolean("isPlaying"));
    	
        // Only exceptions thrown while posting are caught and printed.
        try {
        	activity.runOnUiThread(new PlaybackStateUpdater(this, broadcastIntent));
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
    }
    
}
