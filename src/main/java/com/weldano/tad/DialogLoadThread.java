/*
 * Reads the SDK config off the handler's thread into the controller, then posts message 3 with the
 * dialog id in arg1 so the handler shows the dialog.
 */
package com.weldano.tad;

import com.weldano.tad.sdk.common.SdkManager;

/**
 * Ad Dialog Thread(WorkerThread) 
 *
 */
final class DialogLoadThread extends Thread {
	private final int dialogId;
	final AdController owner;

	DialogLoadThread(final AdController adController, final int dialogId) {
		super();
		this.owner = adController;
		this.dialogId = dialogId;
	}

	@Override
	public final void run() {
		owner.sdkConfig = (SdkManager.getInstance().getSdkConfig(owner.context));
		owner.handler.obtainMessage(3, dialogId, 0).sendToTarget();
	}
}
