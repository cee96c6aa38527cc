package com.lorrero.gallerylock.util;

import android.content.Context;
import android.os.Handler;

import com.velrivik.license.LicenseManager;

final class SlideMeLicenseTask implements Runnable
{
    final Context context;
    private final Handler handler;

    SlideMeLicenseTask(Context context, Handler handler)
    {
        this.context = context;
        this.handler = handler;
    }

    public final void run()
    {
        LicenseManager myLicense = new LicenseManager("Gallery_Lock_License_1.0", context);
        try
        {
            AppLog.info(context, "myLicense.fetch():" + myLicense.exportLicense());
            myLicense.loadLicense(myLicense.exportLicense());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (myLicense.getDefaultLicense() != null)
        {
            AppLog.info(context, "SlideMeLicenseChecker : license valid");
            SlideMeLicenseChecker.manager.setNotiIconOne();
            SlideMeLicenseChecker.manager.recordTmpToBeDelete2();
        }
        else
        {
            AppLog.error(context, "SlideMeLicenseChecker : license invalid");
            String message = SlideMeLicenseChecker.message;
            handler.post(new SlideMeLicenseErrorToast(context, message));
            SlideMeLicenseChecker.manager.setNotiIconTwo();
        }
    }
}
