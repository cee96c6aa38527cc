package com.weldano.tad.sdk.request;

import com.weldano.tad.sdk.Logger;

/**
 * 요청 APP Id 승인 상태: P(처리 중), R(승인 대기), C(승인), E(오류)
 */
public enum ApprovalStatus {
	/**
	 * C and R count as usable; P and E do not.
	 */
	P, R, C, E;

	/**
	 * Only the first checked status is logged per process; later checks stay silent.
	 */
	static boolean logShown = true;

	/**
	 *  the app status
	 * @param info App Status Info
	 * @return boolean T/F
	 */
	public static boolean checkStatus(AppStatusInfo info) {
		boolean b = false;
		if (null != info) {
			ApprovalStatus status = info.getStatus();
			String msg;
			switch (status) {
			case C:
				msg = "!Info(C): Your App ID has approved";
				b = true;
				break;
			case E:
				msg = "!Info(E:" + info.getCategoryId() + "): An error occurred";
				break;
			// Any status not listed is reported as P.
			default:
				msg = "!Info(P): Your App ID is being processed ";
				break;
			case R:
				msg = "!Info(R): Your App ID is waiting for approval";
				b = true;
				break;
			}
			if (logShown) {
				Logger.info(msg);
				logShown = false;
			}
		}
		return b;
	}
}
