/*
 * Runs a worker loop that takes AdAction commands from a shared blocking queue and performs the
 * privacy-dialog requests off the activity's thread. Each handled action reports back by posting a
 * MessageType to the activity's handler: ShowPrivacyDialog when the dialog should appear, Close in
 * the other branches. The loop stops on Exit, on a null item, on an interrupt seen at the top of a
 * pass, or on an InterruptedException from the blocking take.
 */
package com.weldano.tad.sdk.activity;

import android.text.TextUtils;

import com.weldano.tad.sdk.AdAction;
import com.weldano.tad.sdk.AdInfo;
import com.weldano.tad.sdk.AdInfoManager;
import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.MessageType;
import com.weldano.tad.sdk.TermsAgreement;
import com.weldano.tad.sdk.exception.AdException;
import com.weldano.tad.sdk.request.AppStatusInfo;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;

final class PrivacyActionThread extends Thread {

	final PrivacyDialogActivity activity;
	
	/**
	 * This raw queue is shared with the producer, and each item is cast to AdAction when taken, so
	 * any other element type fails with ClassCastException.
	 */
	BlockingQueue queue;
		
	public PrivacyActionThread(PrivacyDialogActivity activity, String threadName, BlockingQueue queue) {
		super(threadName);
		
		this.activity = activity;
		this.queue = queue;
	}
		
	@Override
	public final void run() {
		Logger.debug("*T Ad Connector start:full");

		try {
            for (;;) {
                // Checked once per pass; a thread blocked in take is instead woken by
                // InterruptedException, which ends run through the outer catch.
                if (isInterrupted()) break;
                
                AdAction adAction = (AdAction)queue.take();
                
                // A null action ends the loop just like Exit
                if (adAction != null) {
            		if (adAction.equals(AdAction.Exit))
            			break;
            	} else {
            		break;
            	}

                Logger.debug("$Asynchronizer:" + adAction);
                // Any action other than the two initialize cases is logged and then ignored, and
                // the loop waits for the next one.
                switch (adAction) {
                    case InitializeSdkContextProperties:
                    	AdInfoManager adInfoManager = AdInfoManager.getInstance();
            			AdInfo adInfo = AdInfoManager.getAdInfo();

    	    			// Refreshes adInfo with the request settings before its enabled and active
    	    			// flags are read below.
    	    			AdInfoManager.getInstance().requestInfo(activity.context, adInfo, activity.request.getSettings());
    	    			if (adInfo.isEnabled() && adInfo.isActive()) {
    	    				// A missing client id or client key closes the activity even when
    	    				// adInfo says a privacy dialog is required.
    	    				if (TextUtils.isEmpty(adInfoManager.getClientId()) || TextUtils.isEmpty(adInfoManager.getClientKey())) {
    	    					activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
    	    				} else {
    	    					if (adInfo.isPrivacyDialogRequired()) {
    	    						// The terms state is sent before the dialog is shown; a failure
    	    						// leaves no policy, and the dialog then closes without showing.
    	    						activity.request.sendTermsState(activity.context, activity.termsState);
    	    						activity.handler.obtainMessage(MessageType.ShowPrivacyDialog.ordinal()).sendToTarget();
    	    					} else {
    	    						activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
    	    					}
    	    				}
    	    			} else {
							activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
    	    			}
                        break;
                    case InitializeBannerContextProperties:
            			TermsAgreement termsAgreement = null;
            			try {
            				termsAgreement = AdInfoManager.getInstance().getTermsAgreement();

	        				AppStatusInfo appStatus;
	        				// Both case groups run identical steps: build the app status with
	        				// flags false, true, true, send it, then close. Any other state sends
	        				// a null status and closes.
	        				switch (termsAgreement) {
			        			case AgreeingOnTerms:
			        			case DisagreeTerms:
			        			case InquryToWitdrawTerms:
			        				appStatus = AdInfoManager.getInstance().createAppStatusInfo(activity.context, false, true, true);
			        				activity.request.sendAppStatus(activity.context, appStatus);
			        				activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
			        				break;
			        			case TheOpening:
			        			case AgreeingOnlyTad:
			        			case InquryToWitdrawTermsTad:
			        				appStatus = AdInfoManager.getInstance().createAppStatusInfo(activity.context, false, true, true);
			        				activity.request.sendAppStatus(activity.context, appStatus);
			        				activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
			        				break;
	        					default:
	        						appStatus = null;
	        						activity.request.sendAppStatus(activity.context, appStatus);
	        						activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
	        						break;
	        				}
            				
            			} catch (AdException e) {
	        				Logger.error("error privateDialog", e);
	        				activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
						} catch (IOException e) {
							activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
	        				Logger.error("error privateDialog", e);
						}
                        break;
                    default:
                        break;
                }
            }
		} catch (InterruptedException e) {
			// An interrupt during take lands here, ending the thread after logging instead of
			// propagating.
			Logger.error(this.getClass().getName(), e);
		}
		
		Logger.debug("*T Ad Connector ends:AdPopupActivity");
	}
	
