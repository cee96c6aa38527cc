/*
 * Runs banner UI work on an Android Handler for one AdBannerManager controller. handleMessage
 * turns msg.what into a MessageType, maps that through a lazily built table to a case number, and
 * then acts. It may draw or initialise through the BannerRenderer and HouseBannerRenderer
 * singletons, toggle the controller's hidden state, call the listener, or enqueue an AdAction.
 * Some paths post follow-up messages, such as RefreshTimerOnView after a failed draw or
 * InitializePropertiesRequest after house banner setup. After every message the controller is
 * closed if it reports itself closed.
 */
package com.weldano.tad.sdk;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.weldano.tad.sdk.request.AppStatusInfo;
import com.weldano.tad.sdk.request.ApprovalStatus;
import com.weldano.tad.sdk.view.AdBannerView;
import com.weldano.tad.sdk.view.BannerRenderer;
import com.weldano.tad.sdk.view.HouseBannerRenderer;

final class BannerHandler extends Handler {
	/**
	 * Maps each MessageType ordinal to a case number; built on first use and then cached for all
	 * handlers.
	 */
	private static int[] messageTypeSwitchTable;
	final AdBannerManager controller;

	BannerHandler(final AdBannerManager controller) {
		super();
		this.controller = controller;
	}

	/**
	 * 하우스배너를 숨김
	 */
	private void hideBanner() {
		// Does nothing without a layout; otherwise it hides the layout and asks the controller to
		// close the ad view.
		if (this.controller.bannerLayout != null) {
			this.controller.bannerLayout.setVisibility(View.GONE);			
			controller.enqueueAction(AdAction.CloseAdView);
		}
	}

	/**
	 * Renders the band banner with the default exposure duration and returns whether it succeeded.
	 */
	private boolean drawBandBanner(final int requestRate) {
		
		// The exposure time is fixed at 60000 ms, whatever requestRate holds.
		final BannerRenderer renderer = BannerRenderer.getInstance();
		final Message msg = this.obtainMessage(MessageType.BandBanner.ordinal());
		
		renderer.setLayout(this.controller.bannerLayout);			
		renderer.setMessage(msg);		
		boolean result = renderer.drawWithExposure(controller.context,controller.requester, 60000);
		
		// The group is closed whether or not drawing succeeded.
		controller.requester.closeBannerSet();
		
		return result;
		
	}

