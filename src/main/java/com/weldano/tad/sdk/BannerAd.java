/*
 * Holds the request-side state of one banner slot and fetches its BannerGroup. loadBanner releases
 * any previous group and checks for a connected network. It then fills the shared RequestParams
 * from this object's getters, sends the shared InAppAdRequest and keeps the parsed group, storing
 * its cookie. The request, params, tracking request and cookie are static, so every instance
 * shares them. Adding an event to the EventQueue calls back onEventAdded, which posts EventNotice
 * to the action queue given to the constructor; the no-argument constructor leaves that queue
 * null.
 */
package com.weldano.tad.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.weldano.tad.sdk.network.ParsedRequest;
import com.weldano.tad.sdk.network.InAppAdRequest;
import com.weldano.tad.sdk.network.EventQueue;
import com.weldano.tad.sdk.network.AdSource;
import com.weldano.tad.sdk.listener.AdListener2;
import com.weldano.tad.sdk.exception.AdException;
import com.weldano.tad.sdk.common.SdkManager;
import com.weldano.tad.sdk.network.NetworkRequest;
import com.weldano.tad.sdk.request.EventListener;
import com.weldano.tad.sdk.request.RequestParams;
import com.weldano.tad.sdk.request.TrackingRequest;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;

public final class BannerAd implements AdSource, AdListener2,EventListener {
		
	/**
	 * Shared by every BannerAd, so the group read in loadBanner is whatever this one object last
	 * parsed.
	 */
	private static final ParsedRequest adRequest = new InAppAdRequest();
	private static RequestParams requestParams;
	private static TrackingRequest trackingRequest;
	/**
	 * In-memory copy of the server cookie, filled by saveCookie or lazily from SdkManager by
	 * getCookie.
	 */
	private static String cookie;
	View rootView;
	/**
	 * swapContentView moves the current content view here before replacing it.
	 */
	View contentView;
	View overlayView;
	private AdPosition adSize;	
	private String requestUrl;
	private BannerGroup bannerSet;	
	/**
	 * Built with this instance so the queue can call back onEventAdded when an event is added.
	 */
	private final EventQueue eventDispatcher = new EventQueue(this);	
	/**
	 * Null when the no-argument constructor was used.
	 */
	private BlockingQueue actionQueue;

	
	
	public BannerAd() {
	}
	public BannerAd(BlockingQueue actionQueue) {
		// With no position given, the banner uses AdPosition.FULL.
		this(actionQueue, AdPosition.FULL);
	}
	public BannerAd(BlockingQueue actionQueue, AdPosition adPosition) {
		this.actionQueue = actionQueue;
		setAdSize(adPosition);
	}
	public static final void saveCookie(final Context context, final String cookie) {
	    // A null or empty cookie is ignored, so a response without one never clears the stored
	    // cookie.
	    if (!TextUtils.isEmpty(cookie)) {
	        Logger.info("$Cookie:" + cookie);	
	        BannerAd.cookie = cookie;
		    SdkManager.getInstance().saveCookie(context, cookie);	
	    }
	}
	
	@Override
	public final String getAdId(final Context context) {
		// Returns the app id, the same value as getAppId; the context is not used.
		return AdInfoManager.getInstance().getAppId();
	}
	@Override
	public final String getAppId() {
		return AdInfoManager.getInstance().getAppId();
	}
	@Override
	public final String getCarrier() {
		return AdInfoManager.getInstance().getCarrier();
	}
	/** the user id is the client id the host app gives */
	@Override
	public final String getUserId() {
		return AdInfoManager.getInstance().getClientId();
	}
	/** the cookie the ad server gave */
	@Override
	public final String getTrackingId() {
		// Returns only the cached value and does not load from storage, so it stays null until
		// getCookie or saveCookie has set it.
		return cookie;
	}
	@Override
	public final String getCookie(final Context context){	
		// The cookie is loaded from SdkManager only while the cache is null or empty; after that
		// the cached value is returned.
		if ( TextUtils.isEmpty(cookie) ){
			cookie = SdkManager.getInstance().loadCookie(context);
		}
		return cookie;
	}	
	public final void setRootView(final View rootview) {
		this.rootView = rootview;
	}
	public final void setAdSize(final AdPosition adPosition) {
		adSize = adPosition;
	}
	
	public final void setRequestUrl(final String requestUrl) {
		this.requestUrl = requestUrl;
	}
	
