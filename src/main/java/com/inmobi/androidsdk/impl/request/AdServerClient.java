package com.inmobi.androidsdk.impl.request;

import com.inmobi.androidsdk.impl.AdRequestException;
import com.inmobi.androidsdk.impl.AdRequestParams;
import com.inmobi.androidsdk.impl.AdResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Talks to the ad server at the URL it is made with: posts a request, reads the answer.
 */
public final class AdServerClient {

	private final String adServerUrl;

	public AdServerClient(String adServerUrl) {
		this.adServerUrl = adServerUrl;
	}

	String buildAdServingURL(AdRequestParams params) {
		return adServerUrl;
	}

	HttpURLConnection createHttpUrlConnection(String url, AdRequestParams params) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(20000);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		return connection;
	}

	void writeRequest(HttpURLConnection connection, String body) throws IOException {
		OutputStream out = connection.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
	}

	/**
	 * An answer of 200 with a body is the ad; 200 without one or 204 means no ad to give (100),
	 * a 4xx answer a refused request (300), anything else a server error (200).
	 */
	AdResponse getAdResponse(HttpURLConnection connection, AdRequestParams params) throws IOException, AdRequestException {
		try {
			int status = connection.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				StringBuilder content = new StringBuilder();
				for (String line; (line = reader.readLine()) != null;) {
					content.append(line).append('\n');
				}
				reader.close();
				if (content.length() == 0) {
					throw new AdRequestException(100);
				}
				return new AdResponse(content.toString());
			} else if (status == HttpURLConnection.HTTP_NO_CONTENT) {
				throw new AdRequestException(100);
			} else if (status >= 400 && status < 500) {
				throw new AdRequestException(300);
			}
			throw new AdRequestException(200);
		} finally {
			connection.disconnect();
		}
	}
}
