package com.weldano.tad.vodplayer.data;

import android.os.Parcel;
import android.os.Parcelable;

final class RequestDataCreator
  implements Parcelable.Creator<RequestData>
{
  public final RequestData createFromParcel(Parcel paramParcel)
  {
    return new RequestData(paramParcel);
  }

  public final RequestData[] newArray(int paramInt)
  {
    return new RequestData[paramInt];
  }
}
