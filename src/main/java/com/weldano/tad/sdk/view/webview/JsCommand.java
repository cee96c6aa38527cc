package com.weldano.tad.sdk.view.webview;

/**
 * 웹 페이지가 JS bridge 로 보내는 명령. JsCommandHandler 로 가는 Message.what 은 ordinal() 이다.
 */
enum JsCommand {
	SetDelayAccelerometerSensor, SetDelayOrientationSensor, SetDelayMagneticSensor, SetDelayGpsSensor,
	SetTypeAccelerometerSensor, SetTypeOrientationSensor, SetTypeMagneticSensor, SetTypeGpsSensor,
	TurnOnAccelerometerSensor, TurnOnOrientationSensor, TurnOnMagneticSensor, TurnOnGpsSensor,
	CloseMe, OpenFullBrowser
}
