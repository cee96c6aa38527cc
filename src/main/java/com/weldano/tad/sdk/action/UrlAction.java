/*
 * Base for actions that land on a url. It stores the landing url and rewrites it with a ca
 * parameter when a source is attached. It also gives subclasses a network check and a default
 * execute that opens the url through an intent. Subclasses call isConnected before landing and may
 * fall back to execute here. The landing url is mutable: setSource and subclasses replace it, and
 * getLandingUrl returns whatever was set last.
 */
package com.weldano.tad.sdk.action;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.listener.AdListener2;
import com.weldano.tad.sdk.model.AdMediaType;
import com.weldano.tad.sdk.network.NetworkRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Holds the landing url (getLandingUrl/setLandingUrl), which is separate from the user id that
 * AdAction gives to tracking (getUserId/setUserId).
 */
abstract class UrlAction extends AdAction {
	private String url		= null;
	private String adCode	= null;
	/** the ad's ca, appended to the landing url once the source gives the ad id */
	String ca				= null;

	public UrlAction(Context context, AdMediaType type, String url, String adCode) {
		super(context, type, adCode);
		this.url = url;
		this.adCode	= adCode;
	}

	private boolean isEmpty(String data) {
		return TextUtils.isEmpty(data);
	}

	private String appendTimeParam(String url) {
		if(TextUtils.isEmpty(url))
			return null;
		
		StringBuffer newUrl = new StringBuffer();
		char prefix = '?';
		
		if(url.endsWith("/"))
			url = url.substring(0, url.lastIndexOf('/'));
		
		if(url.endsWith("&"))
			url = url.substring(0, url.lastIndexOf('&'));
		
		if(url.endsWith("?"))
			url = url.substring(0, url.lastIndexOf('?'));

		prefix = url.indexOf('?')>0?'&':'?';
		
		newUrl.append(url);
		newUrl.append(prefix);
		Calendar cal = Calendar.getInstance();
		
		SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
		newUrl.append("time=" + sdf.format(cal.getTime()));
		
		Logger.debug("* make new String - cause by browser cache : " + newUrl.toString());
		
		return newUrl.toString();
	}
	
	// Appends "ca=<first 22 chars of the ad id>_<ca>" as a query parameter
	protected final String buildCaUrl(String url, String ca) {
		// Returns null for an empty url and the url untouched for an empty ca; otherwise it trims
		// trailing characters as appendTimeParam does, even when no ca ends up added.
		if(TextUtils.isEmpty(url))
			return null;
		else if (TextUtils.isEmpty(ca))
			return url;
		
		StringBuffer newUrl = new StringBuffer();
		char prefix = '?';
		
		if(url.endsWith("/"))
			url = url.substring(0, url.lastIndexOf('/'));
		
		if(url.endsWith("&"))
			url = url.substring(0, url.lastIndexOf('&'));
		
		if(url.endsWith("?"))
			url = url.substring(0, url.lastIndexOf('?'));

		prefix = url.indexOf('?')>0?'&':'?';
		newUrl.append(url);

		// Null until a source is set; with no ad id only the trimmed url is returned.
		String adId = getAdId();
		
		if(!TextUtils.isEmpty(adId)){
			try{
				newUrl.append(prefix).append("ca=").append(adId.substring(0,22)).append('_').append(ca);
			} catch(Throwable e) {
				Logger.error("!E0165: invalid configuration about uri", e);
			}
		}
		
		Logger.debug(newUrl.toString());
		return newUrl.toString();
	}

	/* (non-Javadoc)
	 * @see com.weldano.tad.sdk.action.AdAction#execute()
	 */
	@Override
	public void execute() {
		if (!isEmpty(url)) {
			Uri uri	= Uri.parse(url);
			Intent it;
			
			// Only http gets the time parameter; tel opens the dialer, and any other scheme, https
			// included, is viewed unchanged. NEW_TASK on each intent lets a non-activity context
			// start it.
			if(uri.getScheme().equalsIgnoreCase("http")) {
				Uri u = android.net.Uri.parse(appendTimeParam(url));
				it = new Intent(Intent.ACTION_VIEW, u);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(it);
			}						
			else if(uri.getScheme().equalsIgnoreCase("tel")) {
				it = new Intent(Intent.ACTION_DIAL);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);												
				it.setData(Uri.parse(url));
				getContext().startActivity(it);				
			} else {
				Uri u = android.net.Uri.parse(url);
				it = new Intent(Intent.ACTION_VIEW, u);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(it);								
			}
		}
	}

	@Override
	public void setSource(AdListener2 listener) {
		// Must run before the url is rebuilt, because buildCaUrl reads the ad id from the source.
		// Each call appends another ca parameter to the current url.
		super.setSource(listener);
		setLandingUrl(buildCaUrl(getLandingUrl(), ca));
	}

	protected final void setLandingUrl(String url){
		this.url	= url;
	}

	public final String getLandingUrl() {
		return url;
	}	
	
	protected final boolean isConnected(){
		// An empty landing url also reports not connected, so subclasses skip landing.
		if(isEmpty(url)) return false;
					
		NetworkInfo.State network = NetworkRequest.getNetworkState(getContext());
		
		// An unknown network state counts as connected, the same rule AdAction uses before sending
		// events.
		switch(network) {
		case CONNECTED:
		case UNKNOWN:
			 return true;
		 default:
			 return false;
		}
	}
}
