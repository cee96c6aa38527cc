package com.weldano.tad.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.weldano.tad.sdk.AdInfoManager;
import com.weldano.tad.sdk.UpdateManager;

import java.util.Hashtable;

/**
 * SDK 설정 (라이브 업데이트 apk 의 version 과 path) 과 광고 서버 cookie 를 SharedPreferences 에 보관한다.
 */
public final class SdkManager {
	private static final String PREFS = "tad_sdk";
	private static final String COOKIE = "Cookie";
	private static final SdkManager instance = new SdkManager();

	private SdkManager() { }

	public static SdkManager getInstance() {
		return instance;
	}

	private static SharedPreferences prefs(final Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * @return 라이브 업데이트 설정 (SdkConfigKey 이름 → 값), 내려받은 apk 가 없으면 null
	 */
	public Hashtable<String, String> getSdkConfig(final Context context) {
		final SharedPreferences p = prefs(context);
		final String version = p.getString(SdkConfigKey.SdkVersion.toString(), null);
		final String apkPath = p.getString(SdkConfigKey.SdkApkPath.toString(), null);
		if (version == null || apkPath == null) return null;
		final Hashtable<String, String> config = new Hashtable<String, String>();
		config.put(SdkConfigKey.SdkVersion.toString(), version);
		config.put(SdkConfigKey.SdkApkPath.toString(), apkPath);
		return config;
	}

	/** 내려받은 apk 의 version 과 path 를 기록한다. */
	public void saveSdkConfig(final Context context, final String version, final String apkPath) {
		prefs(context).edit().putString(SdkConfigKey.SdkVersion.toString(), version)
				.putString(SdkConfigKey.SdkApkPath.toString(), apkPath).commit();
	}

	/**
	 * @param version 내려받은 apk 의 version
	 * @return version 이 없거나 내장 SDK 보다 새롭지 않으면 true (내장 class 를 쓴다)
	 */
	public boolean shouldUseBuiltin(final Context context, final String version) {
		return TextUtils.isEmpty(version) || !UpdateManager.needsUpdate(AdInfoManager.SDK_VERSION, version);
	}

	public void saveCookie(final Context context, final String cookie) {
		prefs(context).edit().putString(COOKIE, cookie).commit();
	}

	public String loadCookie(final Context context) {
		return prefs(context).getString(COOKIE, null);
	}
}
