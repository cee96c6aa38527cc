package com.lorrero.gallerylock.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompleteListener extends BroadcastReceiver 
{

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		AppLog.error(this, "Boot Complete! ");
		GalleryLockHelper.reloadMusicTracks(context);
	}

}
