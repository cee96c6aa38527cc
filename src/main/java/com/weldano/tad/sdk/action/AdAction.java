/*
 * Base for every ad action: it holds the context, media type and ad code. It reports impression
 * and click events for the ad to the tracking queue of the listener set as source. A subclass
 * implements execute to carry out the landing, and onEvent calls it. Tracking data such as ad id,
 * ad code, tracking id and carrier are read from the source on each call, so they are null until
 * setSource is called.
 */
package com.weldano.tad.sdk.action;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.exception.AdException;
import com.weldano.tad.sdk.listener.AdListener2;
import com.weldano.tad.sdk.model.AdMediaType;
import com.weldano.tad.sdk.model.EventType;
import com.weldano.tad.sdk.network.EventQueue;
import com.weldano.tad.sdk.network.NetworkRequest;
import com.weldano.tad.sdk.request.TrackingEvent;
import com.weldano.tad.sdk.request.TrackingRequest;

import java.io.IOException;

abstract public class AdAction implements TrackingEvent {
	private AdListener2	source	= null;
	/**
	 * Set by sendImpression or sendClick just before the event is sent, so the tracking request
	 * built from this object carries the matching event type.
	 */
	private EventType	state	= null;
	
	private Context		context = null;
	private String 		userId	= null;
	private String 		adCode  = null;
	private AdMediaType type	= null;


	public AdAction(Context context, AdMediaType type, String adCode){
		this.context	= context;
		this.adCode		= adCode;
		this.type		= type;
	}
	
	final public Context getContext() {
		return context;
	}
	

	private void setState(EventType e){
		this.state = e;
	}

	abstract public void execute();
	
	/**
	 * Sends nothing in any of these cases: no source, a network state that is neither connected
	 * nor unknown, no event queue, no tracking request, or an empty ad code. IOException and
	 * AdException failures are logged and dropped, so callers never see them.
	 */
	final private void notifyEvent(String trackingUrl){

		if(source != null)
		{
			NetworkInfo.State network = NetworkRequest.getNetworkState(getContext());
			EventQueue e	= source.getEventQueue();
			TrackingRequest request = source.getTrackingRequest(this.context);
			
			switch(network) {
				case CONNECTED:
				case UNKNOWN:
					
					if(e != null && !TextUtils.isEmpty(adCode) && request != null)
						{
							try
							{
								request.populate(getContext(), this);
								// The ad code is what is passed to the queue as the tracking url
								// argument; populate has to run first so the request reads this
								// action's state and ids.
								e.prepare(getContext(), trackingUrl, request).send(false).parseResponse();
							}
							catch (IOException t)
							{
								Logger.error("!E0107 notifyEvent:" + t.getMessage(), t);
							}
							catch(AdException t)
							{
								Logger.error("!E0107 notifyEvent:" + t.getMessage(), t);
							}
						}
					break;				
				 default:
					 Logger.debug("!E0195: Intent not connected ");
						break;						
			}
		}
	}

	

	public final void sendImpression() {
		state = EventType.I;
		notifyEvent(adCode);
	}

	
	public final void sendClick() {
		state = EventType.C;
		notifyEvent(adCode);
	}
	
	/**
	 * Executes the action; the event type is not used here.
	 * @param eventType the event type
	 */
	
	public void onEvent(int eventType) {
		execute();
	}


	public void setSource(AdListener2 listener) {
		this.source = listener;
	}

	
	@Override
	public AdMediaType getType() {
		return this.type;
	}

	@Override
	public String getUserId() {
		return this.userId;
	}

	@Override
	public String getAdId() {
		return source==null?null:source.getAdId(getContext());
	}

	@Override
	public EventType getState() {
		return this.state;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns the listener's ad code, not the one given to the constructor, and null without a
	 * source.
	 */
	@Override
	public String getAdCode() {
		return source==null?null:source.getAdCode();
	}
	
	@Override
	public String getTrackingId() {
		return source==null?null:source.getTrackingId();
	}

	@Override
	public String getCarrier() {
		return source==null?null:source.getCarrier();
	}
}
