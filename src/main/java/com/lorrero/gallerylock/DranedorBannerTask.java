/*
 * Builds a DranedorView banner for the activity and stores it in activity.dranedorView, so other
 * code can reach the same instance. The banner is 320×50 dp, uses an attribute set from
 * BaseActivity.buildAttributeSet and reports to the activity as its ad listener. It starts hidden
 * and becomes the first child of the adview_layout container.
 */
package com.lorrero.gallerylock;

import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dranedor.android.DranedorView;
import com.lorrero.gallerylock.util.GalleryLockHelper;

final class DranedorBannerTask implements Runnable {

	final BaseActivity activity;

	DranedorBannerTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		final LinearLayout.LayoutParams libraryParams = new LinearLayout.LayoutParams(
				GalleryLockHelper.dpToPixel(this.activity, 320),
				GalleryLockHelper.dpToPixel(this.activity, 50));

		final AttributeSet libraryAttributeSet = BaseActivity
				.buildAttributeSet(this.activity);
		this.activity.dranedorView = new DranedorView(this.activity, libraryAttributeSet);
		this.activity.dranedorView.setLayoutParams(libraryParams);
		this.activity.dranedorView.setAdListener(this.activity);
		// Hidden until something else makes it visible.
		this.activity.dranedorView.setVisibility(View.GONE);

		final LinearLayout adviewLayout = (LinearLayout) this.activity
				.findViewById(R.id.adview_layout);

		// Index 0 puts the banner before any views already in the container.
		adviewLayout.addView(this.activity.dranedorView, 0);

	}

}
