package com.weldano.tad.sdk.action;

import android.content.Context;

import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.model.AdMediaType;

/**
 * The ca parameter is appended once the source is set; execute() opens the result.
 */
final class WebAction extends UrlAction {
    public WebAction(Context context, String ca, String url, String adCode) {
        super(context, AdMediaType.Web, url, adCode);
        this.ca = ca;
    }
    
    /* (non-Javadoc)
     * @see com.weldano.tad.sdk.action.UrlAction#execute()
     */
    @Override
    public final void execute() {
        // Does nothing when offline or the url is empty. Exceptions are logged.
        try {
            if (isConnected())
                super.execute();
        } catch( Exception e ) {
            Logger.info("!E0020: Requires Permission Internet: add the permission android.permission.INTERNET in AndroidManifest.xml");
        }
    }
}
