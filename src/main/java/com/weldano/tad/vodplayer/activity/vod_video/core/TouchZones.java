package com.weldano.tad.vodplayer.activity.vod_video.core;

/**
 * Heights in pixels of the player's top toolbar and bottom control bar; touches there do not
 * toggle the toolbar while it is shown.
 */
public final class TouchZones {

	public static final int topAreaHeight = 80;

	public static final int bottomAreaHeight = 120;
}
