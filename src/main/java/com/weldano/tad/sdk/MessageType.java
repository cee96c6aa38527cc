package com.weldano.tad.sdk;

/**
 * Handler 로 전달되는 message 의 종류. Message.what 은 ordinal() 이다.
 */
public enum MessageType {
	NULL, BandBanner, BannerShow, BannerNotShow, Draw, HouaseBannerInit, HouseBanner, BannerDownloadCompleted,
	BandBannerInit, FullBanner, InitializePropertiesRequest, RefreshTimerOnView, ShowPrivacyDialog, Close,
	HideBannerToCloseBanner, DownloadInfoRequest, FullPageInit, SendToDevOnReceive, SendToDevOnFail, PopupPlaer,
	FetchBannerRequest;

	/** Message.what (ordinal) 에 해당하는 MessageType */
	public static MessageType fromOrdinal(final int ordinal) {
		return values()[ordinal];
	}
}
