/*
 * Turns a banner, or a single ad content, into the AdAction that handles it, choosing the subclass
 * from the content's media type. The three-argument create builds the action through the
 * banner-only create. It then attaches the listener as the source and, depending on the stored
 * terms agreement, the user id. Attaching the source is what lets UrlAction subclasses append the
 * ca parameter and lets AdAction send tracking events, so actions built without a listener do
 * neither. Every create method can return null when no action fits, and callers need to check for
 * it.
 */
package com.weldano.tad.sdk.action;

import android.content.Context;
import android.text.TextUtils;

import com.weldano.tad.sdk.AdContent;
import com.weldano.tad.sdk.AdInfoManager;
import com.weldano.tad.sdk.Banner;
import com.weldano.tad.sdk.CallBanner;
import com.weldano.tad.sdk.AppDownloadAd;
import com.weldano.tad.sdk.MediaAd;
import com.weldano.tad.sdk.PlayerAd;
import com.weldano.tad.sdk.TermsAgreement;
import com.weldano.tad.sdk.WebBanner;
import com.weldano.tad.sdk.listener.AdListener2;
import com.weldano.tad.sdk.model.AdMediaType;

public final class ActionFactory {
    /**
     * Built when the class loads; getInstance always returns this same object.
     */
    private static final ActionFactory instance = new ActionFactory();

    public static final ActionFactory getInstance() {
        return instance;
    }

    /**
     * The user id is copied from the listener only for the four terms-agreement values below.
     * Any other value sets it to null. A null agreement leaves it at its initial null.
     */
    public final AdAction create(Context context, AdListener2 listener, Banner banner) {
        // The listener is attached only after this succeeds; a null action is returned as is, with
        // no source or user id set.
        AdAction action = create(context, banner);
        if(action != null) {
            if(listener != null) {
                // Must come before anything reads the ad id, because for UrlAction subclasses this
                // call rebuilds the landing url with the ca parameter.
                action.setSource(listener);

                TermsAgreement t = AdInfoManager.getInstance().getTermsAgreement();

                if (t != null)
                {
                    switch(t)	{
                        default:		action.setUserId(null);	break;
                        case AgreeingOnTerms:
                        case InquryToWitdrawTerms:
                        case AgreeingOnlyTad:
                        case InquryToWitdrawTermsTad:
                            action.setUserId(listener.getUserId());
                            break;
                    }
                }
            }
        }

        return action;
    }
    
    public final AdAction create(Context context, Banner banner) {
    	AdAction action	= null;

    	// Only the first content is used; a banner with no content gives null.
    	if(banner.getContentCount() > 0) {
			AdContent content = banner.getContent(0);
			if(content != null) {
				AdMediaType type = content.getMediaType();

				// Each helper casts the first content to the class its type implies, so a content
				// whose class does not match its media type throws ClassCastException. A type with
				// no case here gives null.
				switch(type) {
				case Web:		action	= createWebBanner(context, banner);	break;
				case Call:		action	= createCall(context, banner);		break;
				case Media:		action	= createMedia(context, banner);		break;
				case AppDl:		action	= createAppDownload(context, banner);break;
				case Player:	action	= createPlayer(context, banner);		break;
				}
			}
    	}
    	return action;
    }
    

	/**
	 * Only Web content gets an action, built with no ca and no ad code; any other type, or a null
	 * content, gives null.
	 */
	public final AdAction create(Context context, AdContent content){
		AdAction action = null;
		
		if(content != null){
			AdMediaType type = content.getMediaType();
			switch(type){
				case Web:		action = createWebAd(context, content);			break;
			}
		}
		
		return action;
	}

	protected final AdAction createCall(Context context, Banner banner) {
		AdContent content	= banner.getContent(0);
		String adCode		= banner.getAdCode();
		String tel			= ((CallBanner)content).getPhoneNumber();
		
		// An empty or null number gives no action.
		return TextUtils.isEmpty(tel) ? null : new CallAction(context, tel, adCode);
	}
	
	protected final AdAction createWebAd(Context context, AdContent content) {
		WebBanner cnt	= (WebBanner)content;
		String url			= cnt.getUrl();
		
		if(!TextUtils.isEmpty(url)) {
			// Popup content opens in AdPopupView sized by the landscape and portrait heights;
			// otherwise the url is opened through WebAction.
			return cnt.isPopup() ? 
					new PopupAction(context, null, url, null, cnt.getHeightOfLandscape(), cnt.getHeightOfPortrait()) 
					: new WebAction(context, null, url, null);
		} else {
			return null;
		}
	}
	
	protected final AdAction createWebBanner(Context context, Banner banner) {
		AdContent content	= banner.getContent(0);
		// The banner's ca is stored in the action but appended to the url only when a source is
		// set.
		String ca			= banner.getCa();
		String adCode		= banner.getAdCode();
		WebBanner cnt	= (WebBanner)content;
		String url			= cnt.getUrl();

		// The landscape height becomes PopupAction's rowSpan and the portrait height its colSpan.
		if(!TextUtils.isEmpty(url))
			return cnt.isPopup() ? new PopupAction(context, ca, url, adCode, cnt.getHeightOfLandscape(), cnt.getHeightOfPortrait()) : new WebAction(context, ca, url, adCode);
		else
			return null;
	}

	protected final AdAction createMedia(Context context, Banner banner) {
		AdContent content	= banner.getContent(0);
		String adCode		= banner.getAdCode();
		String url			= ((MediaAd)content).getMediaUrl();
		
		return TextUtils.isEmpty(url) ? null : new MediaAction(context, url, adCode);
	}
	
	protected final AdAction createAppDownload(Context context, Banner banner) {
		AdContent content	= banner.getContent(0);
		String adCode		= banner.getAdCode();
		String url			= ((AppDownloadAd)content).getUrl();
		
		// The app-download url goes to TStoreAction, which decides from the url's prefix how to
		// open it.
		return TextUtils.isEmpty(url) ? null : new TStoreAction(context, url, adCode);
	}
	
	protected final AdAction createPlayer(Context context, Banner banner) {
		AdContent content		= banner.getContent(0);
		String adCode			= banner.getAdCode();

		PlayerAd cnt	= (PlayerAd)content;
		// Unlike the other helpers there is no empty check, so a player action is always returned;
		// the banner's ca is used as the subtitle.
		String adKey			= cnt.getPlayerUrl();
		String title			= cnt.getTitle();
		String subtitle			= banner.getCa();
		return new PlayerAction(context, adKey, title, subtitle, adCode);
	}

}
