/*
 * Starts the VOD player for a player ad, passing the ad id, the subtitle, the stored player key,
 * the ad key and the title.
 */
package com.weldano.tad.sdk.action;

import android.content.Context;

import com.weldano.tad.sdk.AdInfoManager;
import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.model.AdMediaType;
import com.weldano.tad.vodplayer.VODPlayerMain;

final class PlayerAction extends UrlAction {	
	private String adKey			= null;
	private String title			= null;
	private String subtitle			= null;
	private Context context			= null;

	public PlayerAction(Context context, String adKey, String title, String subtitle, String adCode) {
		// The ad code doubles as the landing url, so isConnected fails whenever the ad code is
		// empty.
		super(context, AdMediaType.Player, adCode, adCode);
		this.context	= context;
		this.adKey		= adKey;
		this.title		= title;
		this.subtitle	= subtitle;
	}

	@Override
	public final void execute() {
		if (!isConnected())
			return;
		
		try {
			AdInfoManager inst = AdInfoManager.getInstance();
			String playerKey = inst.getPlayerKey();
			
			// getAdId needs a source; without one the player gets a null ad id.
			new VODPlayerMain().adStart(getContext(), getAdId(), subtitle, playerKey, adKey, title);
		} catch( Exception e ) {
			Logger.error("!E00XX", e);
		}
	}
}
