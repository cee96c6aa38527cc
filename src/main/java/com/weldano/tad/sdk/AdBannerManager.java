/*
 * Manages one banner slot: it creates the BannerAd requester and an AdAsynchronizer worker that
 * share a one-element action queue. Its public entry points post MessageType messages to
 * BannerHandler instead of doing work directly. Background steps reach the worker through
 * enqueueAction, which starts a replacement thread if the current one has ended. The flags
 * bannerHidden, halted and initialized are written by the worker and read from other threads, so
 * they are volatile. close() marks the slot closed, closes the requester, interrupts the worker
 * and empties the queue.
 */
package com.weldano.tad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class AdBannerManager implements BannerController {

    private AdAsynchronizer asyncThread;
    /**
     * With capacity one, at most one action waits, and put in enqueueAction blocks the caller
     * until the worker has taken the previous action.
     */
    private final BlockingQueue queue = new ArrayBlockingQueue(1);
    /** the reference indicating an instance of {@link BannerAd} */
    BannerAd requester;
    /** the status of this AdView. true means this AdView is closed. */
    boolean closed;

    /** the context */
    Context context;
    /** the baner layout */
    RelativeLayout bannerLayout;

    AdListener listener;

    volatile boolean bannerHidden = false;

    volatile boolean halted = false;

    /** handle all events handling View's active state */
    final Handler handler = new BannerHandler(this);

    volatile boolean initialized = false;

    public AdBannerManager(Context context, RelativeLayout rootLayout, Message msg) {
        this.asyncThread = new AdAsynchronizer(this, "T Ad Asynchronizer", this.queue);
        this.context = context;
        this.bannerLayout = rootLayout;
        // The direction is computed once here; if the layout has not been measured yet (width or
        // height is 0), it stays DOWN.
        this.requester = new BannerAd(this.queue, calculateDirection(this.bannerLayout));

        this.asyncThread.start();
    }

    /** UP if the container's center lies in the upper half of the screen, else DOWN */
    private AdPosition calculateDirection(View container) {
        AdPosition directionPosition = AdPosition.DOWN;

        int location[] = new int[2];
        DisplayMetrics display = container.getContext().getResources().getDisplayMetrics();
        int height = display.heightPixels;

        int width = container.getWidth();
        int containerHeight = container.getHeight();

        if (0 != width && 0 != containerHeight) {
            container.getLocationOnScreen(location);
            containerHeight = location[1] + containerHeight / 2;
            // For a 1920-pixel-high screen, a container at y=100 with height 200 has its center at
            // 200, and 200 < 960 gives UP; at y=1700 the center is 1800, which gives DOWN.
            directionPosition = (height / 2 > containerHeight) ? AdPosition.UP : AdPosition.DOWN;
        }

        return directionPosition;
    }

    void sendFailure(AdListenerResponse reason) {
        handler.sendMessage(handler.obtainMessage(MessageType.SendToDevOnFail.ordinal(), reason));
    }

    void enqueueAction(AdAction action) {
        try {
            // A Thread cannot be restarted once it ends after Exit, an interrupt or an uncaught
            // exception, so a new worker is built on the same queue.
            if (!this.asyncThread.isAlive()) {
                this.asyncThread = new AdAsynchronizer(this, "T Ad Asynchronizer", this.queue);
                this.asyncThread.start();
            }

            Logger.debug("in asynchronizationManager >> queue.put(" + action + ")");
            this.queue.put(action);
            Logger.debug("in asynchronizationManager >> queue puted : " + action);
        } catch (InterruptedException ie) {
            // If interrupted while waiting to put, the action is dropped and only logged.
            Logger.error("!E0178:T Ad Queue failed", ie);
        }
    }

    final boolean isClosed() {
        return this.closed;
    }


    public void initBanner() {
        handler.obtainMessage(MessageType.HouaseBannerInit.ordinal()).sendToTarget();  // band house banner
    }

    /** request a new ad: starts from the info request, without the house banner */
    public void requestNew() {
        handler.obtainMessage(MessageType.InitializePropertiesRequest.ordinal()).sendToTarget();
    }

    public void onVisibilityChanged(int visibility) {
        // When the layout is shown, an uninitialized slot restarts from the info request;
        // otherwise the already downloaded banner is shown.
        if (bannerLayout.isShown()) {
            if(initialized)
                handler.obtainMessage(MessageType.BannerShow.ordinal()).sendToTarget();
            else
                handler.obtainMessage(MessageType.InitializePropertiesRequest.ordinal()).sendToTarget();
        } else {
            handler.obtainMessage(MessageType.BannerNotShow.ordinal()).sendToTarget();
        }
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isValidRequest(String requestCode, String resultCode, int resultCodeInt) {
        // Every request is accepted; no code is compared.
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void close() {
        closed = true;
        this.requester.close();
        try {
            if (asyncThread.isAlive()) {
                // The interrupt wakes the worker from take(), and its catch block calls close()
                // once more from the worker thread.
                this.asyncThread.interrupt();
            }
        } catch (Throwable t) {
            Logger.error("*adAsyncManager closed", t);
        }

        try {
            // Drops any action that the worker has not taken yet.
            this.queue.clear();
        } catch (Throwable t) {
            Logger.error("*a queue of the adAsyncManager closed", t);
        }
    }


}
