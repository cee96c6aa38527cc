/*
 * Handles a cancelled dialog: it releases the DialogManager, resets AdCommandTask.cancelTime to 0
 * and sends message 21 to the task's handler. The message has no payload, so CommandHandler reads
 * it as an unsuccessful result.
 */
package net.daum.adam.publisher.impl.command;

import android.content.DialogInterface;

import net.daum.adam.publisher.impl.dialog.DialogManager;

final class CancelListener implements DialogInterface.OnCancelListener {
	final AdCommandTask task;

	CancelListener(AdCommandTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		DialogManager.getInstance().release();
		AdCommandTask.cancelTime = 0L;

		task.handler.sendEmptyMessage(21);
	}

}
