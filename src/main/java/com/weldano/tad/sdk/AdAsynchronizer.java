/*
 * Runs as a worker thread that takes AdAction values one at a time from the queue it shares with
 * AdBannerManager and carries out the matching banner step off the UI thread. The steps are
 * requesting ad info, fetching app status, downloading and loading banners, hiding the layout,
 * closing, and notifying listeners. Most steps report their outcome by posting MessageType
 * messages to the manager's handler, which is how one step leads to the next. State is shared with
 * the manager through its fields (bannerHidden, halted, initialized, bannerLayout, requester). The
 * loop stops on Exit, on the interrupt flag, or on an InterruptedException, and that last case
 * also closes the manager.
 */
package com.weldano.tad.sdk;

import com.weldano.tad.sdk.exception.AdException;
import com.weldano.tad.sdk.loader.BannerLoader;
import com.weldano.tad.sdk.request.AppStatusInfo;
import com.weldano.tad.sdk.view.AdBannerView;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;

/**
 * ad asynchronizer thread
 */
final class AdAsynchronizer extends Thread {
    // Data
    /** the reference indicating AdBannerManager */
    final AdBannerManager manager;

    /**
     * One loader lives for the whole thread, so the request built in requestDownloadInfo and the
     * parameters applied in downloadInfo act on the same object.
     */
    final BannerLoader bannerLoader = new BannerLoader();

    /** the blocking queue */
    BlockingQueue queue;

    /** the runnable hiding banner view */
    private final Runnable hideTask = new BannerHider(this);

    // Constructors
    /** create an instance. */
    public AdAsynchronizer(AdBannerManager adManager, String name,
                           BlockingQueue queue) {
        super(name);

        this.manager = adManager;
        this.queue = queue;
    } // end of AdAsynchronizer()

    // Methods

    private void notifyEvent() {
        this.manager.requester.notifyListeners(this.manager.context);
    } // end of notifyEvent()

    private void hideBanner() {
        // The layout is changed through View.post, so the hide runs on the UI thread rather than
        // on this worker.
        if (null != manager.bannerLayout) {
            manager.bannerLayout.post(hideTask);
        }
    }

    private void requestDownloadInfo() {
        AdInfo adInfo = AdInfoManager.getAdInfo();
        AdInfoManager.getInstance().requestInfo(manager.context, adInfo, bannerLoader.build());
        // After the info request is registered, DownloadInfoRequest is posted so the handler can
        // schedule the status download.
        manager.handler.obtainMessage(MessageType.DownloadInfoRequest.ordinal()).sendToTarget();
    }

    private void downloadInfo() {
        AppStatusInfo appStatusInfo = null;
        AdInfoManager infoManager = AdInfoManager.getInstance();
        AdInfo adInfo = AdInfoManager.getAdInfo();
        // If the info is unavailable or disabled, nothing is fetched and no message is posted, so
        // the chain of steps stops here.
        if (adInfo.isAvailable() && adInfo.isEnabled()) {
            // The terms flag is read before the status fetch, so app parameters are applied only
            // if the terms were initialized at this point.
            boolean isTermsAccepted = adInfo.isTermsInitialized();
            // get App Status
            try {
                appStatusInfo = infoManager.fetchStatus(manager.context, true, true);
            } catch (IOException ioe) {
                Logger.error("Info:IOException", ioe);
                manager.sendFailure(AdListenerResponse.NETWORK_ERROR);
                // The info request is retried after 60000 ms, which is one minute; appStatusInfo
                // stays null, so the success branch below is skipped.
                manager.handler.sendMessageDelayed(manager.handler
                        .obtainMessage(MessageType.DownloadInfoRequest.ordinal()), 60000L);
            } catch (AdException ae) {
                Logger.error("ProcedureIOException", ae);
                manager.sendFailure(AdListenerResponse.INTERNAL_ERROR);
                manager.handler.sendMessageDelayed(manager.handler
                        .obtainMessage(MessageType.DownloadInfoRequest.ordinal()), 60000L);
            }

            // Null here means one of the two catch blocks ran.
            if (null != appStatusInfo) {
                Logger.debug("RESULT_.isTermsInitialized()=" + isTermsAccepted);
                if (isTermsAccepted) {
                    // load App Parameters
                    bannerLoader.applyInfo(manager.context, appStatusInfo);
                }

                // The request URL must be set from the status before BandBanner is posted, because
                // the handler's next steps request banners with it.
                manager.requester.setRequestUrl(appStatusInfo.getBannerResourceId());
                manager.handler.obtainMessage(MessageType.BandBanner.ordinal()).sendToTarget(); // band banner
                Logger.debug("in downloadInfo() >> sendMessage(BandBanner)");
            }
        } else {
            Logger.warn("@terminated");
        }
    }

