package com.weldano.tad.vodplayer.activity.vod_video;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldano.tad.vodplayer.activity.vod_video.core.TouchZones;

/**
 * The VOD player's screen, built in code: the video surface, the toolbar (title) with its
 * sub-control line (subtitle), the play/pause control, the seek bar, the "seeking" note and the
 * replay button.
 */
final class VodLayout {

	final SurfaceView surfaceView;
	final View toolbarLayout;
	final View subControlLayout;
	final ImageButton controlLayout;
	final View seekBarLayout;
	final SeekBar seekBar;
	final View seekingView;
	final View replayView;
	final boolean showSubControl;

	VodLayout(Activity activity, String title, String subtitle) {
		FrameLayout root = new FrameLayout(activity);
		root.setBackgroundColor(Color.BLACK);
		surfaceView = new SurfaceView(activity);
		root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		toolbarLayout = label(activity, title);
		root.addView(toolbarLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TouchZones.topAreaHeight, Gravity.TOP));
		subControlLayout = label(activity, subtitle);
		FrameLayout.LayoutParams subParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
		subParams.topMargin = TouchZones.topAreaHeight;
		root.addView(subControlLayout, subParams);
		showSubControl = !TextUtils.isEmpty(subtitle);
		subControlLayout.setVisibility(showSubControl ? View.VISIBLE : View.INVISIBLE);
		controlLayout = new ImageButton(activity);
		controlLayout.setImageResource(android.R.drawable.ic_media_pause);
		root.addView(controlLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		seekBar = new SeekBar(activity);
		seekBarLayout = seekBar;
		root.addView(seekBarLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TouchZones.bottomAreaHeight, Gravity.BOTTOM));
		seekingView = label(activity, "Seeking...");
		FrameLayout.LayoutParams seekingParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		seekingParams.bottomMargin = TouchZones.bottomAreaHeight;
		root.addView(seekingView, seekingParams);
		seekingView.setVisibility(View.GONE);
		Button replay = new Button(activity);
		replay.setText("Replay");
		replayView = replay;
		root.addView(replayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		replayView.setVisibility(View.GONE);
		activity.setContentView(root);
	}

	private static TextView label(Activity activity, String text) {
		TextView view = new TextView(activity);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(0x80000000);
		view.setGravity(Gravity.CENTER_VERTICAL);
		return view;
	}

	void seekingLayout(boolean show) {
		seekingView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** The replay button replaces the play/pause control while shown. */
	void replayLayout(boolean show) {
		replayView.setVisibility(show ? View.VISIBLE : View.GONE);
		controlLayout.setVisibility(show ? View.GONE : View.VISIBLE);
	}
}
