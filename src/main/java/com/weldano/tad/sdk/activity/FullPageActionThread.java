/*
 * Runs a background worker for the full-page ad screen. run() blocks on the shared queue, takes
 * one AdAction at a time and dispatches it through the case numbers built by buildActionOrdinals.
 * Each handler does its work on this thread and reports back only by posting a MessageType ordinal
 * to activity.handler, which decides what to show or whether to close. The loop ends on Exit, on
 * interruption, or when take() is interrupted, which also calls activity.onThreadInterrupted.
 * fetchFullBanner fills requestBuilder, and requestDownloadInfo reads it.
 */
package com.weldano.tad.sdk.activity;

import android.content.pm.ActivityInfo;

import com.weldano.tad.sdk.AdAction;
import com.weldano.tad.sdk.AdInfo;
import com.weldano.tad.sdk.AdInfoManager;
import com.weldano.tad.sdk.Banner;
import com.weldano.tad.sdk.BannerGroup;
import com.weldano.tad.sdk.ImageBanner;
import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.MessageType;
import com.weldano.tad.sdk.PopupAdInfo;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;

final class FullPageActionThread extends Thread {
    /**
     * Built once per thread. fetchFullBanner fills it from the app status, but only when terms are
     * initialized, and requestDownloadInfo passes its build() result on with the ad info.
     */
    final com.weldano.tad.sdk.loader.BannerLoader requestBuilder;
    final FullPageActivity activity;
    /**
     * run() takes from this queue and blocks while it is empty; an Exit action stops the loop.
     */
    BlockingQueue queue;

    public FullPageActionThread(FullPageActivity activity, String name, BlockingQueue queue)
    {
        super(name);
        requestBuilder = new com.weldano.tad.sdk.loader.BannerLoader();
        this.activity = activity;
        this.queue = queue;
    }

    /**
     * Handles InitializeBannerContextProperties (case 6). It sends the current ad info and the
     * built request to the info manager, then posts DownloadInfoRequest to the activity's handler.
     */
    private void requestDownloadInfo()
    {
        AdInfo adinfo = AdInfoManager.getAdInfo();
        AdInfoManager.getInstance().requestInfo(activity.context, adinfo, requestBuilder.build());
        activity.handler.obtainMessage(MessageType.DownloadInfoRequest.ordinal()).sendToTarget();
    }

    /**
     * Handles DownloadInfo (case 4). When the ad info is available and enabled, it fetches the app
     * status and sets the full-page resource id as the connector's request URL, then posts
     * FullBanner; a failure posts Close instead.
     */
    private void fetchFullBanner()
    {
        AdInfoManager adinfomanager = AdInfoManager.getInstance();
        AdInfo adinfo = AdInfoManager.getAdInfo();
        com.weldano.tad.sdk.request.AppStatusInfo appstatusinfo = null;
        // When the ad info is unavailable or disabled, nothing is posted, so the activity gets no
        // message for this action.
        if(adinfo.isAvailable() && adinfo.isEnabled()) {
            // Read before fetchStatus runs, so the decision uses the terms state as it was before
            // this fetch.
            boolean termsInitialized = adinfo.isTermsInitialized();
            try
            {
                appstatusinfo = adinfomanager.fetchStatus(activity.context, false, true);
            }
            catch(IOException ioexception)
            {
                activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
            }
            catch(com.weldano.tad.sdk.exception.AdException adexception)
            {
                activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
            }
            // A caught exception also leaves appstatusinfo null, so this branch runs after either
            // catch block as well.
            if(appstatusinfo == null) {
                activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
            } else {
                Logger.debug((new StringBuilder("RESULT_.isTermsInitialized()=")).append(termsInitialized).toString());
                if(termsInitialized)
                    requestBuilder.applyInfo(activity.context, appstatusinfo);
                // Set before FullBanner is posted, so the connector already holds the URL when the
                // message is sent.
                activity.adConnector.setRequestUrl(appstatusinfo.getFullPageResourceId());
                activity.handler.obtainMessage(MessageType.FullBanner.ordinal()).sendToTarget();
            }
        } else {
            Logger.debug("@terminated");
        }
    }

    private void sendDraw()
    {
        activity.handler.obtainMessage(MessageType.Draw.ordinal()).sendToTarget();
    }

