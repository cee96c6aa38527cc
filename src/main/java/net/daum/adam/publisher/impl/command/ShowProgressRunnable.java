/*
 * Runnable that sets a Loading message on the ProgressDialog passed in and shows it; the dialog is
 * used without a null check.
 */
package net.daum.adam.publisher.impl.command;

import android.app.ProgressDialog;

final class ShowProgressRunnable implements Runnable { 
	
	final AdCommandTask owner;
	final ProgressDialog progressDialog;
	ShowProgressRunnable(AdCommandTask owner, ProgressDialog progressDialog) {
		this.owner = owner;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public final void run() {
		progressDialog.setMessage("Loading...");
		// Being cancelable lets the back key close the dialog.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
	
}
