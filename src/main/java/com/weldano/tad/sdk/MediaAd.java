package com.weldano.tad.sdk;

import com.weldano.tad.sdk.model.AdMediaType;

/**
 * Media (video) content item: the url played by IntroVideoActivity.
 */
public class MediaAd extends AdContent {
	String url;

	public MediaAd() {
		super(AdMediaType.Media);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMediaUrl() {
		return url;
	}
}
