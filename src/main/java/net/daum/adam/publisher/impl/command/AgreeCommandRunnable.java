package net.daum.adam.publisher.impl.command;

import android.app.ProgressDialog;

/**
 * Runs on its own thread once the user has answered the consent dialog, and hands the answer
 * back to the task's handler as its result. It shows no progress dialog while none is set.
 */
final class AgreeCommandRunnable implements Runnable {

	final AdCommandTask task;
	private final boolean agreed;
	ProgressDialog progressDialog;

	AgreeCommandRunnable(AdCommandTask task, boolean agreed) {
		this.task = task;
		this.agreed = agreed;
	}

	@Override
	public final void run() {
		task.handler.sendMessage(task.handler.obtainMessage(21, agreed));
	}
}
