package com.weldano.tad.sdk;

import com.weldano.tad.sdk.model.AdMediaType;

/**
 * One content item of a banner (what a click lands on); subclasses hold the item's data.
 */
public class AdContent {
	private final AdMediaType mediaType;

	public AdContent(AdMediaType mediaType) {
		this.mediaType = mediaType;
	}

	public AdMediaType getMediaType() {
		return mediaType;
	}
}
