package com.renvizo.android;

import android.view.View;
import android.webkit.WebView;

/**
 * Runable to show the web view.
 */
final class ShowWebViewRunnable implements Runnable {

	  private final WebView webView;
	  
	  final AdWebViewClient client;
	  
	  /**
	   * Default constructor.
	   * 
	   * @param client the client whose state decides the visibility
	   * @param webView the web view to show
	   */
	  ShowWebViewRunnable(AdWebViewClient client,final WebView webView) {
		this.client = client;
	    this.webView = webView;
	  }

	  /* (non-Javadoc)
	   * @see java.lang.Runnable#run()
	   */
	  @Override
	  public final void run() {
		  
		  // After setAdParams, a load error hides the view; before it, the view is always shown.
		  if(client.adView.adParamsSet){
			  if(client.errorOccurred){
				    webView.setVisibility(View.GONE);
			  }else{
				    webView.setVisibility(View.VISIBLE);
			  }
		  }else{
			  webView.setVisibility(View.VISIBLE);
		  }
		  
		  
	  }
	}
