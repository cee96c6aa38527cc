package com.inmobi.androidsdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the InMobi ad banner, which no registry serves. A plain view that asks for an ad
 * when it is attached to a window; no ad ever comes, so it tells its listener so.
 */
public class IMAdView extends View {

	private IMAdListener listener;

	public IMAdView(Context context, int adSize, String appId) {
		super(context);
	}

	public void a(j request) {
	}

	public void a(IMAdListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onFailedToReceiveAd(IMAdView.this);
				}
			}
		});
	}
}
