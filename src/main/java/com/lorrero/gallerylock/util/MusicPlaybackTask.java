package com.lorrero.gallerylock.util;

import java.io.IOException;

final class MusicPlaybackTask implements Runnable {
	final MusicPlayer player;
	final String path;

	MusicPlaybackTask(MusicPlayer player, String path) {
		this.player = player;
		this.path = path;
	}

	@Override
	public final void run() {
		try {
			player.mediaPlayer.reset();
			player.mediaPlayer.setDataSource(path);
			player.mediaPlayer.prepare();
			player.mediaPlayer.start();
			player.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
			AppLog.info(player.context, "mMediaPlayer started!");
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
}
