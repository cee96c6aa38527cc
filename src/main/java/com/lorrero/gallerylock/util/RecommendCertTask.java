package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.os.Build;

import java.util.HashMap;

final class RecommendCertTask implements Runnable {
	final CertClickListener certClick;
	final String recommendId;

	RecommendCertTask(CertClickListener certClick, String recommendId) {
		this.certClick = certClick;
		this.recommendId = recommendId;
	}

	@Override
	public final void run() {
		try {
			HashMap<String,String> p = new HashMap<String,String>();
			StringBuilder sb = new StringBuilder();
			sb.append(GalleryLockHelper.getDeviceIdentifier(certClick.eventDialog.context));
			sb.append("|").append(recommendId);
			sb.append("|").append(GalleryLockHelper.getMobileCountryCode(certClick.eventDialog.context));
			sb.append("|").append(Build.DEVICE);
			
			String encryptedIds = new InputChangeClickListener().encode(sb.toString());
			
			p.put("q", encryptedIds);
			
			final String url = "http://server.example/service/event/gallerylock/insertRecCertData.jsp";
			String returnStr = NetworkUtils.postData2(certClick.eventDialog.context, url, p);
			
			if ("ERR_1".equals(returnStr)) {
				((Activity) certClick.eventDialog.context).runOnUiThread(new DuplicateIdToast(this));
			} else if ("ERR_2".equals(returnStr)) {
				((Activity) certClick.eventDialog.context).runOnUiThread(new InvalidIdToast(this));
			} else if ("false".equals(returnStr)) {
				((Activity) certClick.eventDialog.context).runOnUiThread(new ServerErrorToast(this));
			} else if ("true".equals(returnStr)) {
				((Activity) certClick.eventDialog.context).runOnUiThread(new RecommendOkToast(this));
			}
		} catch (final Exception e) {
			e.printStackTrace();
			((Activity) certClick.eventDialog.context).runOnUiThread(new RecommendConnectErrorToast(this));
		}
	}
}
