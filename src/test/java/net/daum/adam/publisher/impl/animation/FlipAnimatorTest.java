package net.daum.adam.publisher.impl.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.ArrayList;
import java.util.List;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.AnimationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlipAnimatorTest {

	private final List<String> events = new ArrayList<>();

	private final Animation.AnimationListener listener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
			events.add("start");
		}

		public void onAnimationEnd(Animation animation) {
			events.add("end");
		}

		public void onAnimationRepeat(Animation animation) {
		}
	};

	private AdView laidOutView() {
		AdView view = new AdView(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 320, 50);
		return view;
	}

	@Test
	public void flipsTheAdViewInThreeHundredMillisecondsAndReportsIt() {
		AdView view = laidOutView();
		new FlipAnimator(view, listener).startFlip(AnimationType.FLIP_VERTICAL);
		Animation flip = view.getAnimation();
		assertTrue(flip instanceof Flip3dAnimation);
		assertEquals(300L, flip.getDuration());

		flip.initialize(320, 50, 320, 50);
		Transformation transformation = new Transformation();
		flip.getTransformation(1000L, transformation);
		flip.getTransformation(1150L, transformation);
		assertEquals(List.of("start"), events);
		flip.getTransformation(1300L, transformation);
		assertEquals(List.of("start", "end"), events);
	}

	@Test
	public void noneStartsNoFlip() {
		AdView view = laidOutView();
		new FlipAnimator(view, listener).startFlip(AnimationType.NONE);
		assertNull(view.getAnimation());
	}
}
