package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.util.HashMap;

/**
 * Once enough friends recommended the app (showCarrotResult), asks the event server for this
 * device's approval, in the form of the other event calls (reportDeviceRecord). Nothing is unlocked
 * here; the server's answer is not read.
 */
final class ProApprovalTask implements Runnable {
	final Context context;

	ProApprovalTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("q", InputChangeClickListener.encode(GalleryLockHelper.getDeviceIdentifier(context) + "|"
					+ GalleryLockHelper.getMobileCountryCode(context) + "|" + Build.DEVICE));
			NetworkUtils.postData2(context, "http://app-service.example/service/event/gallerylock/insertProApproval.jsp", params);
		} catch (Exception e) {
			e.printStackTrace();
			((Activity) context).runOnUiThread(new ConnectErrorToast(context));
		}
	}
}
