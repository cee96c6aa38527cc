/*
 * Runnable that cancels and dismisses the progress dialog held by its AgreeCommandRunnable owner,
 * and skips both steps when that field is null.
 */
package net.daum.adam.publisher.impl.command;

final class DismissLoadingRunnable implements Runnable {
	
	final AgreeCommandRunnable owner;
	
	DismissLoadingRunnable(AgreeCommandRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		if (owner.progressDialog != null) {
			owner.progressDialog.cancel();
			owner.progressDialog.dismiss();
		}
	}
	
}
