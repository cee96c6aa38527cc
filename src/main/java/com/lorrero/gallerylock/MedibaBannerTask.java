package com.lorrero.gallerylock;

import android.view.View;
import android.widget.LinearLayout;

import mediba.ad.sdk.android.openx.MasAdView;

/**
 * Starts the mediba banner (ad type 11): a MasAdView in adview_layout, added hidden, whose
 * AdCallbackListener shows it when an ad comes and hides the container when none does.
 */
final class MedibaBannerTask implements Runnable {

	final BaseActivity activity;

	MedibaBannerTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MasAdView adView = new MasAdView(activity);
		adView.setAdListener(new AdCallbackListener(activity));
		adView.setVisibility(View.GONE);
		((LinearLayout) activity.findViewById(R.id.adview_layout)).addView(adView, 0);
	}
}
