/*
 * Handles a press on any dialog button the same way: it releases the dialog and sends message 21
 * with no payload. The button is never checked, so the handler reads every press as a failed
 * result.
 */
package net.daum.adam.publisher.impl.command;

import android.content.DialogInterface;

import net.daum.adam.publisher.impl.dialog.DialogManager;

final class ClickListener implements DialogInterface.OnClickListener {
	final AdCommandTask task;

	ClickListener(AdCommandTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DialogManager.getInstance().release();
		task.handler.sendEmptyMessage(21);
	}
}
