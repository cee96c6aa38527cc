/*
 * Opens a web ad in the AdPopupView activity instead of a browser, sizing the popup from the
 * heights the factory passed in. execute and onEvent lead to the same code, so any event type
 * shows the popup.
 */
package com.weldano.tad.sdk.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weldano.tad.sdk.AdPopupView;
import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.activity.PopupType;
import com.weldano.tad.sdk.model.AdMediaType;

/**
 * Opens the landing url in AdPopupView. The ca parameter is appended once the source is set.
 */
final class PopupAction extends UrlAction {
    /**
     * Filled from the content's landscape height; colSpan below comes from its portrait height.
     */
    private int rowSpan = 0;
    private int colSpan = 0;
    
    public PopupAction(Context context, String ca, String url, String adCode, int rowSpan, int colSpan) {
        super(context, AdMediaType.Web, url, adCode);
        this.ca = ca;
        this.rowSpan = rowSpan;
        this.colSpan = colSpan;
    }
    
    /* (non-Javadoc)
     * @see com.weldano.tad.sdk.action.AdAction#onEvent(int)
     */
    @Override
    public final void onEvent(int eventType) {
        // Unlike AdAction.onEvent this does not call execute; execute calls this instead.
        if (!isConnected())
            return;

        try
        {
            Intent intent	= new Intent( getContext(), AdPopupView.class );
            Bundle bundle	= new Bundle();
            // The popup type travels as PopupType's ordinal, so reordering that enum changes the
            // value sent.
            bundle.putInt( "PopupType", PopupType.WebPopup.ordinal() );
            bundle.putInt( "delay", 0 );
            bundle.putInt( "screenOrientation", 0 );
            bundle.putInt( "rowSpan", rowSpan );
            bundle.putInt( "colSpan", colSpan );
            // This url already carries the ca parameter when a source was set before the popup
            // opens.
            bundle.putString( "url", getLandingUrl() );	

            intent.putExtras(bundle);
            // Needed because the context may not be an activity; starting an activity from a
            // non-activity context without this flag throws.
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
            Logger.info("startActivity: landing");
            getContext().startActivity(intent);
        }
        catch(Throwable e) {
            Logger.info("!E0018: Unable to find explicit activity class {com.weldano.tad.sdk.AdPopupView}; have you declared this activity in your AndroidManifest.xml?" );
            Logger.error("!E0018: Unable to find explicit activity class {com.weldano.tad.sdk.AdPopupView}; have you declared this activity in your AndroidManifest.xml?", e);
        }
    }
    
    @Override
    public final void execute() {
        onEvent(1);
    }
}
