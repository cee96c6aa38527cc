package net.daum.adam.publisher.impl.command;

import android.content.DialogInterface;
import android.os.Message;

import net.daum.adam.publisher.impl.Logger;
import net.daum.adam.publisher.impl.dialog.DialogManager;

/**
 * 위치 추적에 대한 동의를 받는 부분이며 위치정보 수집 승인동의 버튼을 클릭했을 때 콜백
 */
final class ApproveClickListener implements DialogInterface.OnClickListener {
	
	final RequestCommandRunnable owner;
	
	ApproveClickListener(RequestCommandRunnable owner) {
		this.owner = owner;
	}
	
	/**
	 * 위치정보 수집 승인에 대한 정보를 담은 Message 전송 Dialog 창을 닫음
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Closes the dialog first, then posts what=20 with obj true to mark approval; the reject
		// path sends the same code without obj.
		DialogManager.getInstance().dismiss();
		
		Logger.log("AdCommandTask", "[RequestCommandRunnable] \uc704\uce58 \uc815\ubcf4 \uc218\uc9d1 \uc2b9\uc778 \uc815\ubcf4 \uc804\uc1a1 \uc694\uccad");
		Message msg = new Message();
		msg.what = 20;
		msg.obj = true; // 허용한것으로 전송
		owner.owner.task.handler.sendMessage(msg);
	}
	
}
