/*
 * Finishes the popup's host activity once an animation ends. Starts and repeats are ignored, so
 * the screen closes only after the animation has played through.
 */
package com.weldano.tad.sdk.activity;

import android.view.animation.Animation;

final class PopupWebviewAnimationListener implements Animation.AnimationListener {
    final PopupWebviewActivity activity;

    PopupWebviewAnimationListener(PopupWebviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        activity.hostActivity.finish();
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
