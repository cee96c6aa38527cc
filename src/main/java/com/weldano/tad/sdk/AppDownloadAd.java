package com.weldano.tad.sdk;

import com.weldano.tad.sdk.model.AdMediaType;

/**
 * App download content item: a T store ("tstore...") or web url of the app.
 */
public class AppDownloadAd extends AdContent {
	String url;

	public AppDownloadAd() {
		super(AdMediaType.AppDl);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
