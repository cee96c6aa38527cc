package com.weldano.tad.vodplayer.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the VOD player shows about the ad: its title in the toolbar.
 */
public final class MetaData implements Parcelable {

	public static final Parcelable.Creator<MetaData> CREATOR = new MetaDataCreator();

	public final String title;

	public MetaData(String title) {
		this.title = title;
	}

	MetaData(Parcel in) {
		title = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(title);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
