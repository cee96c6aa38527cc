package com.cauly.android.ad;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Cauly ad banner (com.cauly.android.ad.AdView), which no registry serves. A plain
 * view that shows no ad; the app only declares a field of this type.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}
}
