/*
 * Starts a market license check, but only when flagA is off and a network connection is up.
 */
package com.lorrero.gallerylock.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.lorrero.gallerylock.R;

public final class LicenseChecker2 {
	
	private Context context;
	private PreferenceStore helper;
	private	Handler	handler = new Handler();
	
	public LicenseChecker2(Context context) {
		this.context = context;
		this.helper = new PreferenceStore(context);
	}

	public final void check() {
		if(!AppConfig.flagA) {
			if(GalleryLockHelper.isNetworkConnected(context)) {
				// With the notification-icon flag enabled, SKT builds bind the ArmServiceConnector
				// and GOOGLE builds call LicenseManager once isTmpToBeDelete2Elapsed allows; any
				// other market does nothing. With the flag off, a license error toast is shown
				// instead.
				if(helper.isNotiIconEnabled()) {
					AppLog.info(context, "license check:" + MarketType.MARKET);
					if("SKT".equals(MarketType.MARKET)) {
						new ArmServiceConnector(context).bind();
					} else if("GOOGLE".equals(MarketType.MARKET)) {
						if(helper.isTmpToBeDelete2Elapsed()) {
							LicenseManager lm = new LicenseManager();		       
							lm.checkLicense(context.getContentResolver(), context, "com.lorrero.gallerylock", new MarketLicenseCallback(context,handler));		        
						}
					}
				} else {
					Toast.makeText(context, 
							context.getResources().getString(R.string.msg_err_license), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
