package com.lorrero.gallerylock;

import android.view.View;

import com.lorrero.gallerylock.util.AppLog;
import com.weldano.tad.AdView;
import com.weldano.tad.sdk.AdListener;
import com.weldano.tad.sdk.AdListenerResponse;

/**
 * Handles ad callbacks. On a failed load it hides this ad view and asks the activity to show an ad
 * of the configured type; when that is TAD again, this view stays and the SDK asks again itself.
 */
final class AdEventListener implements AdListener
{
    final BaseActivity activity;
    final AdView adView;
    AdEventListener(final BaseActivity activity, final AdView adView)
    {
        this.activity=activity;
        this.adView=adView;
        
    }

    @Override
    public final void onFailedToReceiveAd(AdListenerResponse response)
    {

        AppLog.debug(this, "TAD Ad FailL:");

        // Failures while falling back are only printed, so an ad error cannot crash the activity.
        try
        {
            String adType = activity.settings.getEffectiveAdType(activity);
            // TAD again keeps this view shown, with its house banner; the SDK asks anew after its
            // one-minute retry.
            if (!"1".equals(adType))
            {
                adView.setVisibility(View.GONE);
                adView.invalidate();
                activity.showAd(adType);
            }
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onReceiveAd()
    {
        AppLog.debug(this, "TAD Ad OK:");
        activity.onAdLoaded();
        activity.updateAdVisibility();
    }
}
