package com.weldano.tad.vodplayer.activity.vod_video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.weldano.tad.vodplayer.VODPlayerMain;
import com.weldano.tad.vodplayer.activity.vod_video.core.VodPlayer;
import com.weldano.tad.vodplayer.data.MenuData;
import com.weldano.tad.vodplayer.data.MetaData;
import com.weldano.tad.vodplayer.data.PlaybackEvent;
import com.weldano.tad.vodplayer.data.RequestData;

/**
 * The VOD player's screen (landscape): plays the intent's stream, a tap outside the bars shows or
 * hides the toolbar, the control pauses and resumes, the seek bar seeks (the first seek after
 * the start is sent as a "P" event), screen-off pauses, and the end shows the replay button.
 * Handler message 1 moves the seek bar with playback while the toolbar is shown; message 2
 * resumes playback.
 */
final class VodVideoPlayer extends VodPlayer {

	final VodVideoActivity hostPlayer;
	final Activity activity;
	final VodLayout layoutManager;
	final RequestData request;
	final Handler handler;
	final ProgressDialog dialog;
	final ScreenReceiver screenReceiver;
	boolean pendingSeekEvent;
	PlaybackEvent playbackEvent;
	boolean isShowToolBar = true;
	final boolean showExtraControls = false;
	final boolean seekingMode = true;
	int landHeight = -1;

	VodVideoPlayer(VodVideoActivity hostPlayer) {
		super(hostPlayer.activity.getResources(), hostPlayer.activity.getIntent().getDataString());
		this.hostPlayer = hostPlayer;
		activity = hostPlayer.activity;
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		Intent intent = activity.getIntent();
		request = intent.getParcelableExtra(VODPlayerMain.REQUEST);
		MetaData meta = intent.getParcelableExtra(VODPlayerMain.META);
		MenuData menu = intent.getParcelableExtra(VODPlayerMain.MENU);
		layoutManager = new VodLayout(activity, meta.title, menu.subtitle);
		layoutManager.surfaceView.getHolder().addCallback(this);
		layoutManager.surfaceView.setOnTouchListener(new VideoTouchListener(this));
		layoutManager.seekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
		layoutManager.controlLayout.setOnClickListener(v -> {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) pause(); else play();
		});
		layoutManager.replayView.setOnClickListener(v -> {
			layoutManager.replayLayout(false);
			seekTo(0);
			play();
		});
		handler = new Handler(Looper.getMainLooper(), msg -> {
			if (msg.what == 2) play();
			else if (mediaPlayer != null) {
				layoutManager.seekBar.setProgress(mediaPlayer.getCurrentPosition());
				if (mediaPlayer.isPlaying()) msg.getTarget().sendEmptyMessageDelayed(1, 1000L);
			}
			return true;
		});
		dialog = ProgressDialog.show(activity, null, "Loading...", true, true, new DialogCancelListener(this));
		screenReceiver = new ScreenReceiver(this);
		activity.registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	void play() {
		if (mediaPlayer == null) return;
		mediaPlayer.start();
		layoutManager.controlLayout.setImageResource(android.R.drawable.ic_media_pause);
		startDetect();
	}

	void pause() {
		if (mediaPlayer == null || !mediaPlayer.isPlaying()) return;
		mediaPlayer.pause();
		layoutManager.controlLayout.setImageResource(android.R.drawable.ic_media_play);
	}

	void seekTo(int position) {
		if (mediaPlayer == null) return;
		layoutManager.seekingLayout(true);
		mediaPlayer.seekTo(position);
	}

	/** Milliseconds to the whole seconds that events report. */
	int convertPosition(int position) {
		return position / 1000;
	}

	/** The seek bar shows only where seeking is allowed and the stream has a length. */
	boolean viewSeekingBar(boolean mode) {
		return mode && duration > 0;
	}

	/** Fades the toolbar and controls in or out; ToolbarAnimationListener sets the final state. */
	void showToolbar(boolean show) {
		isShowToolBar = show;
		Animation toolbarAnimation = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
		toolbarAnimation.setDuration(300L);
		toolbarAnimation.setAnimationListener(new ToolbarAnimationListener(this));
		layoutManager.toolbarLayout.startAnimation(toolbarAnimation);
		if (show) {
			Animation controlsAnimation = new AlphaAnimation(0f, 1f);
			controlsAnimation.setDuration(300L);
			controlsAnimation.setAnimationListener(new ShowControlsAnimationListener(this));
			layoutManager.controlLayout.startAnimation(controlsAnimation);
		} else {
			layoutManager.controlLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void setLoadMsg(int percent) {
		dialog.setMessage("Loading... " + percent + "%");
	}

	@Override
	protected void setComplete() {
		layoutManager.replayLayout(true);
	}

	/** Playback has started, or the stream failed: then the player closes. */
	@Override
	protected void loadingHide() {
		dialog.dismiss();
		if (mediaPlayer == null) {
			activity.finish();
			return;
		}
		layoutManager.seekBar.setMax(duration);
		layoutManager.seekBarLayout.setVisibility(viewSeekingBar(seekingMode) ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected void startDetect() {
		handler.removeMessages(1);
		handler.sendEmptyMessage(1);
	}

	/** From here on, the first seek is recorded and sent. */
	@Override
	protected void starttimeSave() {
		pendingSeekEvent = true;
	}

	void destroy() {
		handler.removeCallbacksAndMessages(null);
		dialog.dismiss();
		activity.unregisterReceiver(screenReceiver);
		release();
	}
}
