package com.weldano.tad.sdk;

/**
 * 배너의 종류 (BannerType 속성).
 */
public enum AdType {
	Image, Text, Popup
}
