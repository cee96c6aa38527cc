package net.daum.adam.publisher.impl.command;

import android.content.DialogInterface;

import net.daum.adam.publisher.impl.Logger;
import net.daum.adam.publisher.impl.dialog.DialogManager;

/**
 * 위치 추적에 대한 동의를 받는 부분이며 위치정보 수집 거절동의 버튼을 클릭했을 때 콜백
 */
final class RejectClickListener implements DialogInterface.OnClickListener {
	
	final RequestCommandRunnable owner;
	
	RejectClickListener(RequestCommandRunnable owner) {
		this.owner = owner;
	}
	
	/**
	 * 위치정보 수집 거절에 대한 정보를 담은 Message 전송 Dialog 창을 닫음
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DialogManager.getInstance().dismiss();
		Logger.log("AdCommandTask", "[RequestCommandRunnable] \uc704\uce58 \uc815\ubcf4 \uc218\uc9d1 \uac70\uc808 \uc815\ubcf4 \uc804\uc1a1 \uc694\uccad");
		// Sends what=20 with no obj; the approve path sends the same code with obj true, so a null
		// obj means rejected.
		owner.owner.task.handler.sendEmptyMessage(20);
	}
	
}
