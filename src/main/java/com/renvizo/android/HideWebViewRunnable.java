package com.renvizo.android;

import android.view.View;
import android.webkit.WebView;

/**
 * Runnable to hide the web view.
 */
final class HideWebViewRunnable implements Runnable {

	  private final WebView webView;

	  final AdWebViewClient client;
	  /**
	   * Default constructor.
	   * 
	   * @param client the client that reported the error
	   * @param webView the web view to hide
	   */
	  HideWebViewRunnable(AdWebViewClient client,final WebView webView) {
		  this.client = client;
	    this.webView = webView;
	  }

	  /* (non-Javadoc)
	   * @see java.lang.Runnable#run()
	   */
	  @Override
	  public final void run() {
		    // GONE also drops the view from layout, so the failed ad takes no space.
		    webView.setVisibility(View.GONE);
	  }
}
