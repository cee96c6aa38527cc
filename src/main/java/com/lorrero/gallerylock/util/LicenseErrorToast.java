package com.lorrero.gallerylock.util;

import android.widget.Toast;

import com.lorrero.gallerylock.R;

final class LicenseErrorToast implements Runnable
{
    private final LicenseCheckTask parent;

    LicenseErrorToast(LicenseCheckTask task)
    {
        parent = task;
    }

    public final void run()
    {
        Toast.makeText(parent.context, parent.context.getResources().getString(R.string.msg_err_license), Toast.LENGTH_SHORT).show();
    }
}