    /**
     * Handles CheckLiveUpdate (case 5).
     */
    private void refreshAd()
    {
        activity.adConnector.checkLiveUpdate(activity.context);
    }

    // Prepares the first banner and loads the group; true when it can be drawn.
    private boolean processFirstAd()
    {
        // Stays false on every early exit: an empty group, an unsupported or null first banner, or
        // any caught failure.
        boolean canDraw = false;
        BannerGroup bannergroup = activity.adConnector.getBannerSet();
        Iterator iterator = bannergroup.bannerIterator();
        // An empty group skips everything and returns false with no message posted.
        if(iterator.hasNext()) {
            Banner banner = (Banner)iterator.next();
            if(banner != null && banner.getAdType().equals(com.weldano.tad.sdk.AdType.Image)) {
                ImageBanner imagebanner = (ImageBanner)banner;
                // Landscape clears the portrait image and portrait the landscape one; any other mode
                // leaves both.
                switch(activity.displayMode)
                {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    imagebanner.setPortraitImage(null);
                    break;

                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    imagebanner.setLandscapeImage(null);
                    break;
                }
            } else if(banner != null && banner.getAdType().equals(com.weldano.tad.sdk.AdType.Popup)) {
                // Reads banner 0 of a fresh getBannerSet() call, not the banner taken from the
                // iterator above.
                PopupAdInfo popupadinfo = (PopupAdInfo)activity.adConnector.getBannerSet().getBanner(0);
                // A Player item supplies both a player URL and an image. A Media item supplies
                // only the URL and leaves secondary media as it was.
                if(popupadinfo.getAdItem(0).getMediaType() == com.weldano.tad.sdk.model.AdMediaType.Player) {
                    com.weldano.tad.sdk.PlayerAd playerad = (com.weldano.tad.sdk.PlayerAd)popupadinfo.getAdItem(0);
                    popupadinfo.setPrimaryMedia(playerad.getPlayerUrl());
                    popupadinfo.setSecondaryMedia(playerad.getPlayerImage());
                } else if(popupadinfo.getAdItem(0).getMediaType() == com.weldano.tad.sdk.model.AdMediaType.Media) {
                    com.weldano.tad.sdk.MediaAd mediaad = (com.weldano.tad.sdk.MediaAd)popupadinfo.getAdItem(0);
                    popupadinfo.setPrimaryMedia(mediaad.getMediaUrl());
                }
            } else {
                // Any type other than Image or Popup, or a null first banner, closes the set and
                // asks the activity to close.
                activity.adConnector.closeBannerSet();
                activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
                return canDraw;
            }
            try
            {
                // Runs only after the banner fields above are adjusted. If the activity reports it
                // should close once loading finishes, Close is posted instead of allowing a draw.
                bannergroup.loadBanners(activity.context);
                if(activity.shouldClose())
                    activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
                else
                    canDraw = true;
            }
            catch(OutOfMemoryError outofmemoryerror)
            {
                // Unlike the other failures below, the banner set is not closed here.
                activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
                Logger.error("!E0095: OutOfMemoryError", outofmemoryerror);
            }
            catch(IOException ioexception)
            {
                activity.adConnector.closeBannerSet();
                activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
                Logger.error("!E0096: IOException", ioexception);
            }
            catch(InterruptedException interruptedexception)
            {
                activity.adConnector.closeBannerSet();
                activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
                Logger.error("!E0097: InterruptedException", interruptedexception);
            }
            catch(NullPointerException nullpointerexception)
            {
                activity.adConnector.closeBannerSet();
                activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
                Logger.error("!E0098: NullPointerException", nullpointerexception);
            }
        }
        return canDraw;
    }

    private void fetchBanner()
    {
        // Handles DownloadAd (case 1). With no current ad, it falls back to HouseBanner without
        // touching the connector.
        if(AdInfoManager.getInstance().getCurrentAd() == null) {
            activity.handler.obtainMessage(MessageType.HouseBanner.ordinal()).sendToTarget();
        } else {
            boolean loaded;
            try
            {
                activity.adConnector.loadBanner(activity.context, false);
                // A null set after loading counts as a failure and is closed before the house
                // banner fallback.
                if(activity.adConnector.getBannerSet() != null) {
                    loaded = true;
                } else {
                    activity.adConnector.closeBannerSet();
                    loaded = false;
                }
            }
            catch(Throwable throwable)
            {
                Logger.error((new StringBuilder("!E0099: T Ad Connector: connection failed-")).append(throwable.getLocalizedMessage()).toString(), throwable);
                loaded = false;
            }
            if(loaded)
                activity.handler.obtainMessage(MessageType.FetchBannerRequest.ordinal()).sendToTarget();
            else
                activity.handler.obtainMessage(MessageType.HouseBanner.ordinal()).sendToTarget();
        }
    }

