/*
 * Posts one queued tracking event to its own URL and, for events of type C or X, keeps the cookie
 * the server returns. EventQueue builds each task in prepare, and during flush calls run directly
 * on the flushing thread, then reads getCookie; the cookie from the last task is the one it saves.
 * Network and HTTP errors are logged inside run and never thrown, so one failing event does not
 * stop the rest.
 */
package com.weldano.tad.sdk.network;

import com.weldano.tad.sdk.CookieHolder;
import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.model.EventType;
import com.weldano.tad.sdk.request.XmlResponseParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

final class InAppEventTask implements Runnable {
	final EventQueue owner;
	private String url;
	private String message;
	private EventType type;
	/**
	 * Stays null unless a C or X event got a non-empty reply that was parsed, so a failed post
	 * leaves it null.
	 */
	private String cookie;
	public InAppEventTask( EventQueue owner, String url, String message, EventType type ) {
		this.owner = owner;
		this.url = url;
		this.message = message;
		this.type = type;
	}
	private String readStream( InputStream is ) throws IOException {
		StringBuilder sb = new StringBuilder();
		// Lines are joined with no separator; the 512-character value only sizes the reader's
		// buffer.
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
		con.setConnectTimeout( 10000 );
		con.setReadTimeout( 10000 );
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
	private void storeCookie( String data ) {
		CookieHolder cookieHolder = new CookieHolder();
		Logger.info("Cookie:" + data);
		// The reply is parsed as XML into a fresh CookieHolder, and the cookie is whatever that
		// holder ends up with, possibly null.
		XmlResponseParser.getInstance().parse( data, cookieHolder );
		cookie = cookieHolder.getCookie();
		Logger.info( "<InAppEvent cookie=" + cookie );		
	}
	String getCookie() {
		return this.cookie;
	}
	@Override
	public final void run() {
		Logger.debug( ">InAppEvent url=" + url );
		Logger.debug( ">InAppEvent message=" + message );
		final int CONNECTION_TIME_OUT = 10000;
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection)new URL( url ).openConnection();
			con.setConnectTimeout( CONNECTION_TIME_OUT );
			con.setReadTimeout( CONNECTION_TIME_OUT );		
			con.setDoOutput( true );
			con.setDoInput( true );
			con.setUseCaches( false );
			con.setRequestMethod( "POST" );				
			con.setRequestProperty( "Accept", "text/html,application/xhtml+xml,application/xml" );
			con.setRequestProperty( "Accept-Charset", "UTF-8" );
            OutputStreamWriter oos = null;
			try {
				oos = new OutputStreamWriter( con.getOutputStream() );
				oos.write( message );
				oos.flush();
			} finally {
				if( null != oos )
					oos.close();		
			}
			// 4 event post
			int responseCode = con.getResponseCode();
			// A non-200 reply becomes an IOException that the catch below logs, so no cookie is
			// read for it.
			if( responseCode != HttpURLConnection.HTTP_OK )
				throw new IOException( "<response code=" + responseCode + ",response msg=" + con.getResponseMessage());
			// Only these two event types read the reply body; for other types the body is left
			// unread before disconnect.
			if( EventType.C.equals( type ) || EventType.X.equals( type ) ) {
				String data = readStream( con.getInputStream() );
				if(data.length() > 0)
					storeCookie(data);
				else
					Logger.verbose("Cookie is null");
			}
		} catch( IOException e ) {
			Logger.error( "!E0086: connection(event): failed to connect to the server", e );
		} finally {
			if( con != null ) {
				con.disconnect();			
			}
		}
	}
}