	// Builds the app status only for the terms states that need one, otherwise returns null
	private AppStatusInfo createAppStatus(TermsAgreement termsAgreement) throws AdException, IOException {
		AppStatusInfo appStatus = null;
		
		switch (termsAgreement) {
			case AgreeingOnTerms:
			case DisagreeTerms:
			case InquryToWitdrawTerms:
			case TheOpening:
			case AgreeingOnlyTad:
			case InquryToWitdrawTermsTad:
				appStatus = AdInfoManager.getInstance().createAppStatusInfo(activity.context, false, true, true);
				break;
			default:
				break;
		}
		
		return appStatus;
	}
	
	/**
	 * Repeats the InitializeSdkContextProperties steps: refresh ad info, then send the terms state
	 * and post ShowPrivacyDialog when ad info is enabled, active, has both credentials and
	 * requires the dialog, and post Close in every other branch.
	 */
	private void applyPrivacyState() {
		AdInfoManager adInfoManager = AdInfoManager.getInstance();
		AdInfo adInfo = AdInfoManager.getAdInfo();
		
		AdInfoManager.getInstance().requestInfo(activity.context, adInfo, activity.request.getSettings());
		if (adInfo.isEnabled() && adInfo.isActive()) {
			if (TextUtils.isEmpty(adInfoManager.getClientId()) || TextUtils.isEmpty(adInfoManager.getClientKey())) {
				activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
			} else {
				if (adInfo.isPrivacyDialogRequired()) {
					activity.request.sendTermsState(activity.context, activity.termsState);
					activity.handler.obtainMessage(MessageType.ShowPrivacyDialog.ordinal()).sendToTarget();
				} else {
					activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
				}
			}
		} else {
			activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
		}
	}
	
	/**
	 * Repeats the InitializeBannerContextProperties steps, where each outcome, including
	 * AdException and IOException, ends in a Close message.
	 */
	private void loadPrivacyDialogAd() {
		try {
			TermsAgreement termsAgreement = AdInfoManager.getInstance().getTermsAgreement();
			AppStatusInfo appStatus;
			
			switch (termsAgreement) {
    			case AgreeingOnTerms:
    			case DisagreeTerms:
    			case InquryToWitdrawTerms:
    				appStatus = AdInfoManager.getInstance().createAppStatusInfo(activity.context, false, true, true);
    				activity.request.sendAppStatus(activity.context, appStatus);
    				activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
    				break;
    			case TheOpening:
    			case AgreeingOnlyTad:
    			case InquryToWitdrawTermsTad:
    				appStatus = AdInfoManager.getInstance().createAppStatusInfo(activity.context, false, true, true);
    				activity.request.sendAppStatus(activity.context, appStatus);
    				activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
    				break;
				default:
					appStatus = null;
					activity.request.sendAppStatus(activity.context, appStatus);
					activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
					break;
			}
			
			
		} catch (AdException e) {
			Logger.error("error privateDialog", e);
			activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
		} catch (IOException e) {
			activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
			Logger.error("error privateDialog", e);
		}		
	}
	
	/**
	 * Sends the given app status, null included, before asking the activity to close.
	 */
	private void showAd(AppStatusInfo appStatusInfo) {
		activity.request.sendAppStatus(activity.context, appStatusInfo);
		activity.handler.obtainMessage(MessageType.Close.ordinal()).sendToTarget();
	}
}
