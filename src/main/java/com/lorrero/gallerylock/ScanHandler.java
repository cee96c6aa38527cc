/*
 * Advances a progress dialog. Each message raises SettingsActivity.progressCount and the dialog's
 * bar by one until the count reaches progressMax. At that point it resets both counters and closes
 * dialog 4.
 */
package com.lorrero.gallerylock;

import android.os.Handler;
import android.os.Message;

final class ScanHandler extends Handler
{
    final SettingsActivity activity;

    ScanHandler(final SettingsActivity activity)
    {
        // The no-argument Handler binds to the Looper of the thread that creates it, and messages
        // run there.
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        if (activity.progressCount >= activity.progressMax)
        {
            activity.progressCount = 1;
            activity.progressMax = 0;
            // dismissDialog throws if dialog 4 was never shown, and the exception is swallowed so
            // the counter reset still holds.
            try
            {
                activity.dismissDialog(4);
                activity.removeDialog(4);
            }
            catch (Exception e)
            {
                // do nothing
            }

        } 
        else
        {
            activity.progressCount++;
            activity.progressDialog.incrementProgressBy(1);
        }
    }

}
