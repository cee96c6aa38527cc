package com.weldano.tad.sdk;

import android.content.Context;

import com.weldano.tad.sdk.view.AnimationType;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One banner of an ad response (BannerXmlParser). It holds its content items, the group settings
 * copied at the banner's end tag, and the loader that fetches its images.
 */
public abstract class Banner {
	private final AdType adType;
	private final BaseImageLoader loader;
	/** content items in document order; the first one decides the click action */
	final ArrayList<AdContent> contents = new ArrayList<AdContent>(1);
	private AdPosition position;
	private int index;
	private String adsId;
	/** tracking url (the banner's NotifyUrl), the host tracking events are posted to */
	String adCode;
	private int durationTime;
	private AnimationType animationType;
	private String cookie;
	private String text;
	private String landingIconUrl;

	/**
	 * @param loader loads the banner's images in load(); null when there is nothing to load
	 */
	Banner(AdType adType, BaseImageLoader loader) {
		this.adType = adType;
		this.loader = loader;
	}

	public void load(Context context) throws IOException, InterruptedException {
		if (loader != null) {
			loader.loadBanner(this, context);
		}
	}

	/** releases the loaded images */
	public void release() {
	}

	public AdType getAdType() {
		return adType;
	}

	public void setAdSize(AdPosition position) {
		this.position = position;
	}

	public AdPosition getPosition() {
		return position;
	}

	public int getContentCount() {
		return contents.size();
	}

	public AdContent getContent(int index) {
		return contents.get(index);
	}

	/** adds a content item; null (an unknown AdType) is kept so the count still shows it */
	public void setAdContent(AdContent content) {
		contents.add(content);
	}

	/** @return the tracking url, or null when the banner has none */
	public String getAdCode() {
		return adCode;
	}

	/** @return the ad's id (AdsID), sent as the ca parameter of the landing url */
	public String getCa() {
		return adsId;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setAdsId(String adsId) {
		this.adsId = adsId;
	}

	public void setDurationTime(int durationTime) {
		this.durationTime = durationTime;
	}

	public void setAnimationType(AnimationType animationType) {
		this.animationType = animationType;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setLandingIconUrl(String landingIconUrl) {
		this.landingIconUrl = landingIconUrl;
	}
}
