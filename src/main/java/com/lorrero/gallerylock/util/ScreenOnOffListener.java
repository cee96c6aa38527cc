package com.lorrero.gallerylock.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenOnOffListener extends BroadcastReceiver{

	private PreferenceStore settings = null;
	
	@Override
	public void onReceive(Context context,Intent intent) 
	{
		AppLog.info(this,intent.getAction().toString());
		
		settings = new PreferenceStore(context);
		if(!settings.prefs.getBoolean("use_screen_off", true)) return;
		
        if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
        	
        	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
			String runningActivity = ((ActivityManager.RunningTaskInfo)am.getRunningTasks(2).get(0)).topActivity.getPackageName().toLowerCase();

			if(!runningActivity.contains("launcher"))  {
                GalleryLockHelper.goHome(context);
			}
        }
	}

}
