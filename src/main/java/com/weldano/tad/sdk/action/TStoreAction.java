/*
 * Opens an app-download url. A url whose first six letters are 'tstore', in any case, is sent to a
 * fixed external app through an explicit intent. Any other url is opened by UrlAction.execute. If
 * starting that app fails, the landing url is replaced by a fixed web address, which is then
 * opened instead.
 */
package com.weldano.tad.sdk.action;

import android.content.Context;
import android.content.Intent;

import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.model.AdMediaType;

final class TStoreAction extends UrlAction {
    
    public TStoreAction(Context context, String url, String adCode) {
        super(context, AdMediaType.Web, url, adCode);
    }
    
    /* (non-Javadoc)
     * @see com.weldano.tad.sdk.action.UrlAction#execute()
     */
    @Override
    public final void execute() {
        if (!isConnected())
            return;
        
        Intent intent		= null;
        
        String url			= getLandingUrl();
        // Urls of six chars or fewer do nothing at all.
        int len				= url.length();
        
        if(len>=6+1) {
            String surl		= url.substring(0, 6);
            String str_id	= url.substring(Math.min(9, len));
            
            if(surl.equalsIgnoreCase("tstore")) {
                try {
                    intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
                    intent.setAction("COLLABE_ACTION");
                    // The id is passed as bytes in the platform default charset.
                    intent.putExtra("com.skt.skaf.COL.URI", str_id.getBytes());
                    intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040"); 
                    Logger.info("startActivity: landing");
                    getContext().startActivity(intent);
                } catch(Throwable t) {
                    Logger.info("!E0015:T store is not installed in your device");
                    Logger.error("!E0015:T store is not installed in your device", t);
                    // The replacement stays in the field, so later calls open the fixed address
                    // directly without trying the app again.
                    setLandingUrl("http://m.tstore.co.kr/");
                    super.execute();
                }
            } else
                try{
                    super.execute();
                } catch( Exception e ) {
                    Logger.info("!E0016:Requires Permission Internet: add the permission android.permission.INTERNET in AndroidManifest.xml");
                }
            
        }
    }
}
