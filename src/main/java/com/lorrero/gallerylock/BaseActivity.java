package com.lorrero.gallerylock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.dranedor.android.DranedorAdListener;
import com.dranedor.android.DranedorView;
import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdView;
import com.millennialmedia.android.MMAdListener;
import com.millennialmedia.android.MMAdView;
import com.renvizo.android.RenviZoAdView;
import com.lorrero.gallerylock.util.GalleryLockHelper;
import com.lorrero.gallerylock.util.PreferenceStore;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. It holds the shared preference store, keeps the open screens in
 * openActivities so that leaving the vault can finish them all, shows the banner of the ad
 * network that the stored ad type picks, keeps the music bar in step with MusicService and shows
 * the fake popup of the lock screens.
 */
public class BaseActivity extends Activity implements com.renvizo.android.AdListener2,
		DranedorAdListener, MMAdListener, IMAdListener {

	/** The open screens; GalleryLockHelper.finishAllActivities finishes them. */
	public static List openActivities = new ArrayList();

	/** The view of dialog 95, put here by EventDialogRunner just before it shows the dialog. */
	public static View sharedView;

	/** One preference store under the two names that the screens use. */
	PreferenceStore settings;
	PreferenceStore appPreferences;

	DranedorView dranedorView;
	IMAdView inMobiView;
	IMAdListener inmobiListener = this;
	RenviZoAdView renviZoView;

	/** The slideshow's music bar, found by setupViews; null on screens without it. */
	View musicBar;
	ImageButton playPauseButton;
	boolean isPlaying;
	private PlaybackStateReceiver playbackStateReceiver;

	AlertDialog fakePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = appPreferences = new PreferenceStore(this);
		openActivities.add(this);
		GalleryLockHelper.fetchRemoteData(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (musicBar != null) {
			playbackStateReceiver = new PlaybackStateReceiver(this);
			registerReceiver(playbackStateReceiver, new IntentFilter("com.lorrero.applock.musicbar"));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (playbackStateReceiver != null) {
			unregisterReceiver(playbackStateReceiver);
			playbackStateReceiver = null;
		}
	}

	/** Leaving the vault for the home screen finishes its screens when use_home_exit is on. */
	@Override
	protected void onStop() {
		super.onStop();
		GalleryLockHelper.finishAllActivities(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		openActivities.remove(this);
	}

	/** Drops the cached dialog 95, so that showDialog(95) builds it again around sharedView. */
	public static void prepareDialog(Activity activity) {
		activity.removeDialog(95);
	}

	public static void handleLoadError(Activity activity) {
		showNetworkError(activity);
	}

	/** Toasts the network error; callable from any thread. */
	public static void showNetworkError(Activity activity) {
		activity.runOnUiThread(new NetworkErrorToast(activity));
	}

	/** The attributes of the Dranedor banner (its colours, res/xml/dranedor_ad.xml). */
	public static AttributeSet buildAttributeSet(BaseActivity activity) {
		XmlResourceParser parser = activity.getResources().getXml(R.xml.dranedor_ad);
		try {
			while (parser.next() != XmlPullParser.START_TAG) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Xml.asAttributeSet(parser);
	}

	/** The common part of the screens' layouts: the ad container stays hidden until an ad comes. */
	public void initBaseLayout() {
		hideAdView();
	}

	public void initCommonViews() {
		initBaseLayout();
	}

	public void initLayout() {
		initBaseLayout();
	}

	public void setupActionBar() {
		initBaseLayout();
	}

	public void updateTitle() {
		GalleryLockHelper.setActivityTitle(this);
	}

	/** Finds the music bar and its play/pause, previous and next buttons. */
	public void setupViews() {
		musicBar = findViewById(R.id.music_bar);
		playPauseButton = (ImageButton) findViewById(R.id.btn_music_play);
		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
		findViewById(R.id.btn_music_prev).setOnClickListener(new MusicPreviousClickListener(this));
		findViewById(R.id.btn_music_next).setOnClickListener(new MusicNextClickListener(this));
	}

	public void handleBack() {
		finish();
	}

	/** Starts the ad banner anew when the screen comes up. */
	public void startBackgroundWork() {
		releaseAds();
		showAdView();
	}

	/** A child screen is opened on purpose: the lock service is told so. */
	public void onChildActivityStarted() {
		GalleryLockHelper.sendLockServiceAction(this, true);
	}

	/** Back on a vault screen: the lock service is told so. */
	public void handleResume(Activity activity) {
		GalleryLockHelper.sendLockServiceAction(activity, false);
	}

	/** A fake error popup over the lock screen: OK leaves the app, a long press on OK reveals the lock. */
	public void showFakePopup() {
		FakePopupListener listener = new FakePopupListener(this);
		fakePopup = new AlertDialog.Builder(this).setTitle(R.string.msg_fake_popup_title)
				.setMessage(R.string.msg_fake_popup_msg).setCancelable(false)
				.setPositiveButton(android.R.string.ok, listener).show();
		fakePopup.getButton(DialogInterface.BUTTON_POSITIVE).setOnLongClickListener(listener);
	}

	public void showAdView() {
		GalleryLockHelper.checkAdType(this);
		showAd(settings.getEffectiveAdType(this));
	}

	public void loadAdView() {
		showAdView();
	}

	/**
	 * Starts the banner of the given ad type; a type with no banner here shows no ad. The types that
	 * the default ad configurations name: 1 TAD (AdEventListener),
	 * 2 libzc (AdListener2), 6 InMobi, 7 Millennial Media, 8 Dranedor, 9 RenviZo, 11 mediba
	 * (AdCallbackListener); 3, 4, 5, 12, 13 and 14 have no network.
	 */
	public void showAd(String adType) {
		if ("1".equals(adType)) {
			runOnUiThread(new TadBannerTask(this));
		} else if ("2".equals(adType)) {
			runOnUiThread(new LibzcBannerTask(this));
		} else if ("6".equals(adType)) {
			runOnUiThread(new InMobiBannerTask(this));
		} else if ("7".equals(adType)) {
			runOnUiThread(new MillennialBannerTask(this));
		} else if ("8".equals(adType)) {
			runOnUiThread(new DranedorBannerTask(this));
		} else if ("9".equals(adType)) {
			runOnUiThread(new RenviZoBannerTask(this));
		} else if ("11".equals(adType)) {
			runOnUiThread(new MedibaBannerTask(this));
		} else {
			hideAdView();
		}
	}

	public void hideAdView() {
		View adLayout = findViewById(R.id.adview_layout);
		if (adLayout != null) {
			adLayout.setVisibility(View.GONE);
		}
	}

	public void onAdLoaded() {
		View adLayout = findViewById(R.id.adview_layout);
		if (adLayout != null) {
			adLayout.setVisibility(View.VISIBLE);
		}
	}

	/** Shows the ad views, which the banner tasks add hidden. */
	public void updateAdVisibility() {
		ViewGroup adLayout = (ViewGroup) findViewById(R.id.adview_layout);
		for (int i = 0; adLayout != null && i < adLayout.getChildCount(); i++) {
			adLayout.getChildAt(i).setVisibility(View.VISIBLE);
		}
	}

	public void stopAds() {
		if (renviZoView != null) {
			renviZoView.stopAutoRefresh();
		}
	}

	public void stopAdView() {
		stopAds();
	}

	public void releaseAds() {
		ViewGroup adLayout = (ViewGroup) findViewById(R.id.adview_layout);
		if (adLayout != null) {
			adLayout.removeAllViews();
		}
		dranedorView = null;
		inMobiView = null;
		renviZoView = null;
	}

	public void releaseResources() {
		releaseAds();
	}

	@Override
	public void onAdReceived() {
		onAdLoaded();
		updateAdVisibility();
	}

	@Override
	public void onNoAdAvailable() {
		hideAdView();
	}

	@Override
	public void onAdFailed() {
		hideAdView();
	}

	@Override
	public void onFailedToReceiveAd(DranedorView view) {
		hideAdView();
	}

	@Override
	public void onFailedToReceiveAd(MMAdView view) {
		hideAdView();
	}

	@Override
	public void onFailedToReceiveAd(IMAdView view) {
		hideAdView();
	}
}
