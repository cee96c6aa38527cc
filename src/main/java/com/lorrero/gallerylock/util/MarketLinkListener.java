package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MarketLinkListener implements DialogInterface.OnClickListener {
	final Context context;

	MarketLinkListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((Activity) context).finish();
		Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://market.android.com/details?id="
						+ context.getPackageName()));
		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent1);
	}
}
