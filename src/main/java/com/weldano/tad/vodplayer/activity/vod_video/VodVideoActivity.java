package com.weldano.tad.vodplayer.activity.vod_video;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.weldano.tad.sdk.activity.PopupDelegate;

/**
 * Hosts the VOD player in IntroVideoActivity (which builds this delegate for a VODPlayerMain
 * intent): creates the player on create, pauses it on pause and frees it on destroy.
 */
public class VodVideoActivity implements PopupDelegate {

	final Activity activity;
	private VodVideoPlayer player;

	public VodVideoActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		player = new VodVideoPlayer(this);
	}

	@Override
	public void onPause() {
		player.pause();
	}

	@Override
	public void onDestroy() {
		player.destroy();
	}

	/** The host does not call its super for keys, so Back is handled here. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) return false;
		activity.finish();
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
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onUserInteraction() {
	}
}
