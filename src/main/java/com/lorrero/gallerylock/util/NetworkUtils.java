package com.lorrero.gallerylock.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProxySelector;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

/**
 * HTTP request helpers.
 */

public final class NetworkUtils {

	/**
	 * Reads the first line returned by the given URL.
	 * @param context Context
	 * @param url URL to read
	 */
	public static String getData(Context context, String url) {
		// Uses an 8000 ms connect and read timeout.
		return getDataFromUrl2(context, url, 8000);
	}

	/**
	 * Reads the first line returned by the given URL.
	 * @param context Context
	 * @param url URL to read
	 * @param timeout not used; the default timeout of 8000 ms applies
	 */
	public static String getDataWithTimeout(Context context, String url, int timeout) {
		return getDataFromUrl2(context, url, 8000);
	}

	/**
	 * Sends the parameters to the URL as a form POST request and returns the response body.
	 * @param context Context
	 * @param url URL to post to
	 * @param params form parameters
	 */
	public static String postData2(Context context, String url, HashMap params) {
		String line = "";
		BufferedReader rd = null;
		try {
			AppLog.info(context, "postData() => " + url);

			DefaultHttpClient httpclient = new DefaultHttpClient();
			// Unlike HttpURLConnection, this client takes the system's HTTP proxy only when told to.
			httpclient.setRoutePlanner(new ProxySelectorRoutePlanner(httpclient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
			// Turns off Expect: 100-continue, so the body is sent with the headers instead of
			// waiting for the server's go-ahead.
			httpclient.getParams().setParameter("http.protocol.expect-continue", false);
			// 8000 ms to connect, then 8000 ms allowed between incoming bytes.
			httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 8000);
			httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 8000);

			HttpPost httppost = new HttpPost(url);
			List params1 = new ArrayList();
			// Keys and values must be Strings; any other type throws ClassCastException, which is
			// rethrown.
			for(Iterator i = params.keySet().iterator(); i.hasNext();) {
				String key = (String) i.next();
				String value = (String) params.get(key);
				params1.add(new BasicNameValuePair(key, value));
			}
			// Sent as application/x-www-form-urlencoded in UTF-8.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params1, HTTP.UTF_8);
			httppost.setEntity(entity);
			HttpResponse response = httpclient.execute(httppost);
			AppLog.debug(context, "response status :" + response.getStatusLine().getStatusCode());
			int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 becomes an exception, so callers never receive the body of
			// an error response.
			if(statusCode == HttpStatus.SC_OK) {
				rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				StringBuffer sb = new StringBuffer();
				String line2 = "";
				int lineCount = 0;
				while((line2 = rd.readLine()) != null) {
					sb.append(line2);
					if(lineCount != 0) {
						sb.append("\n");
					}
					lineCount++;
				}
				line = sb.toString();
				AppLog.debug(context, "postData line [" + line + "]");
			} else {
				throw new Exception("response is not 200");
			}
		} catch(Exception e) {
			e.printStackTrace();
			AppLog.error(context, "Server Error Occur!! :" + e.getMessage());
			// Rethrows the original exception unchanged, checked ones included, even though the
			// method declares none.
			throw rethrow(e);
		} finally {
			if(rd != null) {
				try {
					rd.close();
				} catch(Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return line;
	}

	/**
	 * Reads the first line returned by the given URL.
	 * @param context Context
	 * @param urlStr URL to read
	 * @param timeout connect and read timeout in milliseconds
	 */
	private static String getDataFromUrl2(Context context, String urlStr, int timeout) {
		HttpURLConnection con = null;
		String line = "";
		BufferedReader rd = null;
		try {
			AppLog.info(context, "getDataFromUrl() => " + urlStr);
			con = (HttpURLConnection) new URL(urlStr).openConnection();
			con.setConnectTimeout(timeout);
			con.setReadTimeout(timeout);
			AppLog.debug(context, "urlStr " + urlStr);
			rd = new BufferedReader(new InputStreamReader(con.getInputStream()));
			// Only the first line is read. A response with no lines gives an empty string.
			line = rd.readLine();
			if(line != null) {
				AppLog.debug(context, "line " + line);
			} else {
				line = "";
			}
		} catch(Exception e) {
			AppLog.error(context, "Server Error Occur!! :" + e.getMessage());
			throw rethrow(e);
		} finally {
			// A failure while closing is printed. It replaces neither the result nor an exception
			// already in flight.
			try {
				if(rd != null) {
					rd.close();
				}
				if(con != null) {
					con.disconnect();
				}
			} catch(Exception e2) {
				e2.printStackTrace();
			}
		}
		return line;
	}

	/**
	 * Rethrows the given exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so checked exceptions escape undeclared. Callers
		// write throw rethrow(e) only to satisfy the compiler.
		throw (T) thrown;
	}
}
