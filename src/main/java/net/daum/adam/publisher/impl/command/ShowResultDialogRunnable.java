/*
 * Runnable that shows a response's content in the DialogManager dialog, using the context of the
 * task's view.
 */
package net.daum.adam.publisher.impl.command;

import net.daum.adam.publisher.impl.dialog.DialogManager;

final class ShowResultDialogRunnable implements Runnable {
	
	final AdCommandTask owner;
	final AdCommandBase response;
	ShowResultDialogRunnable(AdCommandTask owner, AdCommandBase response) {
		this.owner = owner;
		this.response = response;
	}
	
	@Override
	public final void run() {
		if (null != response) {
			int level = response.getLevel();
			String content = response.getContent();
			// A null response, level 500 or empty content skips the dialog; content itself must be
			// non-null because length() is called on it.
			if (500 != level && 0 < content.length()) {
				DialogManager.getInstance().setMessage(content).setContext(owner.view.getContext()).create().show();
			}
		}
	}
	
}
