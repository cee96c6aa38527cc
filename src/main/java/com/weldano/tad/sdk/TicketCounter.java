package com.weldano.tad.sdk;

import com.weldano.tad.sdk.activity.PopupType;

import java.util.EnumSet;

/**
 * 팝업 종류마다 한 번에 하나의 팝업만 열리도록 표를 나눠 주는 카운터.
 */
final class TicketCounter {
	private final EnumSet<PopupType> taken = EnumSet.noneOf(PopupType.class);

	/** 같은 종류의 팝업이 열려 있지 않으면 표를 잡고 true */
	synchronized boolean acquire(final PopupType type) {
		return taken.add(type);
	}

	synchronized void release(final PopupType type) {
		taken.remove(type);
	}
}
