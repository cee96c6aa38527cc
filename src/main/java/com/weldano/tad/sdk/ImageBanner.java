package com.weldano.tad.sdk;

import android.graphics.Bitmap;

/**
 * Image banner (BannerType "Image"). ImageBannerLoader loads its one image url twice: scaled to
 * the screen's short side (image, used in landscape) and, for FULL banners, to the long side
 * (full image, used in portrait).
 */
public class ImageBanner extends Banner {
	private String imageUrl;
	private Bitmap image;
	private Bitmap fullImage;

	public ImageBanner() {
		super(AdType.Image, new ImageBannerLoader());
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getFullImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/** the banner's NotifyUrl: the url its tracking events are posted to */
	public void setLinkUrl(String linkUrl) {
		adCode = linkUrl;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public Bitmap getFullImage() {
		return fullImage;
	}

	public void setFullImage(Bitmap fullImage) {
		this.fullImage = fullImage;
	}

	public void setPortraitImage(Bitmap bitmap) {
		fullImage = bitmap;
	}

	public void setLandscapeImage(Bitmap bitmap) {
		image = bitmap;
	}

	/**
	 * @return "both" when images for both orientations are loaded, else null (portrait only)
	 */
	public String getOrientation() {
		return image != null && fullImage != null ? "both" : null;
	}

	@Override
	public void release() {
		ImageLoader.recycleBitmap(image);
		ImageLoader.recycleBitmap(fullImage);
		image = null;
		fullImage = null;
	}
}
