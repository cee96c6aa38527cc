package com.inmobi.androidsdk.impl;

/**
 * The ad that the ad server sent: its markup.
 */
public final class AdResponse {

	private final String content;

	public AdResponse(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
