package com.lorrero.gallerylock.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

final class LicenseCheckTask implements Runnable
{
    final Context context;
    final Handler handler;

    LicenseCheckTask(Context context, Handler handler)
    {
        this.context = context;
        this.handler = handler;
    }

    public final void run()
    {
        boolean flag = true;

        String d = "";
        try
        {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();

            String board = Build.BOARD;
            String brand = Build.BRAND;
            String device = Build.DEVICE;
            String display = Build.DISPLAY;
            String host = Build.HOST;
            String id = Build.ID;
            String model = Build.MODEL;
            String product = Build.PRODUCT;
            String tags = Build.TAGS;
            String type = Build.TYPE;
            String user = Build.USER;
            String deviceID = "4567" + (board.length() % 10) + (brand.length() % 10) + (device.length() % 10) + (display.length() % 10) + (host.length() % 10) + (id.length() % 10) + (model.length() % 10) + (product.length() % 10) + (tags.length() % 10) + (type.length() % 10) + (user.length() % 10);
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            String wlanMac = "";
            try
            {
                wlanMac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            }
            catch (Exception e)
            {
            }

            String keySource = imei + deviceID + androidId + wlanMac;

            String key = LicenseChecker3.md5Hex(keySource.getBytes());
            String spec = "http://mobile.mobiroo.com/VerifyApp.aspx?imei=" + imei + "&" + "DevicePin=" + key + "&" + "packagename=" + context.getPackageName();
            d = NetworkUtils.getData(context, spec);
            Log.e("Moriboo_Test", spec);
            AppLog.info(context, "Mobirro License Check Result ==> [" + d + "]");

            // a response that is not a number counts as result 0
            int err = 0;
            try
            {
                err = Integer.parseInt(d);
            }
            catch (Exception e)
            {
            }

            switch (err)
            {
                case 0: // License failed
                    flag = false;
                    break;
                case 1: // License valid
                    flag = true;
                    break;
                case 2:
                    flag = false;
                    break;
                default:
                    flag = true;
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            flag = true;
        }

        if (flag)
        {
            LicenseChecker3.manager.setNotiIconOne();
            LicenseChecker3.manager.recordTmpToBeDelete2();
        }
        else
        {
            handler.post(new LicenseErrorMessageToast(this, d));
            handler.post(new LicenseErrorToast(this));
            LicenseChecker3.manager.setNotiIconTwo();
        }
    }
}
