/*
 * Shows a web ad inside a WebView with JavaScript enabled. Before loading, it sets a loading image
 * as the background. The image is read from a file in the app's files directory. When that file is
 * absent or cannot be decoded, the image is downloaded from a fixed address, written to that file,
 * and read again. The ad URL is built from the stored appId, category, extra and rolling fields. A
 * new AdViewClient bound to this view is then attached. That client reads the listener field
 * whenever a page event arrives, so setListener can be called before or after loadAd.
 */
package com.obvarel.libzc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class AdView extends WebView
{
  /**
   * File name under getFilesDir() for the cached loading image; every read and download path
   * builds the same full path from it.
   */
  private static final String CACHE_FILE_NAME = "ad_loading.png";
  private static final String LOADING_IMAGE_URL = "http://img.adserver.example/to/bg_loading.png";
  private String appId = null;
  private String category = null;
  private String extra = null;
  /**
   * Package-visible so AdViewClient can read it on each page event; while it is null, load and
   * error events are not reported.
   */
  AdListener2 listener = null;
  /**
   * Chooses the page in the built URL: true selects the rolling page, false the no-roll page.
   */
  private boolean rolling = true;

  public AdView(Context context)
  {
    super(context);
    init();
  }
  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }
  public AdView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * Shared by all three constructors; the ad pages rely on JavaScript, and the vertical scrollbar
   * is hidden from the start.
   */
  private void init()
  {
    WebSettings settings = getSettings();
    settings.setJavaScriptEnabled(true);
    setVerticalScrollBarEnabled(false);
  }

  /**
   * Runs the same steps as loadAd but keeps the given extra and rolling values; category is still
   * set to null whatever is passed.
   */
  private void applyAd(String appId, String category, String extra, boolean rolling)
  {
    setHorizontalScrollBarEnabled(false);
    setVerticalScrollBarEnabled(false);
    this.appId = appId;
    this.category = null;
    this.extra = extra;
    this.rolling = rolling;
    setBackgroundColor(Color.TRANSPARENT);
    // Drawable.createFromPath returns null when the file is missing or not decodable, which sends
    // control into the download branch.
    Drawable background = loadCachedBackground();
    if (background == null) {
      try {
        InputStream in = new URL(LOADING_IMAGE_URL).openStream();
        String path = getContext().getFilesDir() + "/" + CACHE_FILE_NAME;
        File file = new File(path);
        OutputStream out = new FileOutputStream(file);
        // Copies one byte at a time until read returns -1 at the end of the stream.
        while (true) {
          int i = in.read();
          if (i == -1)
            break;
          out.write(i);
        }
        out.flush();
        out.close();
      } catch (MalformedURLException e) {
        e.printStackTrace();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
      // Reads the file again; if the download failed this is still null, and
      // setBackgroundDrawable(null) then leaves the view with no background.
      background = loadCachedBackground();
    }
    setBackgroundDrawable(background);
    StringBuilder url = new StringBuilder();
    if (this.rolling)
      url.append("http://v.adserver.example/adView.asp?appid=");
    else {
      url.append("http://v.adserver.example/adviewNoRoll.asp?appid=");
    }
    // A null field leaves its parameter empty: with appId "42" and nothing else set, the query
    // ends appid=42&category=&extra=.
    if (this.appId != null) {
      url.append(this.appId);
    }
    url.append("&category=");
    if (this.category != null) {
      url.append(this.category);
    }
    url.append("&extra=");
    if (this.extra != null) {
      url.append(this.extra);
    }
    loadUrl(url.toString());
    // A fresh client is created on each call, holding this view so it can reach the listener and
    // the context.
    setWebViewClient(new AdViewClient(this));
  }

  /**
   * INVISIBLE rather than GONE, so a hidden ad still keeps its space in the layout.
   */
  private void setVisible(boolean visible)
  {
    if (visible) {
      setVisibility(View.VISIBLE);
    } else {
      setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Rebuilds the URL from the stored fields and loads it, leaving the background and the client as
   * they are.
   */
  private void reloadAd() {
    StringBuilder url = new StringBuilder();
    if (this.rolling)
      url.append("http://v.adserver.example/adView.asp?appid=");
    else {
      url.append("http://v.adserver.example/adviewNoRoll.asp?appid=");
    }
    if (this.appId != null) {
      url.append(this.appId);
    }
    url.append("&category=");
    if (this.category != null) {
      url.append(this.category);
    }
    url.append("&extra=");
    if (this.extra != null) {
      url.append(this.extra);
    }
    loadUrl(url.toString());
  }

  private void loadBlank() {
    loadUrl("about:blank");
  }

  /**
   * Overwrites the cache file with a fresh download; errors are only printed, and a failure
   * mid-copy can leave a partial file.
   */
  private void downloadBackground() {
    try {
      InputStream in = new URL(LOADING_IMAGE_URL).openStream();
      String path = getContext().getFilesDir() + "/" + CACHE_FILE_NAME;
      File file = new File(path);
      OutputStream out = new FileOutputStream(file);
      while (true) {
        int i = in.read();
        if (i == -1)
          break;
        out.write(i);
      }
      out.flush();
      out.close();
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null when the cached file is absent or cannot be decoded as an image.
   */
  private Drawable loadCachedBackground()
  {
    String path = getContext().getFilesDir() + "/" + CACHE_FILE_NAME;
    return Drawable.createFromPath(path);
  }

  /**
   * Stores appId but clears category and extra and sets rolling to false, so this request always
   * targets the no-roll page with empty category and extra.
   */
  public final void loadAd(String appId, String category, boolean rolling)
  {
    setHorizontalScrollBarEnabled(false);
    setVerticalScrollBarEnabled(false);
    this.appId = appId;
    this.category = null;
    this.extra = null;
    this.rolling = false;
    setBackgroundColor(Color.TRANSPARENT);
    Drawable background = loadCachedBackground();
    if (background == null) {
      try {
        InputStream in = new URL(LOADING_IMAGE_URL).openStream();
        String path = getContext().getFilesDir() + "/" + CACHE_FILE_NAME;
        File file = new File(path);
        OutputStream out = new FileOutputStream(file);
        while (true) {
          int i = in.read();
          if (i == -1)
            break;
          out.write(i);
        }
        out.flush();
        out.close();
      } catch (MalformedURLException e) {
        e.printStackTrace();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
      background = loadCachedBackground();
    }
    setBackgroundDrawable(background);
    StringBuilder url = new StringBuilder();
    if (this.rolling)
      url.append("http://v.adserver.example/adView.asp?appid=");
    else {
      url.append("http://v.adserver.example/adviewNoRoll.asp?appid=");
    }
    if (this.appId != null) {
      url.append(this.appId);
    }
    url.append("&category=");
    if (this.category != null) {
      url.append(this.category);
    }
    url.append("&extra=");
    if (this.extra != null) {
      url.append(this.extra);
    }
    loadUrl(url.toString());
    setWebViewClient(new AdViewClient(this));
  }

  /**
   * The client reads this field at event time, so replacing it affects later events only.
   */
  public final void setListener(AdListener2 listener)
  {
    this.listener = listener;
  }
}
