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

		((BaseActivity) this.activity).inMobiView = new IMAdView(this.activity, 15,
				"");

		((BaseActivity) this.activity).inMobiView
				.setLayoutParams(new LinearLayout.LayoutParams(
						GalleryLockHelper.dpToPixel(this.activity, 320),
						GalleryLockHelper.dpToPixel(this.activity, 60)));

		((BaseActivity) this.activity).inMobiView.setVisibility(View.GONE);

		com.inmobi.androidsdk.j adListener = new com.inmobi.androidsdk.j();

		((BaseActivity) this.activity).inMobiView.a(adListener);

		((BaseActivity) this.activity).inMobiView.setPadding(0, 0, 0, 10);

		((BaseActivity) this.activity).inMobiView
				.a(((BaseActivity) this.activity).inmobiListener);

		LinearLayout adviewLayout = (LinearLayout) this.activity
				.findViewById(R.id.adview_layout);

		adviewLayout.addView(((BaseActivity) this.activity).inMobiView, 0);

	}

}
