/*
 * Routes WebView events for an AdView. A finished page tells the view's listener that the ad
 * loaded. A load error blanks the view and passes the error code on. Clicked links open in
 * SponsorView, except pages on two Wi-Fi portal hosts.
 */
package com.obvarel.libzc;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdViewClient extends WebViewClient
{
  final AdView adView;

  AdViewClient(AdView adView)
  {
    this.adView = adView;
  }

  public final void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);

    if (this.adView.listener != null)
      this.adView.listener.onAdLoaded();
  }

  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(view, errorCode, description, failingUrl);

    // Blanks the view before notifying, so the WebView's error page is not left on screen.
    this.adView.loadUrl("about:blank");

    if (this.adView.listener != null)
      this.adView.listener.onAdFailed(errorCode);
  }

  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    boolean handled = false;

    // Carrier Wi-Fi portal pages load in place; any other link opens in the sponsor screen.
    if ((!url.contains("first.wifi.olleh.")) && (!url.contains("twifizone.tworld.")))
    {
      Intent intent = new Intent(this.adView.getContext(), SponsorView.class);
      intent.putExtra("URL", url);
      this.adView.getContext().startActivity(intent);
      // Returning true stops the ad view itself from navigating, since the link now opens in the
      // new activity.
      handled = true;
    }
    return handled;
  }
}
