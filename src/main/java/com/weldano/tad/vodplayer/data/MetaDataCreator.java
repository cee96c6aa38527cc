package com.weldano.tad.vodplayer.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MetaDataCreator
  implements Parcelable.Creator<MetaData>
{
  public final MetaData createFromParcel(Parcel paramParcel)
  {
    return new MetaData(paramParcel);
  }

  public final MetaData[] newArray(int paramInt)
  {
    return new MetaData[paramInt];
  }
}
