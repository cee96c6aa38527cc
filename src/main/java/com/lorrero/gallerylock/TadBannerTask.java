package com.lorrero.gallerylock;

import android.widget.LinearLayout;

import com.weldano.tad.AdView;

/**
 * Starts the TAD banner (ad type 1): a com.weldano.tad.AdView in adview_layout, whose AdEventListener
 * shows the container when an ad comes and falls back to the configured type when none does.
 */
final class TadBannerTask implements Runnable {

	final BaseActivity activity;

	TadBannerTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AdView adView = new AdView(activity);
		adView.setAdListener(new AdEventListener(activity, adView));
		((LinearLayout) activity.findViewById(R.id.adview_layout)).addView(adView, 0);
	}
}
