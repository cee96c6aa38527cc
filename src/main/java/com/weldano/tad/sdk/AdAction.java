package com.weldano.tad.sdk;

/**
 * Worker thread 의 queue 로 전달되는 작업 명령.
 */
public enum AdAction {
	DownloadAd, FetchBanner, DownloadInfo, CheckLiveUpdate, InitializeBannerContextProperties, HideBanner,
	CloseAdView, EventNotice, Exit, InitializeSdkContextProperties, FinalizeSdkContextProperties
}
