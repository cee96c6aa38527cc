/*
 * Activity that shows a link opened from an ad. It reads the "URL" extra and builds a vertical
 * layout with a full-width close button above a WebView. It then loads that URL with JavaScript
 * enabled. Without the extra it finishes at once and builds no layout.
 */
package com.obvarel.libzc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

public class SponsorView extends Activity
{
  private LinearLayout layout;
  private Button closeButton;
  private WebView webView;

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    String url = intent.getStringExtra("URL");

    // finish() does not end onCreate, so the else branch is what keeps the layout from being built
    // for a missing URL.
    if (url == null)
      finish();
    else {
      this.layout = new LinearLayout(this);
      this.layout.setOrientation(LinearLayout.VERTICAL);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      this.layout.setLayoutParams(layoutParams);
      this.closeButton = new Button(this);
      LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      this.closeButton.setLayoutParams(buttonParams);
      this.closeButton.setText("돌아가기");
      this.closeButton.setOnClickListener(new CloseClickListener(this));
      this.layout.addView(this.closeButton);
      this.webView = new WebView(this);
      // The WebView gets a fixed height of 200 pixels rather than filling the space left under the
      // button.
      LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200);
      this.webView.setLayoutParams(webViewParams);
      WebSettings settings = this.webView.getSettings();
      settings.setJavaScriptEnabled(true);
      this.webView.loadUrl(url);
      // With this client, links followed inside the page keep loading in this WebView.
      this.webView.setWebViewClient(new SponsorViewClient(this));
      this.layout.addView(this.webView);
      setContentView(this.layout);
    }
  }
}
