package com.weldano.tad.vodplayer.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The VOD player's sub-control line under the toolbar (the ad's subtitle); none if empty.
 */
public final class MenuData implements Parcelable {

	public static final Parcelable.Creator<MenuData> CREATOR = new MenuDataCreator();

	public final String subtitle;

	public MenuData(String subtitle) {
		this.subtitle = subtitle;
	}

	MenuData(Parcel in) {
		subtitle = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(subtitle);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
