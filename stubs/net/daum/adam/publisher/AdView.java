package net.daum.adam.publisher;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * Stand-in for the Daum Ad@m ad banner, which no registry serves. A plain view that shows no ad;
 * it keeps the flip-in animation that FlipAnimator gives it as the one to run.
 */
public class AdView extends View {

	private Animation flipInAnimation;

	public AdView(Context context) {
		super(context);
	}

	public void setFlipInAnimation(Animation animation) {
		flipInAnimation = animation;
	}

	/** No second ad ever comes to flip to, so the flip-out half is not kept. */
	public void setFlipOutAnimation(Animation animation) {
	}

	public Animation getCurrentAnimation() {
		return flipInAnimation;
	}
}
