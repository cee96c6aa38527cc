package com.weldano.tad.sdk.request;

import com.weldano.tad.sdk.model.AdMediaType;
import com.weldano.tad.sdk.model.EventType;

/**
 * A tracking event (a click action, action.AdAction) as read by TrackingRequest.populate.
 */
public interface TrackingEvent {
	/** @return the landing type, sent as LandType */
	AdMediaType getType();

	/** @return the user id; null unless the terms were agreed */
	String getUserId();

	/** @return the ad id of the app */
	String getAdId();

	/** @return the event type, sent as EventType */
	EventType getState();

	/** @return the resource id of the banner */
	String getAdCode();

	/** @return the cookie the ad server gave */
	String getTrackingId();

	/** @return the carrier of the device */
	String getCarrier();
}
