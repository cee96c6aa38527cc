package com.weldano.tad.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.weldano.tad.sdk.BannerAd;
import com.weldano.tad.sdk.BitmapLoader;
import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.ResourceType;

/**
 * Puts the local house banner, the fallback shown under the band banners, into the ad layout. Its
 * picture is the class-path resource {@link #HOUSE_IMAGE}, which the app ships; its exposure
 * timer (given by {@link BannerRenderer#initializeProperties}) is the retry after a network failure.
 */
public final class HouseBannerRenderer {
	/** the house banner's picture, read through the class loader like every "assets" url */
	static final String HOUSE_IMAGE = "assets/tad_house_banner.png";

	private static final HouseBannerRenderer instance = new HouseBannerRenderer();

	private Context context;
	private RelativeLayout layout;
	private RelativeLayout.LayoutParams layoutParams;
	private AdBannerView view;

	private HouseBannerRenderer() {
	}

	public static HouseBannerRenderer getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/** sets the ad layout and starts new layout params for the house view */
	public void setLayout(RelativeLayout layout) {
		this.layout = layout;
		this.layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** the params the house view is added with; the caller adds its rules before initialize */
	public RelativeLayout.LayoutParams getLayoutParams() {
		return layoutParams;
	}

	/**
	 * Replaces the house view of the layout with a new one, beneath the other banners.
	 * @return false when there is no layout
	 */
	public boolean initialize(Context context, BannerAd ad) {
		if (layout == null) {
			return false;
		}
		if (view != null && view.getParent() == layout) {
			layout.removeView(view);
		}
		view = new AdBannerView(this.context, ResourceType.House, loadImage(), null, false);
		layout.addView(view, 0, layoutParams);
		return true;
	}

	public AdBannerView getView() {
		return view;
	}

	private static Bitmap loadImage() {
		try {
			return BitmapLoader.getInstance().loadImage(HOUSE_IMAGE);
		} catch (Exception e) {
			// the house picture could not be read: the house view stays empty
			Logger.debug("no house banner image: " + e);
			return null;
		}
	}
}
