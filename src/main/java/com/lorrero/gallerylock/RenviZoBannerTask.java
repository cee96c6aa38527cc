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

			((BaseActivity) this.activity).renviZoView = new RenviZoAdView(
					activity);

			((BaseActivity) this.activity).renviZoView
					.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, GalleryLockHelper
									.dpToPixel(this.activity, 55)));

			((BaseActivity) this.activity).renviZoView.setPadding(0, 0, 0, 10);

			((BaseActivity) this.activity).renviZoView
					.setVerticalScrollBarEnabled(false);

			((BaseActivity) this.activity).renviZoView
					.setVisibility(View.GONE);

			((BaseActivity) this.activity).renviZoView.setAdParams("",
					this.activity, RenviZoAdView.AD_SIZE);

			((BaseActivity) this.activity).renviZoView.setRefreshInterval(60L);

			((BaseActivity) this.activity).renviZoView
					.setAdListener(this.activity);

			((BaseActivity) this.activity).renviZoView.startAutoRefresh();

			LinearLayout adviewLayout = (LinearLayout) this.activity
					.findViewById(R.id.adview_layout);

			adviewLayout.addView(((BaseActivity) this.activity).renviZoView,
					0);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
