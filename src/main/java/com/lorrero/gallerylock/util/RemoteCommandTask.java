package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.os.Handler;

final class RemoteCommandTask implements Runnable
{
    final Activity activity;
    private final Handler handler;

    RemoteCommandTask(Activity activity, Handler handler)
    {
        this.activity = activity;
        this.handler = handler;
    }

    public final void run()
    {
        Activity activity = this.activity;
        PreferenceStore manager = new PreferenceStore(activity);
        if (manager.isTmpToBeDelete6Elapsed() && GalleryLockHelper.isNetworkConnected(activity))
        {
            try
            {
                String d = NetworkUtils.getData(activity, "http://vendor.example/service/command/gallerylock/gl_cmd.jsp?version=" + GalleryLockHelper.getVersionCodeString(activity));
                AppLog.debug(activity, "line " + d);
                if (!manager.getTmpToBeDelete8().equals(d))
                {
                    manager.setTmpToBeDelete8(d);
                    AppLog.debug(activity, "remote Command change to " + d);
                }
                manager.markTmpToBeDelete6Now();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            catch (Throwable th)
            {
                throw th;
            }
        }
        if (!LicenseChecker3.manager.isSegment13Yes())
        {
            handler.post(new LicenseErrorFinishTask(this));
            LicenseChecker3.manager.setNotiIconTwo();
            AppLog.info(activity, "Mobirro License was invalidated.");
        }
    }
}
