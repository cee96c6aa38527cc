/*
 * Dials a phone number for a call ad: the number arrives from the factory as a tel: landing url,
 * and execute opens the dialer with it once the network check passes.
 */
package com.weldano.tad.sdk.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.model.AdMediaType;

/**
 * The landing url is always "tel:" plus the number, so the scheme check passes unless
 * setLandingUrl changes it.
 */
final class CallAction extends UrlAction {
    public CallAction(Context context, String tel, String adCode) {
        super(context, AdMediaType.Call, "tel:"+tel, adCode);
    }
    
    @Override
    public final void execute() {
        // Returns quietly when the network is neither connected nor unknown, or when the url is
        // empty.
        if (!isConnected())
            return;
        Uri u;
        try
        {
            Intent intent;
            u	= android.net.Uri.parse(getLandingUrl());
            
            if( u.getScheme().equalsIgnoreCase("tel") ) {
                intent = new Intent(Intent.ACTION_DIAL, u);
                Logger.info("startActivity: landing");
                getContext().startActivity(intent);
            } else
                Logger.info("!E1019: It is not tel scheme");
        }
        catch( Exception e ){
            // Any exception from parsing the url or starting the dialer ends here and is only
            // logged.
            Logger.info("!E0019: Requires Permission CALL_PHONE: add the permission android.permission.CALL_PHONE in AndroidManifest.xml");
        }
    }
}
