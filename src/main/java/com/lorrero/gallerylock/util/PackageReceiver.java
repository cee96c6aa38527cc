package com.lorrero.gallerylock.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context,Intent intent) 
	{
		String packageName = intent.getData().getSchemeSpecificPart();
       
        AppLog.info(this,"packageName:"+packageName);
        
        if(packageName.equals("com.lorrero.processmanager.gallerylock")) {
        	GalleryLockHelper.reloadMusicTracks(context);
        }
	}

}
