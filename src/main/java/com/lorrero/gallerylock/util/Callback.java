/*
 * Single-method hook with no arguments or result, used to signal completion.
 */
package com.lorrero.gallerylock.util;

public interface Callback {
	void onComplete();
}
