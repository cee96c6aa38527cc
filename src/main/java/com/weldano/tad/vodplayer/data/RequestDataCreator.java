/*
 * Parcelable.Creator that rebuilds a RequestData through its Parcel constructor and allocates
 * RequestData arrays of the requested size.
 */
package com.weldano.tad.vodplayer.data;

import android.os.Parcel;
import android.os.Parcelable;

final class RequestDataCreator
  implements Parcelable.Creator<RequestData>
{
  public final RequestData createFromParcel(Parcel in)
  {
    return new RequestData(in);
  }

  public final RequestData[] newArray(int size)
  {
    return new RequestData[size];
  }
}
