package com.weldano.tad.sdk;

/**
 * <p>서버 종류</p>
 */
enum ServerType {
	/**
	 * Names server targets; the constants carry no values.
	 */
	IncrossTerminalForDev,
	PopupViewerForContentsDelveloper,
	WeldaNoForDev,
    WeldaNoForSales,
	SKPlanetStaging1,
	SKTCMA,
	SKPlanetStaging_developer,
	NaServer
}
