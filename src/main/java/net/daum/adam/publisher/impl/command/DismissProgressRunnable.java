/*
 * Runnable that cancels and dismisses the ProgressDialog given at construction; there is no null
 * check, so the dialog must be non-null.
 */
package net.daum.adam.publisher.impl.command;

import android.app.ProgressDialog;

final class DismissProgressRunnable implements Runnable {
	
	final AdCommandTask owner;
	final ProgressDialog progressDialog;
	DismissProgressRunnable(AdCommandTask owner, ProgressDialog progressDialog) {
		this.owner = owner;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public final void run() {
		progressDialog.cancel();
		progressDialog.dismiss();
	}
	
}
