/*
 * Holds the approval state an ad request learns about an app: approval status, category id,
 * private mode and the resource ids for banner and full-page ads. Subclasses turn a server message
 * into these fields through handleMessage. Callers go through applyMessage, which checks the
 * arguments before delegating.
 */
package com.weldano.tad.sdk.request;

import android.text.TextUtils;

import com.weldano.tad.sdk.exception.AdException;

public abstract class AppStatusInfo {

	private ApprovalStatus status;

	private String privateMode;
	private String categoryId;
	private String bannerResourceId;
	private String fullPageResourceId;

	/**
	 * Starts in state E with an empty category, so ApprovalStatus.checkStatus reports false until
	 * a message sets another status.
	 */
	public AppStatusInfo() {
		setStatus(ApprovalStatus.E);
		setCategoryId("");
	}

	public String getPrivateMode() {
		return privateMode;
	}

	abstract void handleMessage(String data) throws AdException;

	/**
	 * Static and final, so every subclass gets the same argument check. TextUtils.isEmpty treats
	 * null and "" alike, so either message is rejected with AdException before handleMessage runs.
	 */
	public static final void applyMessage(AppStatusInfo info, String msg) throws AdException {
		if (null == info || TextUtils.isEmpty(msg)) {
			throw new AdException("!ctx == null || msg== null || msg.length()<1");
		}
		info.handleMessage(msg);
	}

	public void setStatus(ApprovalStatus status) {
		this.status = status;
	}

	public ApprovalStatus getStatus() {
		return status;
	}

	public void setPrivateMode(String privateMode) {
		this.privateMode = privateMode;
	}


	public String getBannerResourceId() {
		return bannerResourceId;
	}


	public void setBannerResourceId(String bannerResourceId) {
		this.bannerResourceId = bannerResourceId;
	}


	public String getFullPageResourceId() {
		return fullPageResourceId;
	}


	public void setFullPageResourceId(String fullPageResourceId) {
		this.fullPageResourceId = fullPageResourceId;
	}


	public String getCategoryId() {
		return categoryId;
	}


	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("applicationStatus=").append(status).append('\n');
		sb.append("applicationCategoryId=").append(categoryId).append('\n');
		sb.append("resourceIdForBanner=").append(bannerResourceId).append('\n');
		sb.append("resourceIdForFullPageBanner=").append(fullPageResourceId).append('\n');
		sb.append("modePrivate=").append(privateMode);
		return sb.toString();
	}
}
