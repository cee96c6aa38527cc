/*
 * Runs on the UI thread and mirrors the broadcast's isPlaying extra into the activity. When music
 * is playing the button shows the pause icon; otherwise it shows the play icon. The activity's
 * isPlaying flag is set to match. A missing extra reads as false.
 */
package com.lorrero.gallerylock;

import android.content.Intent;

final class PlaybackStateUpdater implements Runnable {

	final PlaybackStateReceiver receiver;
	final Intent intent;
	
	PlaybackStateUpdater(PlaybackStateReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}
	
	@Override
	public final void run() {
		if (intent.getExtras().getBoolean("isPlaying")) { 
        	receiver.activity.playPauseButton.setImageResource(R.drawable.icon_osd_pause);
        	receiver.activity.isPlaying = true;
        } else {
        	receiver.activity.playPauseButton.setImageResource(R.drawable.icon_osd_play);
        	receiver.activity.isPlaying = false;
        }
	}
	
}
