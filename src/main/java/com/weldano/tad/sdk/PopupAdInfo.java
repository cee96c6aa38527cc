package com.weldano.tad.sdk;

import java.util.List;

/**
 * Popup (full-page video) banner, BannerType "Popup". Its content items are the media to play;
 * before showing, the full-page thread copies the first item's urls into the primary media (the
 * stream, getUrl()) and the secondary media (the player's image, getExtra()).
 */
public class PopupAdInfo extends Banner {
	private String primaryMedia;
	private String secondaryMedia;

	public PopupAdInfo() {
		super(AdType.Popup, null);
	}

	public AdContent getAdItem(int index) {
		return getContent(index);
	}

	public AdContent getMedia(int index) {
		return getContent(index);
	}

	public List<AdContent> getMediaList() {
		return contents;
	}

	public String getUrl() {
		return primaryMedia;
	}

	public String getExtra() {
		return secondaryMedia;
	}

	public void setPrimaryMedia(String primaryMedia) {
		this.primaryMedia = primaryMedia;
	}

	public void setSecondaryMedia(String secondaryMedia) {
		this.secondaryMedia = secondaryMedia;
	}
}
