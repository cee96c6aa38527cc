/*
 * Reads a color from an XML attribute: a literal starting with "#" is parsed directly, and an "@"
 * reference is resolved through the resources; a missing attribute, any other prefix or an
 * unparsable literal returns 0.
 */
package com.dranedor.android.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;

public class ColorParser {
	public static int getColor(Resources resources, AttributeSet attrs, String namespace,
			String attribute)
	{
		int color = 0;
		if (attrs != null) {
			String colorkey = attrs.getAttributeValue(namespace, attribute);
			if (colorkey != null) {
				char prefix = colorkey.charAt(0);
				if (prefix == '#') {
					try {
						color = Color.parseColor(colorkey);
					} catch (IllegalArgumentException e) {
						Log.e("Can not parse " + attribute);
					}
				} else if (prefix == '@') {
					// -1 is the default returned when the attribute is not a resource reference.
					int id = attrs.getAttributeResourceValue(namespace, attribute, -1);
					if (id != -1) {
						color = resources.getColor(id);
					}
				}
			}
		}
		return color;
	}
}
