/*
 * Runnable that shows the owner's progress dialog with a Loading message and lets the user cancel
 * it; nothing happens when the owner's dialog field is null.
 */
package net.daum.adam.publisher.impl.command;

final class ShowLoadingRunnable implements Runnable {
	
	final AgreeCommandRunnable owner;
	
	ShowLoadingRunnable(AgreeCommandRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		if (owner.progressDialog != null) {
			owner.progressDialog.setMessage("Loading...");
			owner.progressDialog.setCancelable(true);
			owner.progressDialog.show();
		}
	}
}
