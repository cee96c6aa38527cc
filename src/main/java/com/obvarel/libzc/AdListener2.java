package com.obvarel.libzc;

public abstract interface AdListener2
{
  public abstract void onAdFailed(int paramInt);

  public abstract void onAdLoaded();
}
