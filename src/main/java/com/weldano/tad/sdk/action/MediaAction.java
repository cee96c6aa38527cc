/*
 * Plays a media ad by starting IntroVideoActivity with the media url as the intent data, once the
 * network check passes.
 */
package com.weldano.tad.sdk.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.weldano.tad.sdk.IntroVideoActivity;
import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.model.AdMediaType;

final class MediaAction extends UrlAction {
    public MediaAction(Context context, String url, String adCode) {
        super(context, AdMediaType.Media, url, adCode);
    }
    
    @Override
    public final void execute() {
        if (!isConnected())
            return;
        
        try {
            Intent intent	= null;
            Uri uri			= Uri.parse(getLandingUrl());
            // Explicit intent: the activity is chosen by class, the action is null and only the
            // data carries the url.
            intent			= new Intent(null, uri, getContext(), IntroVideoActivity.class);

            Logger.info("startActivity: landing");
            getContext().startActivity(intent);
            
        } catch (Throwable e) {
            // Any Throwable, such as the activity not being declared, is logged at info and error
            // level, and nothing else happens.
            Logger.info("!E0017: Unable to find explicit activity class {com.weldano.tad.sdk.IntroVideoActivity}; have you declared this activity in your AndroidManifest.xml?" );
            Logger.error("!E0017: Unable to find explicit activity class {com.weldano.tad.sdk.IntroVideoActivity}; have you declared this activity in your AndroidManifest.xml?", e);
        }
    }
}
