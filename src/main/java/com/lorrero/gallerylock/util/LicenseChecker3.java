package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class LicenseChecker3
{

    public static PreferenceStore manager;

    public static void start3(Activity activity, Handler handler)
    {
        if (GalleryLockHelper.isNetworkConnected(activity))
        {
            AppLog.info(activity, "Mobirro License Check2 Start");
            manager = new PreferenceStore(activity);
            Thread runnable = new Thread(new RemoteCommandTask(activity, handler));
            runnable.start();
        }
    }

    public static void start2(final Context context, final Handler handler)
    {
        if (GalleryLockHelper.isNetworkConnected(context))
        {
            manager = new PreferenceStore(context);
            Thread runnable = new Thread(new LicenseCheckTask(context, handler));
            runnable.start();
        }
    }

    static final String md5Hex(byte[] data)
    {
        MessageDigest md = null;
        try
        {
            md = MessageDigest.getInstance("MD5");
            md.update(data);
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++)
            {
                String s = Integer.toHexString((0xFF & digest[i]));
                while (s.length() < 2)
                    s = "0" + s;
                sb.append(s);
            }
            return sb.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return "";
        }
    }
}
