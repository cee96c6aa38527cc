package com.lorrero.gallerylock.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lorrero.gallerylock.R;

final class SlideMeLicenseErrorToast implements Runnable
{
    private final Context context;
    private final String message;

    SlideMeLicenseErrorToast(Context context, String message)
    {
        this.context = context;
        this.message = message;
    }

    public final void run()
    {
        Log.e("asdf", "!Exception!");
        Toast.makeText(context, context.getResources().getString(R.string.msg_err_license) + ":" + message, Toast.LENGTH_SHORT).show();
    }
}
