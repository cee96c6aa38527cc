/*
 * Exposure listener that adds start and end callbacks for a banner's exposure.
 */
package com.weldano.tad.sdk.view.webview;

import com.weldano.tad.sdk.view.ExposureListener;

public interface BannerExposureCallback extends ExposureListener {
    void onExposureStart();
    void onExposureEnd();
}
