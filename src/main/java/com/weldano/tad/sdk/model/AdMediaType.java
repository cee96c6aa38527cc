package com.weldano.tad.sdk.model;

/**
 * Landing type of an ad content item; name() is sent as LandType in tracking events.
 */
public enum AdMediaType {
	Web, Call, Media, AppDl, Player, Image
}
