package com.lorrero.gallerylock.util;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.util.ArrayList;

public final class MusicPlayer {
	Context context;

	private ArrayList playlist = new ArrayList();
	private int index = -1;

	MediaPlayer mediaPlayer = new MediaPlayer();
	private boolean paused = false;

	private MusicPlayer(Context c) {
		context = c;
	}

	// load playlist from folder /mnt/sdcard/Music/pop/
	private void loadMusicFolder() {
		final File file = new File("/mnt/sdcard/Music/pop");
		if (!file.exists() || !file.isDirectory()) {
			return;
		}
		collectMp3Files("/mnt/sdcard/Music/pop", playlist);
		playNext();
	}

	// actual method for start music playback
	private void startPlayback(String path) {
		final Thread musicPlaybackThread = new Thread(new MusicPlaybackTask(this, path));
		musicPlaybackThread.start();
	}

	// retrieve .mp3 files recursively
	private void collectMp3Files(String dir, ArrayList list) {
		try {
			File listFile[] = new File(dir).listFiles();
			for (int i = 0; i < listFile.length; i++) {
				if (listFile[i].isDirectory()) {
					collectMp3Files(listFile[i].getAbsolutePath(), list);
				} else {
					if (listFile[i].getName().endsWith(".mp3")) {
						list.add(listFile[i].getAbsoluteFile().toString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// play method.
	// get next music from the playlist.
	// if there are no more songs, start again
	final void playNext() {
		if (!paused) {
			index++;
			if (index >= playlist.size()) {
				index = 0;
			}
			final String path = playlist.get(index).toString();
			AppLog.info(context, "==> " + path);
			final Thread musicPlaybackThread = new Thread(new MusicPlaybackTask(this, path));
			musicPlaybackThread.start();
		}
	}

	// clean up.
	private void releasePlayer() {
		mediaPlayer.stop();
		mediaPlayer.release();
	}

}
