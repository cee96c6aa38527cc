/*
 * When playback finishes, calls playNext on the owning MusicPlaybackTask's player.
 */
package com.lorrero.gallerylock.util;

import android.media.MediaPlayer;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final MusicPlaybackTask owner;

	PlayerCompletionListener(MusicPlaybackTask own) {
		this.owner = own;
	}

	public final void onCompletion(android.media.MediaPlayer mp) {
		owner.player.playNext();
	}
	
}