	/**
	 * 하우스배너를 초기화 한다.
	 */
	private void initHouseBanner() {
			           		
		final HouseBannerRenderer renderer = HouseBannerRenderer.getInstance();
		
		renderer.setContext(this.controller.context);
		renderer.setLayout(this.controller.bannerLayout);
		final RelativeLayout.LayoutParams params = renderer.getLayoutParams();
		// Aligns the house banner's right and bottom edges with the view that has this id.
		params.addRule(RelativeLayout.ALIGN_RIGHT, 37061010);
		params.addRule(RelativeLayout.ALIGN_BOTTOM, 37061010);
		
		boolean result = renderer.initialize(controller.context,controller.requester);
		
	    if(result){
	    	controller.requester.setRootView(renderer.getView());
	    }
		
		if(result){
			final BannerRenderer renderer2 = BannerRenderer.getInstance();
			final Message msg = this.obtainMessage(MessageType.InitializePropertiesRequest.ordinal());
			
			renderer2.setLayout(this.controller.bannerLayout);			
			renderer2.setMessage(msg);		
			if(true == result){
				result = renderer2.initializeProperties(controller.context,controller.requester);
			}
			
			controller.requester.closeBannerSet();	
		}
		
		if(!result){
			hideBanner();
		}
	}
	/**
	 * Resets the exposure timer of every banner view in the layout.
	 */
	private void refreshChildTimers() {
		Logger.debug("@AdControllerBar.refreshTimer, childViewCount:" + this.controller.bannerLayout.getChildCount());
		
		if (this.controller.bannerLayout.getChildCount() > 0) {
			for (int i = 0; i < this.controller.bannerLayout.getChildCount(); i++) {
				AdBannerView adView = (AdBannerView) this.controller.bannerLayout.getChildAt(i);
				adView.setDurationOfExposure(60000);
				adView.refreshTimer();
			}
		} 
	}
	private boolean refreshHouseBannerTimer() {
		// Stays true when there is no layout, so case 7 then draws nothing.
		boolean result = true;
		
		if (this.controller.bannerLayout != null) {
			result = false;
			// Only the first House view found is refreshed; with none found the result is false
			// and case 7 draws a band banner instead.
			for (int i = 0; i < this.controller.bannerLayout.getChildCount(); i++) {
				AdBannerView adView = (AdBannerView) this.controller.bannerLayout.getChildAt(i);
				final ResourceType resType = adView.resourceType();
				if(ResourceType.House.equals(resType)) {
					adView.setDurationOfExposure(60000);
					adView.refreshTimer();
					Logger.debug("*refresh timer about housebanner");
					result = true;
					break;
				}
			}
		} 
		
		
		return result;
	}
	private void drawBarBanner() {
		final BannerRenderer renderer = BannerRenderer.getInstance();
		final Message msg = this.obtainMessage(MessageType.BandBanner.ordinal());
		renderer.setLayout(this.controller.bannerLayout);			
		renderer.setBannerSet(controller.requester.getBannerSet());
		renderer.setMessage(msg);		
		
		try {
					// On success a live-update check is queued. On a false result the group is
					// closed and RefreshTimerOnView is posted so the views already shown restart
					// their timers.
					if (renderer.draw(controller.context,controller.requester) == true) {
						controller.enqueueAction(AdAction.CheckLiveUpdate);
						
					} else {
						Logger.debug("!E0174: failed to draw banner");
						controller.requester.closeBannerSet();
						controller.handler.obtainMessage(MessageType.RefreshTimerOnView.ordinal()).sendToTarget();
					}					
				} catch (OutOfMemoryError oom) {
					// Out of memory hides the banner through a message and does not close the
					// group here.
					controller.handler.sendEmptyMessage(MessageType.HideBannerToCloseBanner.ordinal());
					Logger.error("!E0049: OutOfMemoryError", oom);
				} catch (Throwable t) {
					controller.requester.closeBannerSet();
					controller.handler.obtainMessage(MessageType.RefreshTimerOnView.ordinal()).sendToTarget();
					Logger.error("!E0122: Invalid operation to draw bar banner", t);
				}
	}
	private boolean initBannerProperties() {
		
		final BannerRenderer renderer = BannerRenderer.getInstance();		
		final Message msg = this.obtainMessage(MessageType.InitializePropertiesRequest.ordinal());			
		
		renderer.setLayout(this.controller.bannerLayout);			
		renderer.setMessage(msg);		
		boolean result = renderer.initializeProperties(controller.context,controller.requester);		
		// As in drawBandBanner, the group is closed after the renderer has used it, whatever the
		// result.
		controller.requester.closeBannerSet();
		return result;
	}
	private boolean initBannerView() {
		// Matches the first step of initHouseBanner, but does not hide the banner on failure.
		final HouseBannerRenderer renderer = HouseBannerRenderer.getInstance();
		
		renderer.setContext(this.controller.context);
		renderer.setLayout(this.controller.bannerLayout);
		final RelativeLayout.LayoutParams params = renderer.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_RIGHT, 37061010);
		params.addRule(RelativeLayout.ALIGN_BOTTOM, 37061010);
		boolean result = renderer.initialize(controller.context,controller.requester);		
		if(result){
			controller.requester.setRootView(renderer.getView());
		}
		return result;	
		
	}
	/**
	 * Entries that are not assigned stay 0, which matches no case, so such messages only reach the
	 * closed check. Each assignment has its own try, so a constant missing at run time leaves only
	 * its own entry at 0.
	 */
	private static int[] buildMessageIndexMap() {
		int[] tmpSwitch_Table = messageTypeSwitchTable;
		if (tmpSwitch_Table == null) {
			tmpSwitch_Table = new int[MessageType.values().length];

			try {
				tmpSwitch_Table[MessageType.BandBanner.ordinal()] = 2;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.BandBannerInit.ordinal()] = 9;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.BannerDownloadCompleted.ordinal()] = 8;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.BannerNotShow.ordinal()] = 4;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.BannerShow.ordinal()] = 3;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.Close.ordinal()] = 14;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.DownloadInfoRequest.ordinal()] = 16;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.Draw.ordinal()] = 5;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.FetchBannerRequest.ordinal()] = 21;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.FullBanner.ordinal()] = 10;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.FullPageInit.ordinal()] = 17;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.HideBannerToCloseBanner.ordinal()] = 15;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.HouaseBannerInit.ordinal()] = 6;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.HouseBanner.ordinal()] = 7;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.InitializePropertiesRequest.ordinal()] = 11;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.NULL.ordinal()] = 1;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.PopupPlaer.ordinal()] = 20;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.RefreshTimerOnView.ordinal()] = 12;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.SendToDevOnFail.ordinal()] = 19;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.SendToDevOnReceive.ordinal()] = 18;
			} catch (final NoSuchFieldError ignored) { 	}

			try {
				tmpSwitch_Table[MessageType.ShowPrivacyDialog.ordinal()] = 13;
			} catch (final NoSuchFieldError ignored) { 	}
			messageTypeSwitchTable = tmpSwitch_Table;
		}
		return tmpSwitch_Table;
	}

	@Override
	public final void handleMessage(final Message msg) {
		final MessageType eventType = MessageType.fromOrdinal(msg.what);
		// Read for every message but used only by case 2.
		final AppStatusInfo status = AdInfoManager.getInstance().getAppStatusInfo( );
		
		Logger.debug("$Handler.bar:" + eventType);
		switch (buildMessageIndexMap()[eventType.ordinal()]) {
			case 2:
				// A BandBanner message queues a download only when the app status passes the
				// approval check.
				if(ApprovalStatus.checkStatus(status)) {
					controller.enqueueAction(AdAction.DownloadAd);
				}
				break;
			case 3:
				// Acts only on a change from hidden to shown, and redraws only if drawing was
				// halted. Removing pending Draw messages first leaves exactly one queued.
				if (this.controller.bannerHidden) {
					this.controller.bannerHidden = false;
					Logger.debug("BannerShow and mDrawHalted:" + this.controller.halted);
					if (this.controller.halted) {
						removeMessages(MessageType.Draw.ordinal());
						this.sendMessage(this.obtainMessage(MessageType.Draw.ordinal()));
					} else {
						Logger.debug("already or is not shown  ");
					}
				}
				break;
			case 4:
			// On a change to hidden, pending BandBanner and Draw messages are dropped, stopping
			// the redraw cycle until BannerShow arrives.
			if (!this.controller.bannerHidden) {
				this.controller.bannerHidden = true;
				Logger.debug("BannerNotShow and mDrawHalted:" + this.controller.halted);
				removeMessages(MessageType.BandBanner.ordinal());
				removeMessages(MessageType.Draw.ordinal());
			}
				break;
			case 5:
				drawBarBanner();
				break;
			case 6:
				// After house setup, InitializePropertiesRequest is posted, which case 11 turns
				// into an InitializeBannerContextProperties action.
				initHouseBanner();
				this.sendMessage(this.obtainMessage(MessageType.InitializePropertiesRequest.ordinal()));
				break;
			case 7:
				if(!refreshHouseBannerTimer()) {
					drawBandBanner(60000);
				}
				break;
			// Cases 8, 9, 10, 13, 14, 17 and 20 do nothing apart from the closed check below.
			case 8:
				break;
			case 9:
				break;
			case 10:
				break;
			case 11:
				controller.enqueueAction(AdAction.InitializeBannerContextProperties);
				break;
			case 12:
				refreshChildTimers();
				break;
			case 13:
				break;
			case 14:
				break;
			case 15:
				hideBanner();
				break;
			case 16:
				controller.enqueueAction(AdAction.DownloadInfo);
				break;
			case 17:
				break;
			case 18:
				if (this.controller.listener != null){
					this.controller.listener.onReceiveAd();
				}
				break;
			case 19:
				if (this.controller.listener != null) {
					// Case 19 requires msg.obj to be an AdListenerResponse, or the cast throws.
					this.controller.listener.onFailedToReceiveAd((AdListenerResponse) msg.obj);
				}
				break;
			case 20:
				break;
			case 21:
				controller.enqueueAction(AdAction.FetchBanner);
				break;

		}
		
		// Checked after every message, including unmapped ones.
		if (this.controller.isClosed()) {
			this.controller.close();
		}
	}
}