    /**
     * Handles EventNotice (case 11).
     */
    private void resumeAd()
    {
        activity.adConnector.notifyListeners(activity.context);
    }

    @Override
    public final void run()
    {
        Logger.info("*T Ad Connector start:full");
        try
        {
            do
            {
                // Checked once per action. An interrupt that arrives while take() is blocked
                // surfaces as InterruptedException instead.
                if(isInterrupted())
                    break;
                AdAction adaction = (AdAction)queue.take();
                // Exit ends the loop before the switch, so its mapped case number 3 is never
                // dispatched.
                if(adaction == null || adaction.equals(AdAction.Exit))
                    break;
                Logger.info((new StringBuilder("$Asynchronizer.full:")).append(adaction).toString());
                // Example: DownloadAd maps to 1 and runs fetchBanner, and FetchBanner maps to 2
                // and draws only if processFirstAd returns true. Actions mapped to 7, 8, 9 or 10,
                // and any action left at 0, match no case and are ignored.
                switch(buildActionOrdinals()[adaction.ordinal()])
                {
                case 1:
                    fetchBanner();
                    break;

                case 2:
                    if(processFirstAd())
                        sendDraw();
                    break;

                case 4:
                    fetchFullBanner();
                    break;

                case 5:
                    refreshAd();
                    break;

                case 6:
                    requestDownloadInfo();
                    break;

                case 11:
                    resumeAd();
                    break;
                }
            } while(true);
        }
        catch(InterruptedException interruptedexception)
        {
            // Only an interrupted take() reaches here; a normal break from the loop skips this
            // call.
            activity.onThreadInterrupted();
            Logger.error("$Asynchronizer.full.e", interruptedexception);
        }
        Logger.info("*T Ad Connector ends:full");
    }

    /**
     * Filled on the first dispatch and reused afterwards.
     */
    private static int actionOrdinals[] = null;

    // Maps each action to its case number in run().
    private static int[] buildActionOrdinals() {
        if(actionOrdinals != null) {
            return actionOrdinals;
        }
        int[] ordinals = new int[AdAction.values().length];
        // Each entry has its own try, so a constant missing from AdAction at run time
        // (NoSuchFieldError) leaves only that slot at 0 while the others are still filled.
        try {
            ordinals[AdAction.CheckLiveUpdate.ordinal()] = 5;
        }
        catch(NoSuchFieldError ex) {}
        try {
            ordinals[AdAction.CloseAdView.ordinal()] = 10;
        }
        catch(NoSuchFieldError ex) {}
        try {
            ordinals[AdAction.DownloadAd.ordinal()] = 1;
        }
        catch(NoSuchFieldError ex) {}
        try {
            ordinals[AdAction.DownloadInfo.ordinal()] = 4;
        }
        catch(NoSuchFieldError ex) {}
        try {
            ordinals[AdAction.EventNotice.ordinal()] = 11;
        }
        catch(NoSuchFieldError ex) {}
        try {
            ordinals[AdAction.Exit.ordinal()] = 3;
        }
        catch(NoSuchFieldError ex) {}
        try {
            ordinals[AdAction.FetchBanner.ordinal()] = 2;
        }
        catch(NoSuchFieldError ex) {}
        try {
            ordinals[AdAction.FinalizeSdkContextProperties.ordinal()] = 9;
        }
        catch(NoSuchFieldError ex) {}
        try {
            ordinals[AdAction.HideBanner.ordinal()] = 7;
        }
        catch(NoSuchFieldError ex) {}
        try {
            ordinals[AdAction.InitializeBannerContextProperties.ordinal()] = 6;
        }
        catch(NoSuchFieldError ex) {}
        try {
            ordinals[AdAction.InitializeSdkContextProperties.ordinal()] = 8;
        }
        catch(NoSuchFieldError ex) {}
        actionOrdinals = ordinals;
        return actionOrdinals;
    }
}
