/*
 * Fetches app info with a GET request: the encoded AdRequest is appended to host plus
 * ServerUrls.INAPP_INFO_PATH. The reply is then parsed into an InAppInfo that getInfo returns.
 * prepare, send and parseResponse delegate to buildUrl, fetch and parseInfo, which pass data along
 * through the url and response fields, so they must run in that order.
 */
package com.weldano.tad.sdk.network;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.ServerUrls;
import com.weldano.tad.sdk.exception.AdException;
import com.weldano.tad.sdk.request.AdRequest;
import com.weldano.tad.sdk.request.AppStatusInfo;
import com.weldano.tad.sdk.request.InAppInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class InAppInfoRequest extends NetworkRequest {
	private final boolean enabled = true;
	private String url;
	private AppStatusInfo info;
	/**
	 * Reply text from fetch, cleared by parseInfo once it has been handed to the parser.
	 */
	private String response;
	
	public InAppInfoRequest(){
	}

	/**
	 * Joins reply lines with no separator; the reader is closed even on error.
	 */
	private String readStream( InputStream is ) throws IOException {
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
	}

	private HttpURLConnection openConnection( URL url, int timeout ) throws IOException {
		HttpURLConnection con = (HttpURLConnection)url.openConnection();
		con.setConnectTimeout( timeout );
		con.setReadTimeout( timeout );
		con.setDoInput( true );
		con.setUseCaches( false );
		con.setRequestProperty( "Accept", "text/html,application/xhtml+xml,application/xml" );
		con.setRequestProperty( "Accept-Charset", "UTF-8" );		
		con.setRequestMethod( "GET" );
		return con;
	}

	@Override
	public NetworkRequest prepare( Context context, String host, AdRequest r ) {
		return buildUrl( context, host, r );
	}
	
	@Override
	public NetworkRequest send( boolean reconnect ) {
		return fetch( reconnect );
	}
	
	@Override
	public NetworkRequest parseResponse() throws AdException {
		return parseInfo();
	}

	public InAppInfoRequest parseInfo() throws AdException {
		if( enabled ) {
			info = null;
			// An empty or null reply leaves info null and is only logged, not thrown.
			if( TextUtils.isEmpty( response ) ) {				
				Logger.info( "!E0198: the message about the inapp-info is null" );
			} else {
				InAppInfo ii = new InAppInfo();
				try {
					AppStatusInfo.applyMessage( ii, response );
				} finally {
					// Set in finally, so a parser failure still leaves the partly filled InAppInfo
					// in info while the AdException propagates.
					info = ii;
					response = null;					
				}
			}
		}
		return this;
	}

	public InAppInfoRequest buildUrl( Context context, String host, AdRequest r ) {
		if( enabled ) {
		 String message = r.build( context ).encode();
		 // Plain concatenation: host, then the path, then the encoded message, with no separator
		 // added here.
		 url = new StringBuffer( host ).append( ServerUrls.INAPP_INFO_PATH ).append( message ).toString();
		}
		return this;
	}

	public InAppInfoRequest fetch( boolean reconnect ) {
		try {
			if( enabled ) {
				response = null;
				final int CONNECT_TIME_OUT = 10000;
				final int RECONNECTION_TIME_OUT = 60000;
				long cur = 0;
				Logger.debug( ">InappInfo=" + url + ", timeout=10000\"");			
				try {
					URL target = new URL(url);
					HttpURLConnection con = null;
					int timeout = CONNECT_TIME_OUT;
					do {
						try {
							cur = SystemClock.elapsedRealtime();
							// 1 set timeout and open connection
							con = openConnection(target, timeout );
							// 2 get
							int responseCode = con.getResponseCode();
							if( responseCode != HttpURLConnection.HTTP_OK )
								throw new IOException( "<response code=" + responseCode + ",response msg=" + con.getResponseMessage() );
							// 3 read response
							response = readStream( con.getInputStream() );						
							Logger.debug( "<InappInfo responseCode=" + responseCode );
							Logger.debug( "<InappInfo messageText=" + response );
							// The finally below still disconnects the connection after the reply
							// is read.
							return this;
						} catch( IOException e ) {
							// a failure within the timeout, or with no reconnect, is not retried
							if( !reconnect || ( SystemClock.elapsedRealtime() - cur ) <= timeout )
								throw new IOException( "SystemClock.elapsedRealtime()-cur) <= timeout or no reconnect" );
						} finally {
							if( con != null ) {
								con.disconnect();
							}
						}
						// Only slow failures with reconnect reach here, and the retry waits up to
						// 60000 ms. For example, a first attempt failing after 12000 ms exceeds
						// 10000 and is retried, while one failing after 300 ms ends the fetch.
						timeout = RECONNECTION_TIME_OUT;
					} while( reconnect );
				} catch (MalformedURLException e) {
					// A bad URL string is turned into an IOException, so it leaves like any other
					// connection failure.
					throw new IOException(e.getMessage());
				}
			}
			return this;
		} catch( Throwable t ) {
			// Any throwable, checked IOException included, is rethrown unchanged through
			// sneakyThrow, so send can omit throws IOException yet still throw it.
			throw sneakyThrow( t );
		}
	}
	
	public AppStatusInfo getInfo() {
		return this.info;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T {
		throw (T) t;
	}
}
