/*
 * Reads the SDK config off the handler's thread, stores it on the controller, then posts message 4
 * with the banner type in arg1 to show the full banner.
 */
package com.weldano.tad;

import com.weldano.tad.sdk.common.SdkManager;

/**
 * Full Banner Thread(WorkerThread)
 *
 */
final class BannerLoadThread extends Thread {
	private final int bannerType;
	final AdController owner;

	BannerLoadThread(final AdController adController, final int bannerType) {
		super();
		this.owner = adController;
		this.bannerType = bannerType;
	}

	@Override
	public final void run() {
		owner.sdkConfig = SdkManager.getInstance().getSdkConfig(owner.context);
		owner.handler.obtainMessage(4, bannerType, 0).sendToTarget();
	}
}
