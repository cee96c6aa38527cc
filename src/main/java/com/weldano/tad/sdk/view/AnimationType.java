package com.weldano.tad.sdk.view;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Transition between the banners of a rolling group (&lt;RollCtrl&gt; 0-9). Each constant gives the
 * state the incoming banner starts from (offset in view sizes, alpha, scale); the outgoing banner
 * leaves towards the mirrored state.
 */
public enum AnimationType {
	SlideInFromRightToLeft(1f, 0f, 1f, 1f),
	SlideInFromLeftToRight(-1f, 0f, 1f, 1f),
	SlideInFromBottomToTop(0f, 1f, 1f, 1f),
	SlideInFromTopToBottom(0f, -1f, 1f, 1f),
	FadeIn(0f, 0f, 0f, 1f),
	ZoomIn(0f, 0f, 1f, 0f),
	ZoomOut(0f, 0f, 1f, 2f),
	FadeZoomIn(0f, 0f, 0f, 0.5f),
	FadeSlideInFromRight(0.5f, 0f, 0f, 1f),
	FadeSlideInFromBottom(0f, 0.5f, 0f, 1f);

	private static final int DURATION = 500;

	private final float fromX;
	private final float fromY;
	private final float fromAlpha;
	private final float fromScale;

	AnimationType(float fromX, float fromY, float fromAlpha, float fromScale) {
		this.fromX = fromX;
		this.fromY = fromY;
		this.fromAlpha = fromAlpha;
		this.fromScale = fromScale;
	}

	/** the type of a &lt;RollCtrl&gt; index, 0 to 9 */
	public static AnimationType fromIndex(int index) {
		return values()[index];
	}

	/** animation of the banner coming in */
	Animation inAnimation() {
		return build(fromX, 0f, fromY, 0f, fromAlpha, 1f, fromScale, 1f);
	}

	/** animation of the banner going out */
	Animation outAnimation() {
		return build(0f, -fromX, 0f, -fromY, 1f, fromAlpha, 1f, fromScale);
	}

	private static Animation build(float x0, float x1, float y0, float y1, float a0, float a1, float s0, float s1) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, x0, Animation.RELATIVE_TO_SELF, x1,
				Animation.RELATIVE_TO_SELF, y0, Animation.RELATIVE_TO_SELF, y1));
		set.addAnimation(new AlphaAnimation(a0, a1));
		set.addAnimation(new ScaleAnimation(s0, s1, s0, s1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.setDuration(DURATION);
		return set;
	}
}
