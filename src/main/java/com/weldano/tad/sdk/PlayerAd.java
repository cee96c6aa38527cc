package com.weldano.tad.sdk;

import com.weldano.tad.sdk.model.AdMediaType;

import java.util.HashMap;
import java.util.Map;

/**
 * VOD player content item. Each PLAYER element adds one media url under its MediaType:
 * "VOD" is the stream the player plays, "IMG" its still image and
 * "TITLE" the title text.
 */
public class PlayerAd extends AdContent {
	private final Map<String, String> media = new HashMap<String, String>();

	public PlayerAd() {
		super(AdMediaType.Player);
	}

	public void setMedia(String url, String mediaType) {
		media.put(mediaType, url);
	}

	public String getTitle() {
		return media.get("TITLE");
	}

	public String getPlayerUrl() {
		return media.get("VOD");
	}

	public String getPlayerImage() {
		return media.get("IMG");
	}
}
