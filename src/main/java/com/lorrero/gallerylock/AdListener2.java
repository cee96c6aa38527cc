/*
 * Receives ad callbacks for a BaseActivity: a loaded ad makes the adview_layout container visible
 * and sized to its content, while a failed load is only logged with its error code.
 */
package com.lorrero.gallerylock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrero.gallerylock.util.AppLog;

final class AdListener2 implements com.obvarel.libzc.AdListener2 {
    final BaseActivity activity;

    AdListener2(BaseActivity act) {
        activity = act;
    }

    @Override
    public void onAdLoaded() {
        AppLog.debug(this, "Adcube Ad OK");
        LinearLayout layout =
                (LinearLayout) activity.findViewById(R.id.adview_layout);
        // The container keeps its own parent's layout params (the slideshow's is a RelativeLayout).
        ViewGroup.LayoutParams param = layout.getLayoutParams();
        // Setting both sizes to WRAP_CONTENT on the existing params object lets the container
        // shrink to the size of the ad.
        param.width = param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(param);
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed(int errorCode) {
        AppLog.debug(this, "Adcube Ad FailL:" + errorCode);
    }
}
