package com.obvarel.libzc;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdViewClient extends WebViewClient
{
  final AdView adView;

  AdViewClient(AdView paramAdView)
  {
    this.adView = paramAdView;
  }

  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);

    if (this.adView.listener != null)
      this.adView.listener.onAdLoaded();
  }

  public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);

    this.adView.loadUrl("about:blank");

    if (this.adView.listener != null)
      this.adView.listener.onAdFailed(paramInt);
  }

  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    boolean bool = false;

    // Carrier Wi-Fi portal pages load in place; any other link opens in the sponsor screen.
    if ((!paramString.contains("first.wifi.olleh.")) && (!paramString.contains("twifizone.tworld.")))
    {
      Intent localIntent = new Intent(this.adView.getContext(), SponsorView.class);
      localIntent.putExtra("URL", paramString);
      this.adView.getContext().startActivity(localIntent);
      bool = true;
    }
    return bool;
  }
}
