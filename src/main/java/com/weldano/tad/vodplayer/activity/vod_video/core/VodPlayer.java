package com.weldano.tad.vodplayer.activity.vod_video.core;

import android.content.res.Resources;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.weldano.tad.vodplayer.log.AppLog;

/**
 * Core of the VOD player: once its surface exists, loads the stream into a MediaPlayer on a
 * worker thread (LoadTask) and keeps the buffering, completion and loading state. The screen
 * (VodVideoPlayer) shows that state.
 */
public abstract class VodPlayer implements SurfaceHolder.Callback {

	public MediaPlayer mediaPlayer;
	public Resources resources;
	boolean fullyBuffered;
	boolean completed;
	boolean loading;
	protected int duration;
	private final String url;
	private SurfaceHolder holder;

	protected VodPlayer(Resources resources, String url) {
		this.resources = resources;
		this.url = url;
	}

	/** Buffering progress (percent) while the stream is not fully buffered. */
	protected abstract void setLoadMsg(int percent);

	/** Playback reached the end. */
	protected abstract void setComplete();

	/** Loading is over (mediaPlayer is null if the stream failed). */
	protected abstract void loadingHide();

	protected abstract void startDetect();

	/** Playback has started. */
	protected abstract void starttimeSave();

	/** Runs on LoadTask's worker thread; on failure mediaPlayer stays null. */
	final void playVideo(String url) {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setOnPreparedListener(new PreparedListener(this));
			player.setOnBufferingUpdateListener(new BufferingListener(this));
			player.setOnCompletionListener(new CompletionListener(this));
			player.setDisplay(holder);
			player.setDataSource(url);
			player.prepare();
			duration = player.getDuration();
			player.start();
			mediaPlayer = player;
		} catch (Exception e) {
			AppLog.info("playVideo failed: " + e);
			player.release();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
		} else if (!loading) {
			loading = true;
			new LoadTask(this, url).execute();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mediaPlayer != null) mediaPlayer.setDisplay(null);
	}

	/** Stops and frees the player. */
	public void release() {
		if (mediaPlayer != null) mediaPlayer.release();
		mediaPlayer = null;
	}
}
