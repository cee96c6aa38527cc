package com.weldano.tad.sdk.view;

import android.view.View;

import com.weldano.tad.sdk.AdType;
import com.weldano.tad.sdk.ResourceType;

/**
 * Exposure timer of one banner view: it is told the view's visibility, focus and detach changes
 * and posts the banner's end message once the banner has been visible for the exposure duration.
 */
public interface VisibilityAwareScheduler {
	void setDurationOfExposure(int duration);

	ResourceType resourceType();

	AdType type();

	void setView(View view);

	void onRollingViewVisibilityChanged(View view, int numberOfChildren);

	void onVisibilityChanged(View changedView, int visibility);

	void onWindowFocusChanged(boolean hasWindowFocus);

	void onWindowVisibilityChanged(int visibility);

	void onDetachedFromWindow();

	void pause();

	void refreshTimer();
}
