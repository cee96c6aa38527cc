package com.millennialmedia.android;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Millennial Media ad banner, which no registry serves. A plain view that asks for
 * an ad when it is attached to a window; no ad ever comes, so it tells its listener so.
 */
public class MMAdView extends View {

	private MMAdListener listener;

	public MMAdView(Context context, String apid, String adType, int refreshInterval) {
		super(context);
	}

	public void setListener(MMAdListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onFailedToReceiveAd(MMAdView.this);
				}
			}
		});
	}
}
