/*
 * Builds a RenviZoAdView banner and stores it in activity.renviZoView. The banner is full width
 * and 55 dp high, with 10 px of bottom padding and no vertical scroll bar. It starts hidden and
 * reports to the activity as its listener. Auto-refresh is started before the banner is added
 * first to adview_layout. If any step throws, the exception is printed and the container may not
 * receive the view.
 */
package com.lorrero.gallerylock;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.renvizo.android.RenviZoAdView;
import com.lorrero.gallerylock.util.GalleryLockHelper;

final class RenviZoBannerTask implements Runnable {

	final BaseActivity activity;

	RenviZoBannerTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		try {

			this.activity.renviZoView = new RenviZoAdView(
					activity);

			this.activity.renviZoView
					.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, GalleryLockHelper
									.dpToPixel(this.activity, 55)));

			this.activity.renviZoView.setPadding(0, 0, 0, 10);

			this.activity.renviZoView
					.setVerticalScrollBarEnabled(false);

			this.activity.renviZoView
					.setVisibility(View.GONE);

			this.activity.renviZoView.setAdParams("",
					this.activity, RenviZoAdView.AD_SIZE);

			// Sets how often auto-refresh repeats; startAutoRefresh below begins it.
			this.activity.renviZoView.setRefreshInterval(60L);

			this.activity.renviZoView
					.setAdListener(this.activity);

			// Refresh starts before the view is attached to the layout.
			this.activity.renviZoView.startAutoRefresh();

			LinearLayout adviewLayout = (LinearLayout) this.activity
					.findViewById(R.id.adview_layout);

			adviewLayout.addView(this.activity.renviZoView,
					0);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
