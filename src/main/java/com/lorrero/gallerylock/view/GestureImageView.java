package com.lorrero.gallerylock.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The viewer's picture. A finger that moves sideways by more than a tenth of the view's width
 * between down and up is a swipe and goes to the OnSwipeListener; anything shorter is a tap and
 * goes to the callback.
 */
public class GestureImageView extends ImageView {

	private OnSwipeListener swipeListener;
	private float downX;

	public GestureImageView(Context context) {
		super(context);
	}

	public void setOnGestureListener(OnSwipeListener listener) {
		swipeListener = listener;
	}

	public void setCallback(OnClickListener callback) {
		setOnClickListener(callback);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float distance = event.getX() - downX;
			if (Math.abs(distance) <= getWidth() / 10) {
				performClick();
			} else if (swipeListener != null && distance > 0) {
				swipeListener.onSwipePrevious();
			} else if (swipeListener != null) {
				swipeListener.onSwipeNext();
			}
		}
		return true;
	}
}
