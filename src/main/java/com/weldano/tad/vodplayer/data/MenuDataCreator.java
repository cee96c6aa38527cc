/*
 * Parcelable.Creator that rebuilds a MenuData through its Parcel constructor and allocates
 * MenuData arrays of the requested size.
 */
package com.weldano.tad.vodplayer.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MenuDataCreator
  implements Parcelable.Creator<MenuData>
{
  public final MenuData createFromParcel(Parcel in)
  {
    return new MenuData(in);
  }

  public final MenuData[] newArray(int size)
  {
    return new MenuData[size];
  }
}
