package com.lorrero.gallerylock.util;

import android.widget.Toast;

import com.lorrero.gallerylock.R;

final class LicenseErrorFinishTask implements Runnable
{
    private final RemoteCommandTask task;

    LicenseErrorFinishTask(RemoteCommandTask commandTask)
    {
        task = commandTask;
    }
  
    public final void run()
    {
        Toast.makeText(task.activity, task.activity.getResources().getString(R.string.msg_err_license), Toast.LENGTH_SHORT).show();
        task.activity.finish();    	
    }
}
