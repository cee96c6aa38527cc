/*
 * Keeps every navigation inside the sponsor WebView by returning false, so the WebView loads each
 * URL itself.
 */
package com.obvarel.libzc;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SponsorViewClient extends WebViewClient
{
  SponsorViewClient(SponsorView sponsorView)
  {
  }

  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    return false;
  }
}
