package com.lorrero.gallerylock.pattern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that hands the touches none of its children takes to one view, so that a pattern
 * started beside the pattern view still reaches it.
 */
public class LinearLayoutWithDefaultTouchRecepient extends LinearLayout {

	private View defaultTouchRecepient;

	public LinearLayoutWithDefaultTouchRecepient(Context context) {
		super(context);
	}

	public LinearLayoutWithDefaultTouchRecepient(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultTouchRecepient(View view) {
		defaultTouchRecepient = view;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (defaultTouchRecepient == null) {
			return super.onTouchEvent(event);
		}
		// Moves the event into the recipient's own coordinates.
		int[] own = new int[2];
		int[] target = new int[2];
		getLocationOnScreen(own);
		defaultTouchRecepient.getLocationOnScreen(target);
		event.offsetLocation(own[0] - target[0], own[1] - target[1]);
		return defaultTouchRecepient.dispatchTouchEvent(event);
	}
}
