package com.dranedor.android.utils;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorParserTest {

	private static final String ANDROID = "http://schemas.android.com/apk/res/android";

	private static int color(String value) {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.textColor, value).build();
		return ColorParser.getColor(resources, attrs, ANDROID, "textColor");
	}

	@Test
	public void readsAColourOrAColourReferenceFromTheAttributes() {
		assertEquals(Color.rgb(0x12, 0x34, 0x56), color("#123456"));
		assertEquals(RuntimeEnvironment.getApplication().getColor(android.R.color.holo_red_dark),
				color("@android:color/holo_red_dark"));
	}

	@Test
	public void anUnreadableColourIsNone() {
		assertEquals(0, color("#12345"));
	}
}
