package com.lorrero.gallerylock.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.lorrero.gallerylock.MainActivity;
import com.lorrero.gallerylock.PasswordActivity;
import com.lorrero.gallerylock.PatternPasswordActivity;
import com.lorrero.gallerylock.pattern.PatternLockChecker;

import java.util.List;

public class DialInvokeReceiver extends BroadcastReceiver 
{
	private PreferenceStore settings;
	
	private void launchLockScreen(Context context) {
		
		PatternLockChecker patternLockChecker = new PatternLockChecker(context.getContentResolver(),context.getApplicationContext());
		if(settings.isUsePattern() && patternLockChecker.isPatternSet()) {
			Intent i = new Intent(context,PatternPasswordActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			i.putExtra("package_name", MainActivity.class.getPackage().getName());
			context.startActivity(i);
		} else {
			Intent i = new Intent(context,PasswordActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			i.putExtra("package_name", MainActivity.class.getPackage().getName());
			context.startActivity(i);
		}		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		AppLog.info(context, "dial invoke!");
		settings = new PreferenceStore(context);
		
		if (AppConfig.checkDeviceId)
			// if not match, exit here
			if (!settings.isDeviceIdMatch(context)) return;

		// step 1. collect the dialer activities
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> rActList = packageManager.queryIntentActivities(
        		new Intent(Intent.ACTION_DIAL), 0);

		String[] rS = new String[rActList.size()];
		int i=0;
		for (ResolveInfo ri : rActList) {
			rS[i] = ri.activityInfo.name;
			i++;
		}
		
		// step 2. check whether a dialer is among the recent tasks
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		int aleadyRun = 0;
		for (ActivityManager.RecentTaskInfo task : am .getRecentTasks(2,33554432)) {
		    for (int j = 0; j < rS.length; j++) {
		        String cn = task.baseIntent.getComponent().getClassName();
		        if (rS[j].equals(cn) || "com.android.phone.OutgoingCallBroadcaster".equals(cn)) {
		            aleadyRun = 1;
		            break;
		        }
		    }
		}

		// step 3. check dialer
		String d = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);		
		
		if (d==null) {
			return;
		}
		
		if (d.equals("*"+settings.getPwd()) || d.equals(settings.getPwd())) {		
			if(aleadyRun==0){
				if(settings.isEnablePassword()) {
					launchLockScreen(context);
				} else {
					GalleryLockHelper.openFolderActivity(context);
				}
			} else {
				GalleryLockHelper.openFolderActivity(context);	
			}
			this.setResultData(null);
		}
	}
}
