/*
 * Relays four callbacks of an external listener base class to a BaseActivity. a() and b() post
 * AdLoadRunnable and AdDisplayRunnable to the UI thread. c() and d() call hideAdView directly and
 * print any exception instead of throwing it.
 */
package com.lorrero.gallerylock;

final class AdCallbackListener extends mediba.ad.sdk.android.openx.d {
	final BaseActivity activity;

	AdCallbackListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		activity.runOnUiThread(new AdLoadRunnable(this));
	}

	@Override
	public final void b() {
		activity.runOnUiThread(new AdDisplayRunnable(this));
	}

	@Override
	public final void c() {
		try {
			this.activity.hideAdView();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void d() {
		try {
			this.activity.hideAdView();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
