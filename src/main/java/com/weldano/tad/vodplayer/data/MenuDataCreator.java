package com.weldano.tad.vodplayer.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MenuDataCreator
  implements Parcelable.Creator<MenuData>
{
  public final MenuData createFromParcel(Parcel paramParcel)
  {
    return new MenuData(paramParcel);
  }

  public final MenuData[] newArray(int paramInt)
  {
    return new MenuData[paramInt];
  }
}
