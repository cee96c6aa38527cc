package com.weldano.tad.vodplayer.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who a VOD playback is for (ad id, player key, ad key) and where its playback events go.
 */
public final class RequestData implements Parcelable {

	public static final Parcelable.Creator<RequestData> CREATOR = new RequestDataCreator();

	public final String adId;
	public final String playerKey;
	public final String adKey;
	public final String eventUrl;

	public RequestData(String adId, String playerKey, String adKey, String eventUrl) {
		this.adId = adId;
		this.playerKey = playerKey;
		this.adKey = adKey;
		this.eventUrl = eventUrl;
	}

	RequestData(Parcel in) {
		adId = in.readString();
		playerKey = in.readString();
		adKey = in.readString();
		eventUrl = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(adId);
		out.writeString(playerKey);
		out.writeString(adKey);
		out.writeString(eventUrl);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