    private void releaseBanner() {
        manager.requester.checkLiveUpdate(manager.context);
        manager.requester.closeBannerSet();
    }

    /**
     * Loads the current banner set's images, then draws at once only if the banner is not hidden
     * and the layout is shown; otherwise it sets halted so the draw waits.
     */
    private void fetchBanner() throws InterruptedException {
        BannerGroup bannerSet = manager.requester.getBannerSet();
        if (null == bannerSet) {
            // This unchecked exception is not caught in run(), so it ends the thread;
            // enqueueAction starts a new worker on the next action.
            throw new IllegalStateException("Banner is null");
        }

        try {
            bannerSet.loadBanners(manager.context);
            // On success halted is cleared first and set again below when the banner cannot be
            // drawn yet.
            manager.halted = false;

            if (!manager.bannerHidden) {
                Logger.debug("After Fetch - mBannerHidden:" + manager.bannerHidden);

                if (manager.bannerLayout.isShown()) {
                    Logger.debug("mBannerHidden is false and it's visible... will be drawed");
                    manager.handler.sendEmptyMessage(MessageType.Draw.ordinal());
                } else {
                    Logger.debug("mBannerHidden is false and it's not visible...it's wait time");
                    manager.halted = true;

                    // While the layout is not visible, every child view is paused.
                    if (0 < manager.bannerLayout.getChildCount()) {
                        for (int i = 0; i < manager.bannerLayout.getChildCount(); i++) {
                            ((AdBannerView) manager.bannerLayout.getChildAt(i)).pause();
                        }
                    }
                }
            } else {
                Logger.debug("mBannerHidden is true, mDrawHalted set true");
                manager.halted = true;
            }

        } catch (IOException ioe) {
            manager.sendFailure(AdListenerResponse.NETWORK_ERROR);

            // On I/O failure the set is closed and the refresh timer is posted, so a later attempt
            // can follow.
            manager.requester.closeBannerSet();
            refreshTimer();
            Logger.error("!E0050:IOException", ioe);

        } catch (OutOfMemoryError oome) {
            manager.sendFailure(AdListenerResponse.INTERNAL_ERROR);

            // The out-of-memory path does not close the set itself; it asks the handler to hide
            // and close the banner.
            manager.handler.sendEmptyMessage(MessageType.HideBannerToCloseBanner.ordinal());
            Logger.error("!E0051:OutOfMemoryError", oome);

        } catch (NullPointerException npe) {
            manager.sendFailure(AdListenerResponse.INTERNAL_ERROR);

            manager.requester.closeBannerSet();
            refreshTimer();
            Logger.error("!E0052:NullPointerException", npe);

        } catch (InterruptedException ie) {
            manager.sendFailure(AdListenerResponse.INTERNAL_ERROR);

            Logger.error("!E0053:InterruptedException", ie);
            // Rethrown so that run() leaves its loop and closes the manager.
            throw ie;
        }
    } // end of fetchBanner()

