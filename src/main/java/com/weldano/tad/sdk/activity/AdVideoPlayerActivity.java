package com.weldano.tad.sdk.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays the intent's data URI in a VideoView (a youtube.com "watch?v=" address through
 * YouTubeVideoTask, any other through AdVideoUrlTask) for IntroVideoActivity: shows the tasks'
 * progress messages over a black placeholder until the video is prepared.
 */
public class AdVideoPlayerActivity implements PopupDelegate {

	final Activity context;
	VideoView videoView;
	MediaController mediaController;
	View loadingView;
	View placeholderView;
	private TextView progressView;
	private AsyncTask<?, ?, ?> task;

	final String dialogTitle = "Video";
	final String dialogMessage = "This video cannot be played.";
	final String messageRetrievingHttp = "Retrieving the video from the server...";
	final String messageRetrieving = "Retrieving the video...";
	final String messagePreparing = "Preparing the video...";
	final String messagePreparingNonHttp = "Preparing the local video...";
	final String messageYouTubeInfo = "Retrieving the YouTube video information...";

	public AdVideoPlayerActivity(Activity context) {
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(context);
		root.setBackgroundColor(Color.BLACK);
		videoView = new VideoView(context);
		root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		placeholderView = new View(context);
		placeholderView.setBackgroundColor(Color.BLACK);
		root.addView(placeholderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		LinearLayout loading = new LinearLayout(context);
		loading.setGravity(Gravity.CENTER);
		loading.addView(new ProgressBar(context));
		progressView = new TextView(context);
		progressView.setTextColor(Color.WHITE);
		loading.addView(progressView);
		loadingView = loading;
		root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		context.setContentView(root);

		Uri uri = context.getIntent().getData();
		if (uri != null && uri.getHost() != null && uri.getHost().endsWith("youtube.com")) {
			task = new YouTubeVideoTask(this).execute(new VideoSource(uri.getQueryParameter("v")));
		} else {
			task = new AdVideoUrlTask(this).execute(uri == null ? null : uri.toString());
		}
	}

	void updateProgress(String message) {
		progressView.setText(message);
	}

	@Override
	public void onDestroy() {
		task.cancel(true);
	}

	/** The host does not call its super for keys, so Back is handled here. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) return false;
		context.finish();
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onUserInteraction() {
	}
}
