/*
 * Runs on the handler's thread and maps each message's what code, read as a MessageType ordinal,
 * onto an action of the full-page activity. Request messages dispatch the matching AdAction.
 * Close, NULL and HouseBanner finish the activity. FullBanner goes on to download only when the
 * app status passes the approval check. Draw shows the first banner of the connector's set: image
 * banners are drawn into the activity's container through AdRenderer, and popup banners start a
 * VOD player or IntroVideoActivity and then close the activity, reporting success or failure.
 */
package com.weldano.tad.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.weldano.tad.sdk.AdAction;
import com.weldano.tad.sdk.AdInfoManager;
import com.weldano.tad.sdk.AdType;
import com.weldano.tad.sdk.ImageBanner;
import com.weldano.tad.sdk.IntroVideoActivity;
import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.MessageType;
import com.weldano.tad.sdk.PopupAdInfo;
import com.weldano.tad.sdk.model.AdMediaType;
import com.weldano.tad.sdk.request.ApprovalStatus;
import com.weldano.tad.sdk.request.AppStatusInfo;
import com.weldano.tad.sdk.view.AdRenderer;
import com.weldano.tad.vodplayer.VODPlayerMain;

final class FullPageHandler extends Handler
{
    final FullPageActivity activity;

    FullPageHandler(FullPageActivity activity)
    {
        this.activity = activity;
    }

    @SuppressWarnings("incomplete-switch")
    @Override
    public final void handleMessage(android.os.Message msg)
    {
        // msg.what must be a MessageType ordinal; FullPageInitThread, for instance, sends
        // InitializePropertiesRequest.ordinal().
        MessageType messageType = MessageType.fromOrdinal(msg.what);        
        // The app status is fetched for every message, though only the FullBanner case reads it.
        AppStatusInfo appStatus = AdInfoManager.getInstance().getAppStatusInfo();
        Logger.debug("$Handler.full:" + messageType);
        switch (messageType)
        {
            // Message types with no case here fall through to default and are ignored; the
            // suppressed warning covers the enum constants left out.
            default:
            {
                break;
            }

            case NULL:
            case Close:
            {
                finishActivity();
                break;
            }
            case FetchBannerRequest:
            {
                FullPageActivity.dispatchAction(activity, AdAction.FetchBanner);
                break;
            }

            case Draw:
            {
                showAd();
                break;
            }

            // showAd posts HouseBanner when the image ad is not ready, so that path closes the
            // activity rather than showing a fallback.
            case HouseBanner:
            {
                finishActivity();
                break;
            }

            case FullBanner:
            {
                // The ad is downloaded only if the approval check passes; otherwise the activity
                // closes without showing anything.
                if (ApprovalStatus.checkStatus(appStatus))
                {
                    FullPageActivity.dispatchAction(activity, AdAction.DownloadAd);
                }
                else
                {
                    finishActivity();
                }
                break;
            }

            case InitializePropertiesRequest:
            {
                FullPageActivity.dispatchAction(activity, AdAction.InitializeBannerContextProperties);
                break;
            }
            case DownloadInfoRequest:
            {
                FullPageActivity.dispatchAction(activity, AdAction.DownloadInfo);            	
            	break;
            }
        }
    }

    private void finishActivity()
    {
        activity.finish();
    }

