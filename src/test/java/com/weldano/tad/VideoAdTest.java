package com.weldano.tad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Host.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.weldano.tad.sdk.AdContent;
import com.weldano.tad.sdk.ImageBanner;
import com.weldano.tad.sdk.IntroVideoActivity;
import com.weldano.tad.sdk.MediaAd;
import com.weldano.tad.sdk.PlayerAd;
import com.weldano.tad.sdk.action.ActionFactory;
import com.weldano.tad.vodplayer.VODPlayerMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AdServer;
import server.StandInServer;

/**
 * The ad videos: the intro video (IntroVideoActivity with AdVideoPlayerActivity) that a MEDIA ad
 * starts, and the VOD player that a PLAYER ad starts through VODPlayerMain.adStart.
 * The landscape qualifier is the orientation that the VOD player asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class VideoAdTest {

	static final String STREAM = "http://tad.example/vod/ad.mp4";

	final Application app = RuntimeEnvironment.getApplication();
	final List<android.media.MediaPlayer> players = new ArrayList<>();

	@After
	public void tearDown() {
		ShadowMediaPlayer.setCreateListener(null);
	}

	@Test
	public void mediaAdPlaysItsUrlInTheIntroVideo() throws Exception {
		MediaAd media = new MediaAd();
		media.setUrl(STREAM);
		ImageBanner banner = new ImageBanner();
		banner.setAdContent(media);
		ActionFactory.getInstance().create(host(), banner).execute();

		Activity intro = open();
		VideoView video = find(intro, VideoView.class, null);
		ViewGroup loading = (ViewGroup) find(intro, ProgressBar.class, null).getParent();
		waitUntil(() -> STREAM.equals(shadowOf(video).getVideoURIString()));
		assertEquals("Preparing the video...", ((TextView) loading.getChildAt(1)).getText().toString());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertEquals(View.VISIBLE, loading.getVisibility());
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, loading.getVisibility());
		// the end of the video closes it
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(intro.isFinishing());
	}

	/** The URL kinds: a youtube.com page, a URL that is not http, no URL (the error dialog). */
	@Test
	public void introVideoAddressByUrlKind() throws Exception {
		Activity intro = open(Uri.parse("http://www.youtube.com/watch?v=abc123"));
		VideoView video = find(intro, VideoView.class, null);
		waitUntil(() -> shadowOf(video).getVideoURIString() != null);
		assertEquals("http://203.0.113.10/test/youtube/vd.php?site_id=google&video_id=abc123", shadowOf(video).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

		Activity local = open(Uri.parse("file:///sdcard/ad.mp4"));
		VideoView localVideo = find(local, VideoView.class, null);
		waitUntil(() -> shadowOf(localVideo).getVideoURIString() != null);
		assertEquals("file:///sdcard/ad.mp4", shadowOf(localVideo).getVideoURIString());
		assertNotNull(find(local, TextView.class, "Preparing the local video..."));

		Activity none = open(Uri.parse(""));
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("This video cannot be played.", shadowOf(error).getMessage().toString());
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(none.isFinishing());
	}

	@Test
	public void playerAdPlaysItsStreamInTheVodPlayer() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		AdServer ad = new AdServer().cookie("c1");
		try (StandInServer s = StandInServer.start(ad)) {
			PlayerAd vod = new PlayerAd();
			vod.setMedia(STREAM, "VOD");
			vod.setMedia("Spring sale", "TITLE");
			ImageBanner banner = new ImageBanner();
			banner.setLinkUrl("http://tad.example/notify");
			banner.setAdContent(vod);
			ActionFactory.getInstance().create(host(), banner).execute();
			Activity vodScreen = open();
			assertEquals(STREAM, vodScreen.getIntent().getDataString());
			SurfaceView surface = surfaceReady(vodScreen);
			waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
			android.media.MediaPlayer player = players.get(0);
			assertTrue(player.isPlaying());

			// a tap on the video hides the toolbar (it fades), the next one shows it
			TextView toolbar = find(vodScreen, TextView.class, "Spring sale");
			ImageButton control = find(vodScreen, ImageButton.class, null);
			tap(surface, 160);
			assertEquals(View.INVISIBLE, toolbar.getVisibility());
			assertEquals(View.INVISIBLE, control.getVisibility());
			tap(surface, 160);
			assertEquals(View.VISIBLE, toolbar.getVisibility());
			assertEquals(View.VISIBLE, control.getVisibility());

			// the control pauses and plays
			control.performClick();
			assertFalse(player.isPlaying());
			control.performClick();
			assertTrue(player.isPlaying());

			// a seek moves the player and sends the "P" event with the position it left
			SeekBar seekBar = find(vodScreen, SeekBar.class, null);
			String left = String.valueOf(player.getCurrentPosition() / 1000);
			seek(seekBar, 30000);
			assertEquals(30000, player.getCurrentPosition());
			waitUntil(() -> !ad.requests("/vod/event").isEmpty());
			StandInServer.Request event = ad.requests("/vod/event").get(0);
			assertEquals("P", event.param("event"));
			assertEquals(left, event.param("position"));

			// screen off pauses
			app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(player.isPlaying());

			// the end shows the replay button, which plays from the start
			control.performClick();
			shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);
			Button replay = find(vodScreen, Button.class, "Replay");
			assertEquals(View.VISIBLE, replay.getVisibility());
			replay.performClick();
			assertTrue(player.isPlaying());
			assertEquals(0, player.getCurrentPosition());
		}
	}

	/**
	 * The full-page ad's form of adStart; while the toolbar is shown, taps on the toolbar (80 px) and
	 * the bottom bar (120 px) leave it, a tap between hides it, and then a tap anywhere shows it; a
	 * stream that fails closes the player.
	 */
	@Test
	public void vodPlayerTouchZonesAndAFailingStream() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60000, 0));
		PlayerAd vod = new PlayerAd();
		vod.setMedia("Spring sale", "TITLE");
		List<AdContent> media = Collections.singletonList(vod);
		new VODPlayerMain().adStart(host(), "ad-7", media, "key-3", STREAM, null);
		Activity vodScreen = open();
		SurfaceView surface = surfaceReady(vodScreen);
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(vodScreen.isFinishing()); // it plays the url
		TextView toolbar = find(vodScreen, TextView.class, "Spring sale");
		assertEquals(320, vodScreen.getWindowManager().getDefaultDisplay().getHeight());
		for (int y : new int[] {80, 201}) {
			tap(surface, y);
			assertEquals(View.VISIBLE, toolbar.getVisibility());
		}
		tap(surface, 81);
		assertEquals(View.INVISIBLE, toolbar.getVisibility());
		tap(surface, 40);
		assertEquals(View.VISIBLE, toolbar.getVisibility());

		String gone = "http://tad.example/vod/gone.mp4";
		ShadowMediaPlayer.addException(DataSource.toDataSource(gone), new IOException("404"));
		new VODPlayerMain().adStart(host(), "ad-7", media, "key-3", gone, null);
		Activity failed = open();
		surfaceReady(failed);
		waitUntil(failed::isFinishing);
	}

	/** The system creates the player's video surface. */
	static SurfaceView surfaceReady(Activity activity) {
		SurfaceView surface = find(activity, SurfaceView.class, null);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		return surface;
	}

	/** A tap at the height y, then the toolbar's fade. */
	static void tap(View view, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
	}

	/** The user drags the seek bar to the position, as the framework reports it. */
	static void seek(SeekBar seekBar, int position) {
		SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(seekBar);
		seekBar.setProgress(position);
		listener.onStopTrackingTouch(seekBar);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen whose ad is clicked. */
	static Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Starts the intent that the last ad started. */
	Activity open() {
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(IntroVideoActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(IntroVideoActivity.class, started).setup().get();
	}

	/** Starts the intro video as the full-page ad does: the URL as the intent's data. */
	Activity open(Uri url) {
		return Robolectric.buildActivity(IntroVideoActivity.class, new Intent(null, url, app, IntroVideoActivity.class)).setup().get();
	}

	/** The first view of the type on the activity's screen, with the text if one is given. */
	static <T extends View> T find(Activity activity, Class<T> type, String text) {
		return find(activity.getWindow().getDecorView(), type, text);
	}

	static <T extends View> T find(View view, Class<T> type, String text) {
		if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
