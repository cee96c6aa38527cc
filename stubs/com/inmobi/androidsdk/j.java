package com.inmobi.androidsdk;

/**
 * Stand-in for the InMobi SDK class that the app builds with no settings and hands to
 * IMAdView.a(j); no registry serves it. Nothing of it is read.
 */
public class j {
}
