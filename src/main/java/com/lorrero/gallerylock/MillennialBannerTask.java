/*
 * Creates an MMAdView banner with the activity as its listener and inserts it first into
 * adview_layout. The view is not stored on the activity, but it gets a fixed id. The container is
 * sized to full width and 70 dp high. The container is then hidden while the banner inside stays
 * visible, so showing the container shows the ad.
 */
package com.lorrero.gallerylock;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.millennialmedia.android.MMAdView;
import com.lorrero.gallerylock.util.GalleryLockHelper;

final class MillennialBannerTask implements Runnable {

	final BaseActivity activity;

	MillennialBannerTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		LinearLayout.LayoutParams params;

		MMAdView newView = new MMAdView(activity, "YOUR_MMEDIA_APID", "MMBannerAdTop",
				30);
		newView.setPadding(0, 0, 0, 0);
		newView.setVisibility(View.VISIBLE);
		newView.setId(1897808289);

		newView.setListener(activity);

		LinearLayout adviewLayout = (LinearLayout) activity
				.findViewById(R.id.adview_layout);

		// In the slideshow, adview_layout needs RelativeLayout parameters aligned to the parent's
		// bottom. On every other screen it takes LinearLayout parameters of the same size.
		if (activity instanceof SlideShowActivity) {

			RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, GalleryLockHelper.dpToPixel(
							activity, 70));
			relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			adviewLayout.setLayoutParams(relParams);

		} else {

			params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					GalleryLockHelper.dpToPixel(activity, 70));
			adviewLayout.setLayoutParams(params);

		}

		// Visibility is controlled on the container, not on the ad view.
		adviewLayout.setVisibility(View.GONE);
		adviewLayout.addView(newView, 0);

	}

}
