/*
 * Builds an IMAdView banner of 320×60 dp and stores it in activity.inMobiView. It starts hidden,
 * has 10 px of bottom padding and becomes the first child of adview_layout. It is handed a new
 * instance of com.inmobi.androidsdk.j and then the activity's inmobiListener.
 */
package com.lorrero.gallerylock;

import android.view.View;
import android.widget.LinearLayout;

import com.inmobi.androidsdk.IMAdView;
import com.lorrero.gallerylock.util.GalleryLockHelper;

final class InMobiBannerTask implements Runnable {

	final BaseActivity activity;

	InMobiBannerTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		this.activity.inMobiView = new IMAdView(this.activity, 15,
				"");

		this.activity.inMobiView
				.setLayoutParams(new LinearLayout.LayoutParams(
						GalleryLockHelper.dpToPixel(this.activity, 320),
						GalleryLockHelper.dpToPixel(this.activity, 60)));

		// Hidden until something else makes it visible.
		this.activity.inMobiView.setVisibility(View.GONE);

		com.inmobi.androidsdk.j adListener = new com.inmobi.androidsdk.j();

		this.activity.inMobiView.a(adListener);

		// setPadding takes pixels, so this padding does not scale with density the way the dp size
		// does.
		this.activity.inMobiView.setPadding(0, 0, 0, 10);

		this.activity.inMobiView
				.a(this.activity.inmobiListener);

		LinearLayout adviewLayout = (LinearLayout) this.activity
				.findViewById(R.id.adview_layout);

		// Index 0 puts the banner before any views already in the container.
		adviewLayout.addView(this.activity.inMobiView, 0);

	}

}
