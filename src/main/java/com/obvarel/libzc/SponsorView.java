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

    Intent localIntent = getIntent();
    String str = localIntent.getStringExtra("URL");

    if (str == null)
      finish();
    else {
      this.layout = new LinearLayout(this);
      this.layout.setOrientation(1);
      LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -1);
      this.layout.setLayoutParams(localLayoutParams1);
      this.closeButton = new Button(this);
      LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, -2);
      this.closeButton.setLayoutParams(localLayoutParams2);
      this.closeButton.setText("돌아가기");
      this.closeButton.setOnClickListener(new CloseClickListener(this));
      this.layout.addView(this.closeButton);
      this.webView = new WebView(this);
      LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, 200);
      this.webView.setLayoutParams(localLayoutParams3);
      WebSettings localWebSettings = this.webView.getSettings();
      localWebSettings.setJavaScriptEnabled(true);
      this.webView.loadUrl(str);
      this.webView.setWebViewClient(new SponsorViewClient(this));
      this.layout.addView(this.webView);
      setContentView(this.layout);
    }
  }
}
