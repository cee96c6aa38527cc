package net.daum.adam.publisher;

/**
 * How the ad view turns from one ad to the next.
 */
public enum AnimationType {
	NONE,
	FLIP_HORIZONTAL,
	FLIP_VERTICAL
}
