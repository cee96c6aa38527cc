/*
 * Relays device sensor readings to the popup's page by loading javascript: URLs into its web view,
 * one page function per event type. Each callback builds the call text with StringBuilder and
 * passes it to loadUrl. It logs any exception instead of throwing, so a failure in one event never
 * propagates to the caller. Most callbacks drop the event while the web view is not visible.
 */
package com.weldano.tad.sdk.activity;

import android.view.View;

import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.view.webview.SensorListener;

final class PopupWebviewSensorListener implements SensorListener {
    final PopupWebviewActivity activity;

    PopupWebviewSensorListener(PopupWebviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onShake()
    {
        try
        {
            // A hidden web view gets no call, so shakes are dropped while the page is not shown.
            if(activity.webView.getVisibility() == View.VISIBLE)
                activity.webView.loadUrl("javascript:shake()");
        }
        catch(Exception exception)
        {
            Logger.error("!E0030: Error Call Javascript shake", exception);
        }
    }

    @Override
    public final void onAccelerometer(float x, float y, float z)
    {
        try
        {
            if(activity.webView.getVisibility() == View.VISIBLE)
            {
                StringBuilder stringbuilder = new StringBuilder("javascript:accelerometer(");
                // Example: x=0.5, y=-9.8, z=1.0 gives javascript:accelerometer(0.5,-9.8,1.0), with
                // floats in Java's default text form.
                activity.webView.loadUrl(stringbuilder.append(x).append(",").append(y).append(",").append(z).append(")").toString());
            }
        }
        catch(Exception exception)
        {
            Logger.error("!E0025: Error Call Javascript accelerometer", exception);
        }
    }

    @Override
    public final void onGravitySingleWay(int way)
    {
        try
        {
            if(activity.webView.getVisibility() == View.VISIBLE)
            {
                StringBuilder stringbuilder = new StringBuilder("javascript:gravity_single_way(");
                // Example: way=2 loads javascript:gravity_single_way(2).
                activity.webView.loadUrl(stringbuilder.append(way).append(")").toString());
            }
        }
        catch(Exception exception)
        {
            Logger.error("!E0026: Error Call Javascript gravity_single", exception);
        }
    }

    @Override
    public final void onNotifyEnable(int code, boolean enabled)
    {
        int flagValue;
        // The page receives the flag as 1 or 0 rather than true or false.
        if(enabled)
            flagValue = 1;
        else
            flagValue = 0;
        try
        {
            // Unlike the other callbacks, this one skips the visibility check, so it is sent even
            // while the web view is hidden. Example: code=3 and enabled=true load
            // javascript:notify_enable(3,1).
            StringBuilder stringbuilder = new StringBuilder("javascript:notify_enable(");
            activity.webView.loadUrl(stringbuilder.append(code).append(",").append(flagValue).append(")").toString());
        }
        catch(Exception exception)
        {
            Logger.error("!E0024: Error Call Javascript shake", exception);
        }
    }

    @Override
    public final void onGps(String location)
    {
        try
        {
            // The string is placed inside single quotes unescaped, so a quote in location ends the
            // JavaScript string early.
            if(location != null && activity.webView.getVisibility() == View.VISIBLE)
            {
                StringBuilder stringbuilder = new StringBuilder("javascript:gps('");
                activity.webView.loadUrl(stringbuilder.append(location).append("')").toString());
            }
        }
        catch(Exception exception)
        {
            Logger.error("!E0027: Error Call Javascript gps", exception);
        }
    }

    @Override
    public final void onMagnetic(float x, float y, float z)
    {
        try
        {
            if(activity.webView.getVisibility() == View.VISIBLE)
            {
                StringBuilder stringbuilder = new StringBuilder("javascript:magnetic(");
                // Uses the same x,y,z argument layout as the accelerometer call.
                activity.webView.loadUrl(stringbuilder.append(x).append(",").append(y).append(",").append(z).append(")").toString());
            }
        }
        catch(Exception exception)
        {
            Logger.error("!E0028: Error Call Javascript magnetic", exception);
        }
    }

    @Override
    public final void onOrientation(float x, float y, float z)
    {
        try
        {
            if(activity.webView.getVisibility() == View.VISIBLE)
            {
                StringBuilder stringbuilder = new StringBuilder("javascript:orientation(");
                // Uses the same x,y,z argument layout as the accelerometer call.
                activity.webView.loadUrl(stringbuilder.append(x).append(",").append(y).append(",").append(z).append(")").toString());
            }
        }
        catch(Exception exception)
        {
            Logger.error("!E0029: Error Call Javascript orientation", exception);
        }
    }
}
