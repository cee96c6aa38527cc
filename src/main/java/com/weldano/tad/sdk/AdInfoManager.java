package com.weldano.tad.sdk;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.weldano.tad.sdk.common.SdkConfigKey;
import com.weldano.tad.sdk.common.SdkManager;
import com.weldano.tad.sdk.exception.AdException;
import com.weldano.tad.sdk.network.InAppInfoRequest;
import com.weldano.tad.sdk.request.AppStatusInfo;
import com.weldano.tad.sdk.request.ClientInfo;
import com.weldano.tad.sdk.request.DefaultAdRequest;
import com.weldano.tad.sdk.request.InAppInfo;
import com.weldano.tad.sdk.request.TermsInfo;

import java.io.IOException;
import java.util.Hashtable;

/**
 * 광고 앱 정보 관리자 (singleton).
 * AndroidManifest 의 application meta-data 에서 app id, client id/key, player key 를 읽고,
 * 앱 정보 요청 (ServerUrls.HOST + INAPP_INFO_PATH) 으로 받은 AppStatusInfo 와 약관 동의 상태를 보관한다.
 */
public final class AdInfoManager {
	/** 내장 SDK 의 version */
	public static final String SDK_VERSION = "1.0";
	/** 라이브 업데이트 apk 사용 여부. AdController 가 meta-data Tad_LIVEUPDATE_MODE 로 정한다. */
	public static boolean liveUpdateEnabled = true;

	private static final AdInfoManager instance = new AdInfoManager();
	private static final AdInfo adInfo = new AdInfo();

	private Context appContext;
	private String appId;
	private String clientId;
	private String clientKey;
	private String playerKey;
	private String carrier;
	private DefaultAdRequest request;
	/** 마지막으로 받은 앱 정보 (아직 없으면 null) */
	private AppStatusInfo info;
	/** 앱 정보를 받기 전의 기본값 (status E) */
	private final AppStatusInfo emptyInfo = new InAppInfo();

	private AdInfoManager() { }

	public static AdInfoManager getInstance() {
		return instance;
	}

	public static AdInfo getAdInfo() {
		return adInfo;
	}

	private static String metaData(final Bundle metaData, final String key) {
		final Object value = (metaData != null) ? metaData.get(key) : null;
		return (value != null) ? value.toString() : null;
	}

	/**
	 * meta-data 에서 앱 정보를 읽어 앱 정보 요청을 준비한다. 사용자 id 로는 client id 를 보낸다.
	 * @param request 앱 정보 요청 (BannerLoader.build())
	 */
	public void requestInfo(final Context context, final AdInfo adInfo, final DefaultAdRequest request) {
		appContext = context.getApplicationContext();
		final Bundle metaData = ImageLoader.getMetaData(context);
		appId = metaData(metaData, "Tad_APP_ID");
		clientId = metaData(metaData, "Tad_CLIENT_ID");
		clientKey = metaData(metaData, "Tad_CLIENT_KEY");
		playerKey = metaData(metaData, "Tad_PLAYER_KEY");
		ImageLoader.logVersionAndAdId(SDK_VERSION, appId);
		carrier = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
		adInfo.loaded = true;
		request.setClientInfo(new ClientInfo(appId, SDK_VERSION, carrier, clientId));
		this.request = request;
		adInfo.enabled = true;
	}

	/**
	 * 앱 정보를 서버에 요청한다.
	 * @param reconnect 느린 실패 후 60 초 timeout 으로 다시 시도할지
	 * @param store 받은 정보를 현재 앱 정보로 보관할지
	 * @return 받은 앱 정보 (응답이 비었으면 null)
	 */
	public AppStatusInfo fetchStatus(final Context context, final boolean reconnect, final boolean store)
			throws IOException, AdException {
		final InAppInfoRequest infoRequest = new InAppInfoRequest();
		infoRequest.prepare(context, ServerUrls.HOST, request).send(reconnect).parseResponse();
		final AppStatusInfo result = infoRequest.getInfo();
		if (store) info = result;
		return result;
	}

	/**
	 * 약관에 답한 뒤의 앱 정보를 서버에 요청한다.
	 * @param withTerms 약관 동의 상태를 요청에 실을지
	 */
	public AppStatusInfo createAppStatusInfo(final Context context, final boolean reconnect, final boolean store,
			final boolean withTerms) throws AdException, IOException {
		if (withTerms) request.setInappInfo(getInappInfo());
		return fetchStatus(context, reconnect, store);
	}

	/** @return 약관 동의 상태 (앱 정보 요청에 싣는 형태) */
	public TermsInfo getInappInfo() {
		return new TermsInfo(adInfo.terms, adInfo.termsTime, adInfo.policyVersion);
	}

	/** @return 마지막으로 받은 앱 정보, 아직 없으면 null */
	public AppStatusInfo getCurrentAd() {
		return info;
	}

	/** @return 현재 앱 정보, 아직 받지 않았으면 status E 의 기본값 */
	public AppStatusInfo getAppStatusInfo() {
		return (info != null) ? info : emptyInfo;
	}

	public TermsAgreement getTermsAgreement() {
		return adInfo.terms;
	}

	public String getAppId() {
		return appId;
	}

	public String getClientId() {
		return clientId;
	}

	public String getClientKey() {
		return clientKey;
	}

	public String getPlayerKey() {
		return playerKey;
	}

	public String getCarrier() {
		return carrier;
	}

	/** @return 요청에 보내는 내장 SDK version */
	public String getSdkVersion() {
		return SDK_VERSION;
	}

	/** @return 쓰고 있는 SDK version: 내장 version 보다 새 apk 를 받아 두었으면 그 version */
	public String getCurrentVersion() {
		final Hashtable<String, String> config =
				(appContext != null) ? SdkManager.getInstance().getSdkConfig(appContext) : null;
		final String version = (config != null) ? config.get(SdkConfigKey.SdkVersion.toString()) : null;
		return UpdateManager.needsUpdate(SDK_VERSION, version) ? version : SDK_VERSION;
	}
}
