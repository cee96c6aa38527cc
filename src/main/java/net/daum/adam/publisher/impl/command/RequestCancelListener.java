package net.daum.adam.publisher.impl.command;

import android.content.DialogInterface;

import net.daum.adam.publisher.impl.dialog.DialogManager;

/**
 * 위치 추적에 대한 동의를 받는 부분이며 위치정보 수집 동의창이 취소되었을 때 콜백
 */
final class RequestCancelListener implements DialogInterface.OnCancelListener { 
	
	final RequestCommandRunnable owner;
	
	RequestCancelListener(RequestCommandRunnable owner) {
		this.owner = owner;
	}
	
	/**
	 * 요청 코드의 시간을 0으로 초기화 시키는 부분이며 Dialog 창을 닫음
	 */
	@Override
	public final void onCancel(DialogInterface dialog) { // cancel tracing request time 
		// Resets the static request time to 0 so the next attempt is not held back by the last
		// prompt.
		AdCommandTask.lastRequestTime = 0;
		DialogManager.getInstance().dismiss();
	}
	
}
