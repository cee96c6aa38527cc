package com.weldano.tad.vodplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.weldano.tad.sdk.AdContent;
import com.weldano.tad.sdk.AdInfoManager;
import com.weldano.tad.sdk.IntroVideoActivity;
import com.weldano.tad.sdk.PlayerAd;
import com.weldano.tad.sdk.ServerUrls;
import com.weldano.tad.vodplayer.data.MenuData;
import com.weldano.tad.vodplayer.data.MetaData;
import com.weldano.tad.vodplayer.data.RequestData;

import java.util.List;

/**
 * Starts the VOD player for a PLAYER ad: IntroVideoActivity plays the stream (the intent's data)
 * with the player's screen, given the request, meta and menu data as extras.
 */
public class VODPlayerMain {

	public static final String REQUEST = "vodplayer.RequestData";
	public static final String META = "vodplayer.MetaData";
	public static final String MENU = "vodplayer.MenuData";
	/** Where the player posts its playback events. */
	static final String EVENT_URL = ServerUrls.HOST + "/vod/event";

	/** A clicked PLAYER banner: adKey is the stream. */
	public void adStart(Context context, String adId, String subtitle, String playerKey, String adKey, String title) {
		start(context, adKey, new RequestData(adId, playerKey, adKey, EVENT_URL), title, subtitle);
	}

	/** A full-page PLAYER ad: url is the stream, the first media item gives the title. */
	public void adStart(Activity activity, Object adContext, List<AdContent> mediaList, Object playerConfig, String url, String extra) {
		AdInfoManager info = AdInfoManager.getInstance();
		start(activity, url, new RequestData(info.getAppId(), info.getPlayerKey(), url, EVENT_URL), ((PlayerAd) mediaList.get(0)).getTitle(), null);
	}

	private void start(Context context, String url, RequestData request, String title, String subtitle) {
		Intent intent = new Intent(null, Uri.parse(url), context, IntroVideoActivity.class);
		intent.putExtra(REQUEST, request);
		intent.putExtra(META, new MetaData(title));
		intent.putExtra(MENU, new MenuData(subtitle));
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
