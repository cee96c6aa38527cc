/*
 * Fetches an ad banner group from the ad server. The encoded request is POSTed as the body to
 * ServerUrls.AD_URL, and the reply text is kept; parseMessage then turns it into a BannerGroup
 * that getResult returns. prepare, send and parseResponse just delegate to setMessage, post and
 * parseMessage. These share the message, response and result fields, so one instance serves one
 * request at a time.
 */
package com.weldano.tad.sdk.network;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.weldano.tad.sdk.BannerGroup;
import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.ServerUrls;
import com.weldano.tad.sdk.exception.AdException;
import com.weldano.tad.sdk.request.AdRequest;
import com.weldano.tad.sdk.request.BannerXmlParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class InAppAdRequest extends ParsedRequest {
	// setMessage(), post() and parseMessage() are called in this order.
	private final boolean enabled = true;
	/**
	 * Encoded request body, set by setMessage and written by post; null until setMessage runs.
	 */
	private String message;	
	private URL url;
	/**
	 * Raw reply text from post. parseMessage consumes it and resets it to null, so a second parse
	 * yields a null result.
	 */
	private String response;
	private BannerGroup result;	
	public InAppAdRequest(){
		if( enabled ){
			try {
				url = new URL( ServerUrls.AD_URL );
			} catch (MalformedURLException mue) {
				Logger.error( getClass().getName(), mue );
				url = null;
			}
		}
	}	
	/**
	 * Reads the whole stream line by line and joins the lines with no separator, so line breaks in
	 * the reply are dropped. The reader is closed even when reading fails.
	 */
	private String readStream( InputStream is ) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader br = new BufferedReader( new InputStreamReader( is ) );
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
		con.setDoOutput( true );
		con.setDoInput( true );
		con.setUseCaches( false );
		con.setRequestMethod( "POST" );
		con.setRequestProperty( "Accept", "text/html,application/xhtml+xml,application/xml" );
		con.setRequestProperty( "Accept-Charset", "UTF-8" );
		return con;
	}
	private void writeBody( OutputStream os, String message ) throws IOException {
		OutputStreamWriter oos = null;
		try {
			oos = new OutputStreamWriter( os );
			oos.write( message );
			oos.flush();
		} finally {
			if( null != oos )
				oos.close();		
		}
	}
	@Override
	public NetworkRequest prepare( Context context, String host, AdRequest r ) {
		return setMessage( context, host, r );
	}
	@Override
	public NetworkRequest send( boolean reconnect ) throws IOException {
		return post( reconnect );
	}
	@Override
	public NetworkRequest parseResponse() throws AdException {
		return parseMessage();
	}
	/**
	 * Requires a non-null request r, whose encoded form becomes the body; context is passed to
	 * build, and host is not used here.
	 */
	public InAppAdRequest setMessage( Context context, String host, AdRequest r ) {
		if( enabled ) {
			message = r.build( context ).encode();
		}
		return this;
	}
	/**
	 * The first try waits 10000 ms; after a failure only retries, at 60000 ms, when reconnect is
	 * true. A retry happens only when the failed attempt took longer than its timeout, measured on
	 * the elapsed real time. A quick failure, such as a refused connection or a non-200 code, ends the
	 * loop with an IOException.
	 */
	public InAppAdRequest post( boolean reconnect ) throws IOException {
		if( enabled ) {			
			response = null;
			final int CONNECTION_TIME_OUT = 10000;
			final int RECONNECTION_TIME_OUT = 60000;
			long cur = 0;
			try {
				HttpURLConnection con = null;
				int timeout = CONNECTION_TIME_OUT;
				do {
					try {
						cur = SystemClock.elapsedRealtime();
						con = openConnection( url, timeout );
						
						// 1 log request
						Logger.debug( ">InappAd url=" + ServerUrls.AD_URL + ", timeout='" + timeout + "\"");
						Logger.debug( ">InappAd message(48)=" + message );
						
						// 2 write message body
						writeBody( con.getOutputStream(), message );
						
						// 3 post
						int responseCode = con.getResponseCode();
						Logger.verbose( ">InappAd" + responseCode );
						if( responseCode != HttpURLConnection.HTTP_OK )
							throw new IOException( "<response code=" + responseCode + ",response msg=" + con.getResponseMessage() );
						
						// 4 read response
						response = readStream( con.getInputStream() );
						Logger.verbose( "<InappAd" );
						Logger.debug( "<InappAd message=" + response );
						return this;
					} catch( IOException e ) {
						// a failure within the timeout, or with no reconnect, is not retried
						if( !reconnect || ( SystemClock.elapsedRealtime() - cur ) <= timeout )
							throw new IOException( "SystemClock.elapsedRealtime()-cur) <= timeout or no reconnect" );
					} finally {
						// Runs on success too, after the body has been read into response, and
						// also before each retry.
						if( con != null ) {
							con.disconnect();
						}
					}
					// Reached only when the failed attempt outlasted its timeout and reconnect is
					// true. For example, a first attempt failing after 10500 ms exceeds 10000, so
					// the next try gets 60000 ms. Retries repeat while attempts keep taking longer
					// than 60000 ms.
					timeout = RECONNECTION_TIME_OUT;
				} while( reconnect );
			} catch( IOException ioe ) {
				// Every failure path, including the rethrown quick failures, is logged here before
				// it reaches the caller.
				Logger.error( "!E0087: connection(adRequest): failed to connect to the server", ioe );
				throw ioe;
			}
		}
		return this;
	}
	@Override
	public BannerGroup getResult(){
		return result;
	}
	public InAppAdRequest parseMessage() throws AdException {
		if( enabled ) {
			result = null;
			// An empty reply, or the literal text null in any letter case, yields a null result
			// instead of being parsed.
			if( !TextUtils.isEmpty( response ) && !response.toLowerCase().equalsIgnoreCase( "null" ) ) {
				BannerGroup ab = new BannerGroup();
				try {
					BannerXmlParser.getInstance().parse( response, ab );
				} finally {
					response = null;
					// result is set in finally, so when the parser throws, getResult still returns
					// the partly filled group while the AdException goes to the caller.
					result = ab;
				}
			} else {
				result = null;
			}
		}
		return this;
	}	
}