    private void showAd()
    {

    	// Only banner 0 of the set is used, and its ad type picks the image or the popup path; any
    	// other type does nothing.
    	AdType adType = activity.adConnector.getBannerSet().getBanner(0).getAdType();
		
		if (adType == AdType.Image) {

			AdRenderer adRenderer = AdRenderer.getInstance();
			ImageBanner imageBanner = ((ImageBanner) activity.adConnector.getBannerSet().getBanner(0));
			// The renderer comes from getInstance, so its container, banner and click listener are
			// set again on each draw before render.
			adRenderer.setContainer(activity.container);
			adRenderer.setBanner(imageBanner);
			adRenderer.setClickListener(activity.clickListener);

			try 
			{
		    	
		    	// render reports whether the ad is ready to show, and reports its exposure when it is.
		    	boolean isAdReady = adRenderer.render(activity.context, activity.adConnector);
				
				if (isAdReady) 
				{					
					// A null or empty orientation locks the screen to portrait; otherwise the
					// requested orientation is not changed here.
					if (TextUtils.isEmpty(imageBanner.getOrientation()))
						activity.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

					// The live-update check and onBannerShown run only once a ready ad is on
					// screen.
					FullPageActivity.dispatchAction(activity, AdAction.CheckLiveUpdate);
					
					activity.onBannerShown();
				}
				else 
				{
					// A not-ready ad posts HouseBanner back to this handler, which finishes the
					// activity when it handles that message.
					activity.handler.obtainMessage(MessageType.HouseBanner.ordinal()).sendToTarget();
				}

				// The state becomes BannerShowed whether or not the ad was ready, and
				// FullPageAnimationListener later returns this state as the result action.
				activity.state = FullPageState.BannerShowed;
			} 
			catch (OutOfMemoryError e) 
			{				
				// Out-of-memory is caught apart from other Throwables only to log a different
				// code; both cases finish the activity.
				Logger.exception("!E0093: full page", e);
				activity.finish();
			}
			catch (Throwable e) 
			{
				Logger.exception("!E0177: full page", e);
				activity.finish();
			}    		    		    	
		} 
		else if (adType == AdType.Popup) {

			AdInfoManager adInfo = AdInfoManager.getInstance();
			PopupAdInfo popupAdInfo = ((PopupAdInfo) activity.adConnector.getBannerSet().getBanner(0));

			// A null or empty URL ends with failure before any network check.
			if (TextUtils.isEmpty(popupAdInfo.getUrl())) {
				Logger.error("!E8017: AD URL is not valid ");
				activity.closeAndNotiSuccess(false);
			} else {
				// 연결 상태 체크
				if (!activity.prerequsite()) {
					// A failed prerequisite check closes with failure before any player or
					// activity is started.
					Logger.error("!E8018: Network is not ready ");
					activity.closeAndNotiSuccess(false);
					return;
				}

				// The type of the first media item picks the VOD player or IntroVideoActivity; any
				// other type starts neither and still reports success below.
				if (popupAdInfo.getMedia(0).getMediaType() == AdMediaType.Player) {
					// VOD Player
					VODPlayerMain vodPlayer = new VODPlayerMain();
					try {
						vodPlayer.adStart(
								activity.context,
								activity.adConnector.getAdId(activity.context),
								popupAdInfo.getMediaList(),
								adInfo.getPlayerKey(),
								popupAdInfo.getUrl(),
								popupAdInfo
										.getExtra());
					} catch (Exception e) {
						// A failed start reports failure and returns, so the success notice below
						// is not sent as well.
						activity.closeAndNotiSuccess(false);
						Logger.exception("!E1144", e);
						return;
					}
				} else if (popupAdInfo.getMedia(0).getMediaType() == AdMediaType.Media) {
					try {
						// The URL becomes the data of an explicit intent for IntroVideoActivity.
						Uri uri = Uri
								.parse(popupAdInfo.getUrl());
						Intent intent = new Intent(null, uri,
								activity.context,
								IntroVideoActivity.class);
						activity.context.startActivity(intent);
					} catch (Throwable th) {
						activity.closeAndNotiSuccess(false);
						Logger.error("!E0017: Unable to find explicit activity class {com.weldano.tad.sdk.IntroVideoActivity}; have you declared this activity in your AndroidManifest.xml?");
						Logger.exception("!E0017: Unable to find explicit activity class {com.weldano.tad.sdk.IntroVideoActivity}; have you declared this activity in your AndroidManifest.xml?", th);
						return;
					}
				}
				// Reached after a successful start, or when the media type matched neither branch.
				activity.closeAndNotiSuccess(true);
			}
		}
    }
}
