package com.lorrero.gallerylock.util;

import android.util.Log;
import android.widget.Toast;

import com.lorrero.gallerylock.R;

final class LicenseErrorMessageToast implements Runnable
{
    private final String message;
    private final LicenseCheckTask parent;

    LicenseErrorMessageToast(LicenseCheckTask task, String error)
    {
        parent = task;
        message = error;
    }

    public final void run()
    {
        Log.e("Test Initialize", "!Exception!");
        Toast.makeText(parent.context, parent.context.getResources().getString(R.string.msg_err_license) + ":" + message, Toast.LENGTH_SHORT).show();
    }
}
