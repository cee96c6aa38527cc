package com.renvizo.android;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Attached only for loads started by requestAd. It reports the outcome to the listener and shows
 * or hides the view.
 */
final class AdWebViewClient extends WebViewClient {

	final RenviZoAdView adView;

	/** Used to indicate an error. */
	boolean errorOccurred;

	/**
	 * Default constructor.
	 * 
	 * @param adView
	 *            the ad view that owns this client
	 */
	AdWebViewClient(final RenviZoAdView adView) {
		this.adView = adView;
	}

	/**
	 * Turn off the error indicator.
	 */
	public final void resetError() {
		// Must run before each new load, or an earlier failure would keep the next ad hidden.
		errorOccurred = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.webkit.WebViewClient#onPageFinished(android.webkit.WebView,
	 * java.lang.String)
	 */
	@Override
	public final void onPageFinished(final WebView view, final String url) {
		// Detach this client once the page is loaded.
		view.setWebViewClient(null);

		// Notify the listener only when no error occurred.
		if (!errorOccurred) {
			// A failed load already reported onAdFailed from onReceivedError, so onAdReceived is
			// skipped here.
			Log.d("AcmeAdsSDK", "PageFinished :" + url);

			if (adView.listener != null) {
				adView.listener.onAdReceived();
			}

		}
		// The cast needs the view's context to be an Activity. Any other context throws, and the
		// catch below swallows it, so visibility then stays unchanged.
		try {
			((Activity) adView.context).runOnUiThread(new ShowWebViewRunnable(this, view));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int,
	 * java.lang.String, java.lang.String)
	 */
	@Override
	public final void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		// Read by onPageFinished and ShowWebViewRunnable to suppress the success callback and keep
		// the view hidden.
		errorOccurred = true;
		Log.d("AcmeAdsSDK", "ErrorCode: " + errorCode + " Desc:" + description
				+ " Url:" + failingUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);

		try {
			((Activity) adView.context).runOnUiThread(new HideWebViewRunnable(this, view));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (adView.listener != null) {

			adView.listener.onAdFailed();

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.
	 * WebView, java.lang.String)
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Returning true after loading the URL here keeps any navigation inside this ad view.
		Log.d("AcmeAdsSDK", "Loading");
		try {
			view.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

}
