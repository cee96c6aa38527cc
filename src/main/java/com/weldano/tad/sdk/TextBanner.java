package com.weldano.tad.sdk;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Text banner (BannerType "Text"), drawn from the TextInfo element: title, ad text, colors and the
 * thumbnail, which load() fetches as an image banner's picture is fetched.
 */
public class TextBanner extends Banner {
	private String title;
	private String adText;
	private int bgColor;
	private int titleColor;
	private int adTextColor;
	private String thumbnailImgUrl;
	private Bitmap thumbnail;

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

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	@Override
	public void load(Context context) throws IOException, InterruptedException {
		thumbnail = BitmapLoader.getInstance().loadImage(thumbnailImgUrl);
	}

	@Override
	public void release() {
		ImageLoader.recycleBitmap(thumbnail);
		thumbnail = null;
	}
}
