package com.lorrero.gallerylock.util;

/**
 * Started beside the event dialog by DialogFactory.showEventStatus (and by runLegacyImportTask,
 * which nothing calls). What it should do is not in the code; it takes no context, so it cannot be
 * importLegacyData. It does nothing.
 */
final class LegacyImportTask implements Runnable {

	@Override
	public final void run() {
	}
}
