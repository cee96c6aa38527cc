/*
 * When an animation ends, cleans up the full-page activity, hands RESULT_OK back to the caller
 * with the activity's current state as the intent action, then finishes the hosting context.
 */
package com.weldano.tad.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.animation.Animation;

final class FullPageAnimationListener implements android.view.animation.Animation.AnimationListener
{
    final FullPageActivity activity;

    FullPageAnimationListener(FullPageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        activity.cleanup();
        // The result is set before finish because a result set after finishing is not delivered to
        // the caller.
        activity.context.setResult(Activity.RESULT_OK, new Intent().setAction(activity.state.toString()));
        activity.context.finish();
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public final void onAnimationStart(Animation animation)
    {

    }
}