	/**
	 * Returns true only when a BannerGroup was parsed. Throws IOException when no network is
	 * connected, and passes on errors from the request chain.
	 */
	public final boolean loadBanner(final Context context,final boolean reconnect) throws AdException, IOException {
		boolean result = false;
		// The old group is released before any check, so even a failed load leaves bannerSet null.
		if(this.bannerSet != null){
			closeBannerSet();
		}

			if (NetworkRequest.hasConnectedNetwork(context, 0) == false) {
				throw new IOException("!E0164: all netowrk connects are closed");
			}

			// The params object is created once and reused; configure runs on every call so it
			// takes this instance's values.
			if(requestParams == null) {
				requestParams = new RequestParams(context);
			}
			requestParams.configure(context, this);
			// The resource id sent is the value given to setRequestUrl.
			requestParams.setResourceId(getAdCode());
			adRequest.prepare(context, null, requestParams).send(reconnect).parseResponse();
			bannerSet =adRequest.getResult();
			
			// A null result leaves bannerSet null and the method returns false.
			if(bannerSet != null ){
				// The shared request has no position of its own, so this instance's position is
				// copied onto the group.
				bannerSet.setAdSize(getAdPosition());				
				BannerAd.saveCookie(context, bannerSet.getCookie());
				Logger.debug("$bannerExposureTime='" + bannerSet.getDurationTime() + "'");				
				result = true;
				
			}
		return result;		
	}
	
	@Override
	public final TrackingRequest getTrackingRequest(final Context context) {
		// Created on first use and then shared by all instances, since the field is static.
		if( trackingRequest == null ) {
			trackingRequest = new TrackingRequest(context);
			Logger.debug("$event appstatusCode");
		}
		return trackingRequest;
	}
	
	@Override
	public final String getVersion() {
		return AdInfoManager.getInstance().getSdkVersion();
	}
	public final void setContentView(final View contentView) {
		this.contentView = contentView;
	}
	
	public final void close() {
		closeBannerSet();
	}
	public final synchronized void checkLiveUpdate(final Context context) {
		Logger.debug("checkLiveUpdate");
		// Uses the group kept by the last successful loadBanner, so it does nothing after
		// closeBannerSet.
		final BannerGroup bannerGroup = getBannerSet();
		if(bannerGroup == null){
			Logger.debug("*banner is null, return");
		} else {			
			final String vNew 		= bannerGroup.getSdkVersion();
			final String newUrl 	= bannerGroup.getSdkUrl();
			final String vOld 		= AdInfoManager.getInstance().getCurrentVersion();
			// An update is started only when live update is on (meta-data Tad_LIVEUPDATE_MODE) and
			// needsUpdate reports the banner's version as newer than the current one.
			boolean 	 needUpdate = AdInfoManager.liveUpdateEnabled && UpdateManager.needsUpdate(vOld,vNew);
			
			Logger.debug(" * new:" + vNew + "vOld:" + vOld);
			
			if(needUpdate) {				
				final UpdateManager updateManager = UpdateManager.getInstance();
				// The update runs with the group's version and download URL; the last argument is
				// passed as null.
				updateManager.update(context, newUrl, vNew, null);
			}			
		}
	}
	
	public final void setOverlayView(final View overlayView) {
		this.overlayView = overlayView;
	}
	
	@Override
	public final AdPosition getAdPosition() {
		return this.adSize;
	}
	
	public final void notifyListeners(final Context context){
		// Flushing hands the queued events to their listeners with this context.
		this.getEventQueue().flush(context);
	}

	public final void swapContentView( final View contentView) {
		// The previous content becomes the overlay, and the previous overlay reference is dropped.
		this.overlayView = this.getContentView();
	    this.contentView = contentView;
	}
	
	/** the resource id of the banner, sent as ResourceId */
	@Override
	public final String getAdCode() {
		return this.requestUrl;
	}
	
	public final BannerGroup getBannerSet() {
		return bannerSet;
	}
	
	public final void closeBannerSet() {
		Logger.debug("closeAdBannerSet");
		// Releases the banners once and clears the field, so further calls only log.
		if(bannerSet != null) {
			bannerSet.releaseBanners();
			
			bannerSet = null;			
		}
	}
	@Override
	public final EventQueue getEventQueue() {
		return this.eventDispatcher;
	}
		
	
	public final View getRootView() {
		return this.rootView;
	}
				
	public final View getContentView() {
		return this.contentView;
	}
	
	public final View getOverlayView() {
		return this.overlayView;
	}	
	/**
	 * Returns a boolean value which is true if and only if the overlay object has been assigned.
	 * @return Can be used to determine whether there is an assigned overlay or not.
	 */
	public final boolean hasOverlayView() {
		return (getOverlayView() != null);
	}
	@Override
	public final synchronized void onEventAdded() {
		// Adds EventNotice only when the queue is empty, so repeated notices never pile up;
		// actionQueue must have been set by a constructor or this throws.
		if(this.actionQueue.size() <= 0) {
			this.actionQueue.add(AdAction.EventNotice);			
		}		
	}

}
