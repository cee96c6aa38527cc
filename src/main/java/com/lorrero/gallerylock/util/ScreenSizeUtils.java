package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenSizeUtils
{


    public static int scaleForScreen(Activity activity, int defaultValue, float normalFactor, float largeFactor, float xLargeFactor)
    {
        String sizeName = getScreenSizeName(activity);
        if (ScreenSizeUtils.NORMAL.equals(sizeName))
        {
            return defaultValue;
        }
        else if (ScreenSizeUtils.NORMAL_360DP.equals(sizeName))
        {
            return (int) (defaultValue * normalFactor);
        }
        else if (ScreenSizeUtils.LARGE.equals(sizeName))
        {
            return (int) (defaultValue * largeFactor);
        }
        else if (ScreenSizeUtils.XLARGE.equals(sizeName))
        {
            return (int) (defaultValue * xLargeFactor);
        }
        return 0;
    }

    public static String getScreenSizeName(Activity activity)
    {
        int densityDpi = getDensityDpi(activity);

        // determine the current orientation
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        int iw = d.getWidth();
        int ih = d.getHeight();

        if (iw < ih)
        {
            int dp = GalleryLockHelper.pixelToDp(activity, iw);

            if (dp < 400)
            {
                if (dp == 360)
                {
                    return NORMAL_360DP;
                }
                else
                {
                    return NORMAL;
                }
            }
            else if (dp < 720)
            {
                return LARGE;
            }
            else
            {
                return XLARGE;
            }
        }
        else
        {
            int dp = GalleryLockHelper.pixelToDp(activity, ih);

            if (dp < 400)
            {
                if (dp == 360)
                {
                    return NORMAL_360DP;
                }
                else
                {
                    return NORMAL;
                }
            }
            else if (dp < 720)
            {
                return LARGE;
            }
            else
            {
                return XLARGE;
            }
        }
    }

    public final static String NORMAL = "NORMAL";
    public final static String NORMAL_360DP = "NORMAL_360DP";
    public final static String LARGE = "LARGE";
    public final static String XLARGE = "XLARGE";

    public static int getDensityDpi(Activity activity)
    {
        Display display = activity.getWindowManager().getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        return displayMetrics.densityDpi;
    }
}
