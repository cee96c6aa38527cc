package com.weldano.tad.sdk.model;

/**
 * Kind of a tracking event, sent as EventType; the server's reply to C and X events carries the
 * cookie.
 */
public enum EventType {
	I, C, X
}
