/*
 * Runs AdController steps on the handler's thread once worker threads post their results. Message
 * 2 loads the banner renderer for the posted layout and shows the house band; 3 and 4 initialize
 * the full-screen renderer once, then show a dialog or a full banner; 1, which loadAd hands to
 * each renderer, rebuilds the banner renderer.
 */
package com.weldano.tad;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.weldano.tad.sdk.Logger;

/**
 * Worker Thread 에서 AdController 로 Messaging 을 주고 받기 위한 Handler Class 
 *
 */
final class AdMessageHandler extends Handler {
	final AdController owner;
	
	AdMessageHandler(final AdController owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 1:
				// Cleared first, because loadRemoteRenderer loads nothing while this flag is true,
				// so the apk is read again.
				owner.remoteLoaded = false;
				// close nulls renderManager, so loadAd builds a fresh default renderer instead of
				// keeping the old one.
				owner.close();
				owner.active = true;
				owner.loadAd(owner.adLayout);
				if(owner.adLayout != null) {
					owner.requestNewAd();
				}
			break;
			case 2:
				final RelativeLayout adWrapperLayout = (RelativeLayout)msg.obj;
				owner.loadAd(adWrapperLayout);
				owner.renderHouseBand();
			break;
			case 3:
				final int type = msg.arg1;
				owner.initialize(owner.context);
				if(owner.initialized != true) {
					throw new RuntimeException("!E0168: Not be initialized to show the dialog");
				}
				// Null means the apk renderer was loaded, so the call goes through reflection.
				if(owner.renderManager != null) {
					Logger.debug("%default.showDialog");
					owner.renderManager.showDialog(type);
				}else {
					Logger.debug("%invoke.showDialog");
					owner.invokeRemote("showDialog", new Class[]{int.class}, new Object[]{type});
				}
			break;
			case 4:
				final int bannerType = msg.arg1;
				owner.initialize(owner.context);
				if(owner.initialized != true) {
					throw new RuntimeException("!E0011: Not be initialized to show the Full Page Banner");
				}
				if(owner.renderManager != null) {
					Logger.debug("%default.ishowFull");
					owner.renderManager.showFull(bannerType);
				}else {
					Logger.debug("%invoke.ishowFull");
					owner.invokeRemote("showFull", new Class[]{int.class}, new Object[]{bannerType});
				}
			break;
		}
	}
}
