/*
 * Callback contract through which an ad view reports a finished load or a load error code.
 */
package com.obvarel.libzc;

public interface AdListener2
{
  void onAdFailed(int errorCode);

  void onAdLoaded();
}
