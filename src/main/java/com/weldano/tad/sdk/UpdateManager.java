package com.weldano.tad.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.weldano.tad.sdk.common.SdkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 라이브 업데이트: 광고 응답의 NewSDKUrl 에서 새 SDK apk 를 내려받아 그 version 과 path 를 SdkManager 에 기록한다.
 */
public final class UpdateManager {
	private static final UpdateManager instance = new UpdateManager();

	private UpdateManager() { }

	public static UpdateManager getInstance() {
		return instance;
	}

	/**
	 * "." 으로 나뉜 숫자 version 을 비교한다. 예: 1.0 → 1.0.1 은 true, 1.2 → 1.10 은 true.
	 * @return newVer 가 oldVer 보다 새로우면 true (newVer 가 비었거나 숫자가 아니면 false)
	 */
	public static boolean needsUpdate(final String oldVer, final String newVer) {
		if (TextUtils.isEmpty(newVer)) return false;
		if (TextUtils.isEmpty(oldVer)) return true;
		final String[] o = oldVer.trim().split("\\.");
		final String[] n = newVer.trim().split("\\.");
		try {
			for (int i = 0; i < Math.max(o.length, n.length); i++) {
				final int ov = i < o.length ? Integer.parseInt(o[i]) : 0;
				final int nv = i < n.length ? Integer.parseInt(n[i]) : 0;
				if (nv != ov) return nv > ov;
			}
		} catch (NumberFormatException nfe) {
			Logger.warn("!E0140: invalid sdk version " + oldVer + " / " + newVer);
		}
		return false;
	}

	/**
	 * apk 를 내려받아 기록한다. 실패는 로그만 남긴다.
	 * @param onUpdated 쓰지 않는다 (BannerAd 는 null 을 넘긴다)
	 */
	public synchronized void update(final Context context, final String url, final String version,
			final Runnable onUpdated) {
		if (TextUtils.isEmpty(url)) return;
		final File apk = new File(context.getFilesDir(), "tad_" + version + ".apk");
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("<response code=" + con.getResponseCode());
			}
			final InputStream in = con.getInputStream();
			final OutputStream out = new FileOutputStream(apk);
			try {
				final byte[] buffer = new byte[8 * 1024];
				int length;
				while ((length = in.read(buffer)) >= 0) out.write(buffer, 0, length);
			} finally {
				out.close();
				in.close();
			}
			SdkManager.getInstance().saveSdkConfig(context, version, apk.getAbsolutePath());
			Logger.info("!live update downloaded: " + version);
		} catch (IOException ioe) {
			apk.delete();
			Logger.error("!E0141: failed to download the sdk " + url, ioe);
		} finally {
			if (con != null) con.disconnect();
		}
	}
}
