package com.lorrero.gallerylock;

import android.widget.LinearLayout;

import com.obvarel.libzc.AdView;

/**
 * Starts the libzc banner (ad type 2): a com.obvarel.libzc.AdView in adview_layout, whose AdListener2
 * shows the container once its ad page has loaded.
 */
final class LibzcBannerTask implements Runnable {

	final BaseActivity activity;

	LibzcBannerTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AdView adView = new AdView(activity);
		adView.setListener(new AdListener2(activity));
		adView.loadAd("", null, false);
		((LinearLayout) activity.findViewById(R.id.adview_layout)).addView(adView, 0);
	}
}
