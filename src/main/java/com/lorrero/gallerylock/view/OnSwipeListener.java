package com.lorrero.gallerylock.view;

/**
 * Receives the horizontal swipes that GestureImageView detects.
 */
public interface OnSwipeListener {

	/** A swipe to the right: back to the previous picture. */
	void onSwipePrevious();

	/** A swipe to the left: on to the next picture. */
	void onSwipeNext();
}
