/*
 * Reads the SDK config with the layout's context into the controller, then posts message 2
 * carrying the layout, so the handler loads the banner renderer and shows the house band.
 */
package com.weldano.tad;

import android.widget.RelativeLayout;

import com.weldano.tad.sdk.common.SdkManager;

/**
 * AdView 용 SDK 설정을 읽은 후 Handler 로 알리는 Thread (WorkerThread)
 *
 */
final class LayoutLoadThread extends Thread {
	private final RelativeLayout layout;
	final AdController owner;

	LayoutLoadThread(final AdController adController, final RelativeLayout layout) {
		super();
		this.owner = adController;
		this.layout = layout;
	}

	@Override
	public final void run() {
		owner.sdkConfig = SdkManager.getInstance().getSdkConfig(layout.getContext());
		owner.handler.obtainMessage(2, layout).sendToTarget();
	}
}
