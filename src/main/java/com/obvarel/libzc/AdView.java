package com.obvarel.libzc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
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
  private static final String CACHE_FILE_NAME = "ad_loading.png";
  private static final String LOADING_IMAGE_URL = "http://img.adserver.example/to/bg_loading.png";
  private String appId = null;
  private String category = null;
  private String extra = null;
  AdListener2 listener = null;
  private boolean rolling = true;

  public AdView(Context paramContext)
  {
    super(paramContext);
    init();
  }
  public AdView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    init();
  }
  public AdView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
    init();
  }

  private void init()
  {
    WebSettings localWebSettings = getSettings();
    localWebSettings.setJavaScriptEnabled(true);
    setVerticalScrollBarEnabled(false);
  }

  private void applyAd(String paramString1, String paramString2, String paramString3, boolean paramBoolean)
  {
    setHorizontalScrollBarEnabled(false);
    setVerticalScrollBarEnabled(false);
    this.appId = paramString1;
    this.category = null;
    this.extra = paramString3;
    this.rolling = paramBoolean;
    setBackgroundColor(0);
    Drawable localDrawable = loadCachedBackground();
    if (localDrawable == null) {
      try {
        InputStream localInputStream = new URL("http://img.adserver.example/to/bg_loading.png").openStream();
        String str = getContext().getFilesDir() + "/" + "ad_loading.png";
        File localFile = new File(str);
        OutputStream localFileOutputStream = new FileOutputStream(localFile);
        while (true) {
          int i = localInputStream.read();
          if (i == -1)
            break;
          localFileOutputStream.write(i);
        }
        localFileOutputStream.flush();
        localFileOutputStream.close();
      } catch (MalformedURLException localMalformedURLException) {
        localMalformedURLException.printStackTrace();
      }
      catch (IOException localIOException) {
        localIOException.printStackTrace();
      }
      localDrawable = loadCachedBackground();
    }
    setBackgroundDrawable(localDrawable);
    StringBuilder localStringBuilder = new StringBuilder();
    if (this.rolling)
      localStringBuilder.append("http://v.adserver.example/adView.asp?appid=");
    else {
      localStringBuilder.append("http://v.adserver.example/adviewNoRoll.asp?appid=");
    }
    if (this.appId != null) {
      localStringBuilder.append(this.appId);
    }
    localStringBuilder.append("&category=");
    if (this.category != null) {
      localStringBuilder.append(this.category);
    }
    localStringBuilder.append("&extra=");
    if (this.extra != null) {
      localStringBuilder.append(this.extra);
    }
    loadUrl(localStringBuilder.toString());
    setWebViewClient(new AdViewClient(this));
  }

  private void setVisible(boolean paramBoolean)
  {
    if (paramBoolean) {
      setVisibility(0);
    } else {
      setVisibility(4);
    }
  }

  private void reloadAd() {
    StringBuilder localStringBuilder = new StringBuilder();
    if (this.rolling)
      localStringBuilder.append("http://v.adserver.example/adView.asp?appid=");
    else {
      localStringBuilder.append("http://v.adserver.example/adviewNoRoll.asp?appid=");
    }
    if (this.appId != null) {
      localStringBuilder.append(this.appId);
    }
    localStringBuilder.append("&category=");
    if (this.category != null) {
      localStringBuilder.append(this.category);
    }
    localStringBuilder.append("&extra=");
    if (this.extra != null) {
      localStringBuilder.append(this.extra);
    }
    loadUrl(localStringBuilder.toString());
  }

  private void loadBlank() {
    loadUrl("about:blank");
  }

  private void downloadBackground() {
    try {
      InputStream localInputStream = new URL("http://img.adserver.example/to/bg_loading.png").openStream();
      String str = getContext().getFilesDir() + "/" + "ad_loading.png";
      File localFile = new File(str);
      OutputStream localFileOutputStream = new FileOutputStream(localFile);
      while (true) {
        int i = localInputStream.read();
        if (i == -1)
          break;
        localFileOutputStream.write(i);
      }
      localFileOutputStream.flush();
      localFileOutputStream.close();
    } catch (MalformedURLException localMalformedURLException) {
      localMalformedURLException.printStackTrace();
    }
    catch (IOException localIOException) {
      localIOException.printStackTrace();
    }
  }

  private Drawable loadCachedBackground()
  {
    String str = getContext().getFilesDir() + "/" + "ad_loading.png";
    Drawable localDrawable = Drawable.createFromPath(str);
    return localDrawable;
  }

  public final void loadAd(String paramString1, String paramString2, boolean paramBoolean)
  {
    setHorizontalScrollBarEnabled(false);
    setVerticalScrollBarEnabled(false);
    this.appId = paramString1;
    this.category = null;
    this.extra = null;
    this.rolling = false;
    setBackgroundColor(0);
    Drawable localDrawable = loadCachedBackground();
    if (localDrawable == null) {
      try {
        InputStream localInputStream = new URL("http://img.adserver.example/to/bg_loading.png").openStream();
        String str = getContext().getFilesDir() + "/" + "ad_loading.png";
        File localFile = new File(str);
        OutputStream localFileOutputStream = new FileOutputStream(localFile);
        while (true) {
          int i = localInputStream.read();
          if (i == -1)
            break;
          localFileOutputStream.write(i);
        }
        localFileOutputStream.flush();
        localFileOutputStream.close();
      } catch (MalformedURLException localMalformedURLException) {
        localMalformedURLException.printStackTrace();
      }
      catch (IOException localIOException) {
        localIOException.printStackTrace();
      }
      localDrawable = loadCachedBackground();
    }
    setBackgroundDrawable(localDrawable);
    StringBuilder localStringBuilder = new StringBuilder();
    if (this.rolling)
      localStringBuilder.append("http://v.adserver.example/adView.asp?appid=");
    else {
      localStringBuilder.append("http://v.adserver.example/adviewNoRoll.asp?appid=");
    }
    if (this.appId != null) {
      localStringBuilder.append(this.appId);
    }
    localStringBuilder.append("&category=");
    if (this.category != null) {
      localStringBuilder.append(this.category);
    }
    localStringBuilder.append("&extra=");
    if (this.extra != null) {
      localStringBuilder.append(this.extra);
    }
    loadUrl(localStringBuilder.toString());
    setWebViewClient(new AdViewClient(this));
  }

  public final void setListener(AdListener2 paramAdListener2)
  {
    this.listener = paramAdListener2;
  }
}
