/*
 * Adds ad-request fields on top of BaseRequest: a flag for whether any activity handles a view
 * intent for a custom URI scheme, the ad position and the screen size. configure copies the app
 * id, cookie, carrier and position from an EventListener, and copies the user id only for
 * consenting terms modes. appendFields reads the context saved by appendExtras and the position
 * set by configure, so both must run first on the same object.
 */
package com.weldano.tad.sdk.request;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.weldano.tad.sdk.AdInfoManager;
import com.weldano.tad.sdk.AdPosition;
import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.TermsAgreement;

import java.util.List;

public class RequestParams extends BaseRequest {

	AdPosition adPosition;

	Context context;
	public RequestParams(Context context) {
		super(context);
	}

	@Override
	protected void appendExtras(Context context, StringBuffer query) {
		// 단말에 T Store가 설치 여부 체크 ( URI 설정을 변경하시면 됩니다 )...
		PackageManager packMan = context.getPackageManager();
		// Y when at least one activity resolves the intent, N otherwise, each followed by '&'.
		List<ResolveInfo> resolvedActivity = packMan.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("tstore://")), 0);
		if (null != resolvedActivity && resolvedActivity.size() > 0) {
			query.append("Tstore=").append("Y");
			query.append('&');
		} else {
			query.append("Tstore=").append("N");
			query.append('&');
		}
		this.context = context;
	}

	@Override
	protected void appendFields(StringBuffer query) {
		query.append("AdPos=").append(adPosition.name());
		query.append('&');
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// h carries the screen width and v the height, the same as in DefaultAdRequest.
		query.append("h=").append(metrics.widthPixels);
		query.append('&');
		query.append("v=").append(metrics.heightPixels);
	}

	public void configure(Context context, EventListener eventListener) {
		setAppId(eventListener.getAppId());
		setCookie(eventListener.getCookie(context));
		setCarrier(eventListener.getCarrier());

		// A null mode leaves any earlier user id in place; any non-consenting mode clears it.
		TermsAgreement mode = AdInfoManager.getInstance().getTermsAgreement();
		Logger.debug("$Querying mode:" + mode);
		if (null != mode) {
			switch (mode) {
			case AgreeingOnTerms:
			case InquryToWitdrawTerms:
			case AgreeingOnlyTad:
			case InquryToWitdrawTermsTad:
				setUserId(eventListener.getUserId());
				break;

			default:
				setUserId(null);
				break;
			}
		}
		adPosition = eventListener.getAdPosition();
	}
}
