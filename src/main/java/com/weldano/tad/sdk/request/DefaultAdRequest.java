/*
 * Builds the query string for an ad request from client info and the user's terms-agreement
 * record. setClientInfo and setInappInfo fill the fields. build assembles them with the screen
 * size into a string starting with '?', and encode returns the last built string, which is null
 * before any build. Consent fields are added only when setInappInfo has chosen a status.
 */
package com.weldano.tad.sdk.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.weldano.tad.sdk.ImageLoader;
import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.TermsAgreement;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Ad Request Builder
 */
public class DefaultAdRequest implements AdRequest {

	String appId;
	private String sdkVersion;

	private String carrier;
	private String userId;
	private String procTime;
	private String policyVersion;
	private String status;
	String query;


	@Override
	public AdRequest build(Context context) {
		// For example, appid A, a 1080 by 1920 screen and sdk_ver 2 give
		// ?appid=A&h=1080&v=1920&sdk_ver=2. With a null context, h and v are left out.
		StringBuffer query = new StringBuffer("?");
		query.append("appid=").append(appId);
		query.append('&');
		if (null != context) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			query.append("h=").append(metrics.widthPixels).append('&');
			query.append("v=").append(metrics.heightPixels).append('&');
			ImageLoader.logDisplaySize(metrics.widthPixels, metrics.heightPixels);
		}

		query.append("sdk_ver=").append(sdkVersion);
		// status stays null for None, NoneNoWriting, TheOpening or no TermsInfo, so no consent
		// fields go out then.
		if(!TextUtils.isEmpty(status)){ // 동의 처리를 했을 경우에만
			// When a status is set but userId is blank, the query ends with this '&' or with the
			// carrier pair, and no status is sent.
			query.append('&');
			if(!ImageLoader.isBlank(carrier)){
				query.append("carrier=").append(carrier).append('&');
			}
			// 사용자 ID 가 있을 경우에만
			if(!ImageLoader.isBlank(userId)){
				query.append("userId=");
				String encode = "";
				try {
					// Encoded as UTF-8, so a space becomes +. If encoding throws, an empty userId
					// value is sent.
					encode = URLEncoder.encode(userId, "utf-8");
				} catch (Throwable ign) {
				}
				query.append(encode).append('&');	// ID
				query.append("policyVer=").append(policyVersion).append('&');
				query.append("procTime=").append(procTime).append('&');
				query.append(status);
			}
		}
		this.query = query.toString();
		return this;
	}

	@Override
	public String encode() {
		return query;
	}

	/**
	 * A null ClientInfo leaves every field as it was.
	 */
	public void setClientInfo(ClientInfo clientInfo) {
		if (null != clientInfo) {
			this.appId = clientInfo.getAppId();
			this.sdkVersion = clientInfo.getSdkVersion();
			this.carrier = clientInfo.getCarrier();
			this.userId = clientInfo.getUserId();
		}
	}

	public void setInappInfo(TermsInfo inappInfo) {
		if (null != inappInfo && null != inappInfo.getMode()) {
			// Starts at the current time. Consenting modes and TheOpening replace it with the
			// recorded time, while DisagreeTerms and unlisted modes keep the current time.
			Calendar cal = Calendar.getInstance();
			TermsAgreement mode = inappInfo.getMode();
			Logger.debug("[pa-25]SdkContext.InappInfoStmt.mode:" + mode);
			switch (mode) {
			case None:
			case NoneNoWriting:
				Logger.debug("[pa-24]SdkContext.InappInfoStmt.mode:" + mode);
				return; // 처리함..
			case AgreeingOnTerms:
			case InquryToWitdrawTerms:
			case TheOpening:
			case AgreeingOnlyTad:
			case InquryToWitdrawTermsTad:
				cal.setTimeInMillis(inappInfo.getProcTime());
				break;
			case DisagreeTerms:
			default:
				break;
			}
			// procTime is 14 digits, year to second, in the device's default time zone.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			this.procTime = format.format(cal.getTime());
			this.policyVersion = inappInfo.getPolicyVersion(); // 정책버전
			// TheOpening gets procTime and policy version but no status, so build() omits all
			// consent fields.
			switch (mode) {
			case AgreeingOnTerms: 
				this.status = "status=Y&mode=I";
				break;
			case InquryToWitdrawTerms: 
				this.status = "status=Y&mode=C";
				break;
			case DisagreeTerms: 
				this.status = "status=N&mode=I";
				break;
			case AgreeingOnlyTad: 
				this.status = "status=T&mode=I";
				break;
			case InquryToWitdrawTermsTad: 
				this.status = "status=T&mode=C";
				break;
			default:
				break;
			}
		}
	}
}
