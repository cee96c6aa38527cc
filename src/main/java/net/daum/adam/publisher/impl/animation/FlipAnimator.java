/*
 * Builds the two halves of a flip for an AdView and starts one of them. startFlip makes an "in"
 * half turning 0 to 90 degrees and an "out" half turning 270 to 360, each 300 ms long with the
 * same listener, and hands both to the view. It then starts the animation that the view reports as
 * current.
 */
package net.daum.adam.publisher.impl.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.AnimationType;

public final class FlipAnimator
{
	private AdView adView;
	private Animation.AnimationListener listener;
	/**
	 * Length in milliseconds of each half, not of the whole flip.
	 */
	private static final long duration = 300L;

	public FlipAnimator(AdView adView, Animation.AnimationListener animationListener) {
		this.adView = adView;
		this.listener = animationListener;
	}

	public final void startFlip(AnimationType animationType)
	{
		if (animationType == AnimationType.FLIP_HORIZONTAL) {
			// The pivot is the view's centre at call time; a 320x50 view gives (160, 25), and an
			// unmeasured view gives (0, 0). The in half ends edge-on at 90 degrees and accelerates
			// into that point.
			Flip3dAnimation flipInAnimation = new Flip3dAnimation(0.0f, 90.0f, this.adView.getWidth() / 2.0f, this.adView.getHeight() / 2.0f, 0.0f, false);
			flipInAnimation.setDuration(duration);
			flipInAnimation.setFillAfter(false);
			flipInAnimation.setAnimationListener(this.listener);
			flipInAnimation.setInterpolator(new AccelerateInterpolator());
			this.adView.setFlipInAnimation(flipInAnimation);
			// Starting at 270 degrees, the view is again edge-on; it decelerates to 360 and ends
			// face-on.
			Flip3dAnimation flipOutAnimation = new Flip3dAnimation(270.0f, 360.0f, this.adView.getWidth() / 2.0f, this.adView.getHeight() / 2.0f, 0.0f, false);
			flipOutAnimation.setDuration(duration);
			flipOutAnimation.setFillAfter(false);
			flipOutAnimation.setAnimationListener(this.listener);
			flipOutAnimation.setInterpolator(new DecelerateInterpolator());
			this.adView.setFlipOutAnimation(flipOutAnimation);
		} else if (animationType == AnimationType.FLIP_VERTICAL) {
			// Same pair as the horizontal case, but vertical is true, so both halves rotate about
			// the Y axis.
			Flip3dAnimation flipInAnimation = new Flip3dAnimation(0.0f, 90.0f, this.adView.getWidth() / 2.0f, this.adView.getHeight() / 2.0f, 0.0f, false, true);
			flipInAnimation.setDuration(duration);
			flipInAnimation.setFillAfter(false);
			flipInAnimation.setAnimationListener(this.listener);
			flipInAnimation.setInterpolator(new AccelerateInterpolator());
			this.adView.setFlipInAnimation(flipInAnimation);
			Flip3dAnimation flipOutAnimation = new Flip3dAnimation(270.0f, 360.0f, this.adView.getWidth() / 2.0f, this.adView.getHeight() / 2.0f, 0.0f, false, true);
			flipOutAnimation.setDuration(duration);
			flipOutAnimation.setFillAfter(false);
			flipOutAnimation.setAnimationListener(this.listener);
			flipOutAnimation.setInterpolator(new DecelerateInterpolator());
			this.adView.setFlipOutAnimation(flipOutAnimation);
		}

		// Runs for every type except NONE, including types that installed no new animations here;
		// a null current animation is skipped.
		if ((animationType != AnimationType.NONE) && (this.adView.getCurrentAnimation() != null))
			this.adView.startAnimation(this.adView.getCurrentAnimation());
	}
}
