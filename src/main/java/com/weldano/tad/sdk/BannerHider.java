package com.weldano.tad.sdk;

import android.view.View;

/**
 * hides the banner view
 */
final class BannerHider implements Runnable {
    // Data
    final AdAsynchronizer thread;

    // Constructors

    /** create an BannerHider instance. */
    BannerHider(AdAsynchronizer connector) {
        this.thread = connector;
    }

    // Methods

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Runs on the UI thread when posted; a missing layout is skipped instead of failing.
        if (null != thread.manager.bannerLayout) {
            thread.manager.bannerLayout.setVisibility(View.GONE);
        }
    }

} // end of the class BannerHider
