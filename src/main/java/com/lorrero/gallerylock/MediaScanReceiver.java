/*
 * Shows a short toast when the system media scanner starts or finishes, using the activity's
 * context and string resources. Any other action is ignored, and the receiver only sees the
 * actions it is registered for.
 */
package com.lorrero.gallerylock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class MediaScanReceiver extends BroadcastReceiver {
    final Activity activity;

    MediaScanReceiver(Activity act) {
        super();
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver keeps a reference to the activity for as long as it stays registered,
        // because each toast reads the activity's context and resources.
        if (intent.getAction().equals("android.intent.action.MEDIA_SCANNER_STARTED"))
            Toast.makeText(
                            activity.getApplicationContext(),
                            activity.getResources().getString(R.string.msg_media_scan_start),
                            Toast.LENGTH_SHORT)
                    .show();
        else if (intent.getAction().equals("android.intent.action.MEDIA_SCANNER_FINISHED"))
            Toast.makeText(
                            activity.getApplicationContext(),
                            activity.getResources().getString(R.string.msg_media_scan_complete),
                            Toast.LENGTH_SHORT)
                    .show();
    }
}
