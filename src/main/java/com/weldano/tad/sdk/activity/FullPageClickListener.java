/*
 * Passed to the ad renderer as the banner's click listener, so any click on the rendered ad
 * finishes the full-page activity.
 */
package com.weldano.tad.sdk.activity;

import android.view.View;

final class FullPageClickListener implements android.view.View.OnClickListener
{
    final FullPageActivity activity;

    FullPageClickListener(FullPageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
