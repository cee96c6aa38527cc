/*
 * Parcelable.Creator that rebuilds a MetaData through its Parcel constructor and allocates
 * MetaData arrays of the requested size.
 */
package com.weldano.tad.vodplayer.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MetaDataCreator
  implements Parcelable.Creator<MetaData>
{
  public final MetaData createFromParcel(Parcel in)
  {
    return new MetaData(in);
  }

  public final MetaData[] newArray(int size)
  {
    return new MetaData[size];
  }
}
