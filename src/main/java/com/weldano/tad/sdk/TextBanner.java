package com.weldano.tad.sdk;

/**
 * Text banner (BannerType "Text"), drawn from the TextInfo element: title, ad text and colors.
 * It has no images to load.
 */
public class TextBanner extends Banner {
	private String title;
	private String adText;
	private int bgColor;
	private int titleColor;
	private int adTextColor;
	private String thumbnailImgUrl;

	public TextBanner() {
		super(AdType.Text, null);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAdText() {
		return adText;
	}

	public void setAdText(String adText) {
		this.adText = adText;
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public int getAdTextColor() {
		return adTextColor;
	}

	public void setAdTextColor(int adTextColor) {
		this.adTextColor = adTextColor;
	}

	public void setThumbnailImgUrl(String thumbnailImgUrl) {
		this.thumbnailImgUrl = thumbnailImgUrl;
	}
}
