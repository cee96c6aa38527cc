package com.lorrero.gallerylock.util;

import android.content.Context;
import android.os.Handler;

public final class LicenseChecker 
{
	public static PreferenceStore settings;
	
	public static void verifyLicense(Context context,Handler handler) 
	{
		settings = new PreferenceStore(context);
		
		// stays true unless the server answers "false"
		boolean licenseKeyCheckFlag = true;
		
		String deviceId 	= GalleryLockHelper.getDeviceIdentifier(context);
		int mcc 			= context.getResources().getConfiguration().mcc;
		String localAppId 	= settings.getSecondSegment();
		
	    try {
			String url 			= "http://licensing.example/service/licensing/appia/checkLicenseKey.jsp?param=" 
		      					+ InputChangeClickListener.encode(GalleryLockHelper.getDeviceIdentifier(context)+"_"+localAppId+"_"+mcc+"_"+context.getPackageName());
				
			NetworkUtils hc = new NetworkUtils();
			String result = hc.getData(context,url);
			
			AppLog.info(context,"appia license check result ["+result+"]");				
			if ("false".equals(result)) {
				licenseKeyCheckFlag = false;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			e.getMessage();
		}

		AppLog.info(context,"local deviceId:"+settings.getFirstSegment());
		boolean mSucc = settings.getFirstSegment().equals(deviceId) ? true : false;
		
		if(mSucc && licenseKeyCheckFlag) {
			settings.setNotiIconOne();
			settings.recordTmpToBeDelete2();
		} else {
			handler.post(new ToastLicenseErrorRunnable(context));			
			settings.setNotiIconTwo();
		}
	}
	
}
