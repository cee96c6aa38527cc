package com.weldano.tad.sdk.activity;

/**
 * A YouTube video named by its id; YouTubeVideoTask asks the video server for its address.
 */
final class VideoSource {

	private final String videoId;

	VideoSource(String videoId) {
		this.videoId = videoId;
	}

	String getVideoId() {
		return videoId;
	}
}
