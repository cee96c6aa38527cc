package com.weldano.tad.sdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.weldano.tad.sdk.BannerAd;
import com.weldano.tad.sdk.model.EventType;
import com.weldano.tad.sdk.request.AdRequest;
import com.weldano.tad.sdk.request.TrackingRequest;

import java.util.ArrayList;

/**
 * Buffers tracking events and sends them all, one after another, in flush(); send() and
 * parseResponse() do nothing.
 */
public class EventQueue extends NetworkRequest {
	
	private final boolean enabled = true;
	private AdSource listener;
	private ArrayList pending = new ArrayList();

	public EventQueue() {
	}		
	
	public EventQueue( AdSource listener ) {
		if( enabled ){
			this.listener = listener;
		}
	}
	/**
	 * Keeps the query of the host URL and adds a trailing '&' so the tracking parameters can
	 * follow. For "h/p?a=1" it yields "a=1&". A '?' at index 0 is ignored.
	 */
	private StringBuffer extractQuery( final String host ) {
		StringBuffer message = new StringBuffer();
		int pos = host.indexOf('?');
		if( pos > 0) {
			message.append(host.substring(pos+1));
			message.append('&');
		}
		return message;
	}
	
	@Override
	public NetworkRequest prepare( Context context, String host, AdRequest r ) {
		if( enabled ) {
			// An empty host or null request is dropped silently. Any non-null request must be a
			// TrackingRequest or the cast throws.
			if( !TextUtils.isEmpty( host ) && ( r != null ) ) {
				TrackingRequest trr = (TrackingRequest)r;
				// 0 parameters of the host url
				StringBuffer message = extractQuery( host );			
				// 1 tracking parameters are appended
				final String params = message.append( trr.build( context ).encode() ).toString();	
				// 2 get event type
				EventType type = trr.getEventType();
				// 3 add in queue
				synchronized( pending ) {
					pending.add( new InAppEventTask( this, host, params, type ) );
				}
				// 4 event handler is notified.
				if( listener != null )
					listener.onEventAdded();			
			}
		}
		return this;
	}

	@Override
	public NetworkRequest send( boolean instant ) {
		return this;
	}
	
	@Override
	public NetworkRequest parseResponse() {
		return this;
	}
	
	@Override
	public NetworkRequest flush(final Context context) {
		// process pending
		String lastCookie = null;
		// The events queued so far are taken out under the lock and posted outside it, so an event
		// that prepare() adds meanwhile waits for the next flush.
		ArrayList tasks;
		synchronized( pending ) {
			tasks = new ArrayList( pending );
			pending.clear();
		}
		for (Object p1 : tasks) {
			InAppEventTask p = (InAppEventTask) p1;
			// Runs each task on the calling thread, so flush blocks until every post has
			// finished or timed out.
			p.run();
			lastCookie = p.getCookie();
		}
		// store last cookie
		BannerAd.saveCookie( context, lastCookie );
		return this;
	}
}
