package com.lorrero.gallerylock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Share screen's toast when the media scanner starts or finishes (MediaScanReceiver2 does the
 * same for the settings screen); any other action is ignored.
 */
final class MediaScannerReceiver extends BroadcastReceiver {
	final HideByShareActivity activity;

	MediaScannerReceiver(HideByShareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_MEDIA_SCANNER_STARTED.equals(intent.getAction()))
			Toast.makeText(activity.getApplicationContext(),
					activity.getResources().getString(R.string.msg_media_scan_start), Toast.LENGTH_SHORT).show();
		else if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(intent.getAction()))
			Toast.makeText(activity.getApplicationContext(),
					activity.getResources().getString(R.string.msg_media_scan_complete), Toast.LENGTH_SHORT).show();
	}
}