    private void refreshTimer() {
        manager.handler.obtainMessage(MessageType.RefreshTimerOnView.ordinal()).sendToTarget();
    }

    private void downloadBanner() {
        // Without a current ad the method returns silently and posts no message.
        if (null == AdInfoManager.getInstance().getCurrentAd()) {
            Logger.debug("!E0173: info is null when downloading banner");
            return;
        }

        try {
            if (manager.requester.loadBanner(manager.context, true)) {
                manager.handler.sendEmptyMessage(MessageType.SendToDevOnReceive.ordinal());
                manager.handler.obtainMessage(MessageType.FetchBannerRequest.ordinal())
                        .sendToTarget();
                // Set after FetchBannerRequest is posted; onVisibilityChanged uses this flag to
                // choose BannerShow over a fresh info request.
                manager.initialized = true;
            } else {
                manager.sendFailure(AdListenerResponse.NO_AD);

                // With no ad, a retry is scheduled only while the layout is shown; a hidden layout
                // waits for the next visibility change.
                if (manager.bannerLayout.isShown()) {
                    Logger.debug("nNO_AD But It's Shown So Refresh 1M");
                    refreshTimer();

                } else {
                    Logger.debug("nNO_AD and It's not Shown So WAIT STATE");
                }
                manager.initialized = false;
            }
        } catch (IOException ioe) {
            manager.initialized = false;
            Logger.error("!E0172:T Ad Connector: all conneciton closed", ioe);
            manager.sendFailure(AdListenerResponse.NETWORK_ERROR);
            // A network failure falls back to the house banner instead of the refresh timer.
            manager.handler.obtainMessage(MessageType.HouseBanner.ordinal()).sendToTarget();

        } catch (AdException ae) {
            manager.initialized = false;
            Logger.error("!E0172:T Ad Connector: invalid data parsed", ae);
            manager.sendFailure(AdListenerResponse.INTERNAL_ERROR);
            refreshTimer();
        }
    } // end of downloadBanner()

    /** process the queued actions until the thread is interrupted or told to exit
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        Logger.debug("*T Ad Connector start:" + this);

        AdAction currentRq;
        try {
            while (!isInterrupted()) {
                Logger.debug("in AdAsynchronizer >> queue.take()");

                // Blocks until the manager puts an action; an interrupt during the wait throws
                // InterruptedException to the outer catch.
                currentRq = (AdAction) queue.take();

                Logger.debug("in AdAsynchronizer >> queue taked + rq : " + currentRq);

                if (null == currentRq) {
                    break;
                } else if (currentRq.equals(AdAction.Exit)) {
                    break;
                }

                Logger.debug("$Asynchronizer.bar:" + currentRq);
                switch (currentRq) {
                    case DownloadAd:
                        downloadBanner();
                        break;
                    case FetchBanner:
                        fetchBanner();
                        break;
                    case DownloadInfo:
                        downloadInfo();
                        break;
                    case CheckLiveUpdate:
                        releaseBanner();
                        break;
                    case InitializeBannerContextProperties:
                        requestDownloadInfo();
                        break;
                    case HideBanner:
                        hideBanner();
                        break;
                    case CloseAdView:
                        manager.close();
                        break;
                    case EventNotice:
                        notifyEvent();
                        break;
                    // Actions that are not listed are ignored, and the loop waits for the next
                    // one.
                    default:
                }
            } // end of while

            // Reached after Exit or when the interrupt flag is seen at the top of the loop; the
            // manager is not closed on this path.
            Logger.warn("in AdAsynchronizer >> INTERRUPTED!!!");
        } catch (InterruptedException ie) {
            // Interruption during take or fetchBanner closes the manager; close() then interrupts
            // this thread again, which only sets the flag because the thread is already leaving
            // run().
            manager.close();
            Logger.error("$Asynchronizer.bar.e", ie);
        }

        Logger.debug("*T Ad Connector ends:bar");
    } // end of run()

} // end of the class AdAsynchronizer
