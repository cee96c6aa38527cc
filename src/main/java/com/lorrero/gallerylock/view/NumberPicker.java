package com.lorrero.gallerylock.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The order picker of the folder edit dialog: a platform NumberPicker from 0 to 99 whose value is
 * also read as text.
 */
public class NumberPicker extends android.widget.NumberPicker {

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMinValue(0);
		setMaxValue(99);
	}

	public String getCurrentText() {
		return String.valueOf(getValue());
	}
}
