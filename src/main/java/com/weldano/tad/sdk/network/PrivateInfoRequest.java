/*
 * Fetches the policy reply with one GET to host plus ServerUrls.PRIVATE_INFO_PATH plus the encoded
 * AdRequest, and parses it into a PolicyXmlResponse that getMessage returns. prepare, send and
 * parseResponse delegate to buildUrl, fetch and parseMessage, which share the url and response
 * fields and must run in that order. There is no retry loop, and checked exceptions leave through
 * sneakyThrow undeclared.
 */
package com.weldano.tad.sdk.network;

import android.content.Context;

import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.ServerUrls;
import com.weldano.tad.sdk.request.AdRequest;
import com.weldano.tad.sdk.request.PolicyResponse;
import com.weldano.tad.sdk.request.PolicyXmlResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class PrivateInfoRequest extends NetworkRequest{
	private String url;
	private PolicyResponse message;
	private String response;
	
	/**
	 * Joins reply lines with no separator and closes the reader in every case; I/O errors are
	 * rethrown unchecked.
	 */
	private String readStream( InputStream is ) {
		try {
			StringBuilder sb = new StringBuilder();
			BufferedReader br = new BufferedReader( new InputStreamReader( is ), 512 );
			try {
				String line = null;
				while( ( line = br.readLine() ) != null )
					sb.append( line );
			} finally {
				br.close();
			}
			return sb.toString();
		} catch( Throwable t ) {
			throw sneakyThrow( t );
		}
	}
	
	/**
	 * Any error here, including a malformed URL, is rethrown undeclared.
	 */
	private HttpURLConnection openConnection( String urlStr) {
		try {
			URL url = new URL(urlStr);
			HttpURLConnection con = (HttpURLConnection)url.openConnection();
			// Both timeouts are 10000 ms.
			int timeout = 10000;
			int readTimeout = 10000;
			con.setConnectTimeout( timeout );
			con.setReadTimeout( readTimeout );
			con.setDoInput( true );
			con.setUseCaches( false );
			con.setRequestProperty( "Accept", "text/html,application/xhtml+xml,application/xml" );
			con.setRequestProperty( "Accept-Charset", "utf-8" );
			con.setRequestMethod( "GET" );
			return con;
		} catch( Throwable t ) {
			throw sneakyThrow( t );
		}
	}	
	
	@Override
	public NetworkRequest prepare(Context context, String url, AdRequest r) {
		return buildUrl(context, url, r);
	}

	@Override
	public NetworkRequest send(boolean instant) {
		return fetch(instant);
	}

	@Override
	public NetworkRequest parseResponse() {
		return parseMessage();
	}

	/**
	 * Sets a new PolicyXmlResponse, or null when the response is null or parsing fails (a reply
	 * with a missing or unknown element gives no policy); parse errors are only logged.
	 */
	public PrivateInfoRequest parseMessage(){
		message = null;		
		// A fresh response object is made before parsing, so a failure does not leave an earlier
		// policy in place.
		message = new PolicyXmlResponse();
		try {
			PolicyResponse.parse(this.message, this.response) ;
		}catch (Exception e) {
			Logger.error("!E0161: parseMessage" + this.response , e);
			message = null;
		} 	
		return this;
	}

	public PrivateInfoRequest buildUrl( Context context, String host, AdRequest r ) {
		// Requires a non-null request; this local message is the encoded query, not the message
		// field.
		String message = r.build( context ).encode();
		url = new StringBuffer( host ).append( ServerUrls.PRIVATE_INFO_PATH ).append(message).toString();
		return this;
	}


	/**
	 * Makes a single attempt whatever instant is. A non-200 code throws an IOException out of
	 * send, and response stays null on any failure.
	 */
	public PrivateInfoRequest fetch(boolean instant) {
		try {
			HttpURLConnection con = null;
			response = null;
			Logger.debug(">PrivateInfo=" + url + "timeout='" + 10000 + "'");
			try {
				con = openConnection(url);
				int responseCode = con.getResponseCode();
				if (responseCode != HttpURLConnection.HTTP_OK)
					throw new IOException("<response code=" + responseCode + ",response msg=" + con.getResponseMessage());
				response = readStream(con.getInputStream());
				Logger.debug("<Private responseCode=" + responseCode + " message=" + response);
			} finally {
				if (con != null)
					con.disconnect();
			}
			return this;
		} catch( Throwable t ) {
			throw sneakyThrow( t );
		}
	}
	
	public PolicyResponse getMessage(){
		return this.message;
	}

	public NetworkRequest self(){
		return this;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T {
		throw (T) t;
	}
}
