/*
 * Pairs a player activity with one status text published by a video task.
 */
package com.weldano.tad.sdk.activity;

final class ProgressMessage {
	
	final AdVideoPlayerActivity activity;
	
	public String message;

	public ProgressMessage(AdVideoPlayerActivity activity, String message) {
		this.activity = activity;		
		this.message = message;
	}
}
