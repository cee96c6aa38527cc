package com.weldano.tad.sdk.request;

import com.weldano.tad.sdk.exception.AdException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * App status read from the info reply, one form-encoded line:
 * applicationStatus=C&amp;applicationCategoryId=..&amp;resourceIdForBanner=..&amp;resourceIdForFullPageBanner=..&amp;modePrivate=..
 * Missing keys keep their defaults; unknown keys are ignored.
 */
public class InAppInfo extends AppStatusInfo {

	@Override
	void handleMessage(String data) throws AdException {
		for (String pair : data.trim().split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = pair.substring(0, eq);
			String value;
			try {
				value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new AdException("!E0199: " + e.getMessage());
			}
			if ("applicationStatus".equals(key)) {
				try {
					setStatus(ApprovalStatus.valueOf(value));
				} catch (IllegalArgumentException e) {
					throw new AdException("!E0199: unknown applicationStatus:" + value);
				}
			} else if ("applicationCategoryId".equals(key)) {
				setCategoryId(value);
			} else if ("resourceIdForBanner".equals(key)) {
				setBannerResourceId(value);
			} else if ("resourceIdForFullPageBanner".equals(key)) {
				setFullPageResourceId(value);
			} else if ("modePrivate".equals(key)) {
				setPrivateMode(value);
			}
		}
	}
}
