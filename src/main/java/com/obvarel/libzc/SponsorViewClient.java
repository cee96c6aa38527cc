package com.obvarel.libzc;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SponsorViewClient extends WebViewClient
{
  SponsorViewClient(SponsorView paramSponsorView)
  {
  }

  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    return false;
  }
}
