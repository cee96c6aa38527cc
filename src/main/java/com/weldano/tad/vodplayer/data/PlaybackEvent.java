package com.weldano.tad.vodplayer.data;

import android.net.Uri;

import com.weldano.tad.sdk.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One playback event of the VOD player (type "P": the viewer moved to a position, in seconds),
 * posted form-encoded to the request's event URL.
 */
public final class PlaybackEvent {

	final String type;
	final int position;
	final String info;

	public PlaybackEvent(String type, int position, String info) {
		this.type = type;
		this.position = position;
		this.info = info;
	}

	/** Posts the event on a worker thread; a failure is logged. */
	public void send(final RequestData request) {
		final String body = new Uri.Builder().appendQueryParameter("event", type)
				.appendQueryParameter("position", String.valueOf(position)).appendQueryParameter("info", info)
				.appendQueryParameter("adId", request.adId).appendQueryParameter("playerKey", request.playerKey)
				.appendQueryParameter("adKey", request.adKey).build().getEncodedQuery();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection con = (HttpURLConnection) new URL(request.eventUrl).openConnection();
					con.setConnectTimeout(10000);
					con.setReadTimeout(10000);
					con.setDoOutput(true);
					OutputStream os = con.getOutputStream();
					os.write(body.getBytes("UTF-8"));
					os.close();
					Logger.debug("PlaybackEvent " + body + " -> " + con.getResponseCode());
					con.disconnect();
				} catch (Exception e) {
					Logger.error("PlaybackEvent not sent: " + body, e);
				}
			}
		}).start();
	}
}
