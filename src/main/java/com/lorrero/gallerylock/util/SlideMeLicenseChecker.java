package com.lorrero.gallerylock.util;

import android.content.Context;
import android.os.Handler;

import com.velrivik.license.LicenseManager;

public final class SlideMeLicenseChecker
{

    public static PreferenceStore manager;
    static String message = "";
    boolean checked = true;

    public static void start4(Context context, Handler handler)
    {
        manager = new PreferenceStore(context);
        Thread runnable = new Thread(new SlideMeLicenseTask(context, handler));
        runnable.start();
    }

    private static void checkLicense(Context context, Handler handler)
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
            manager.setNotiIconOne();
            manager.recordTmpToBeDelete2();
        }
        else
        {
            AppLog.error(context, "SlideMeLicenseChecker : license invalid");
            handler.post(new SlideMeLicenseErrorToast(context, message));
            manager.setNotiIconTwo();
        }
    }
}
