/*
 * Button callback that closes the DialogManager dialog and sends message 21 carrying true to the
 * owning AdCommandTask's handler.
 */
package net.daum.adam.publisher.impl.command;

import android.content.DialogInterface;
import android.os.Message;

import net.daum.adam.publisher.impl.dialog.DialogManager;

//다이얼로그 버튼 클릭시 다이얼로그를 닫고 메시지를 전송하는 콜백
final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	
	final AdCommandTask owner;
	
	ConfirmDialogListener(AdCommandTask owner) {
		this.owner = owner;
	}
	
	/**
	 * The button index is ignored, so any button wired to this listener sends the same message.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//close dialog
		DialogManager.getInstance().dismiss();
		Message msg = new Message();
		msg.what = 21;
		msg.obj = true;
		owner.handler.sendMessage(msg);
	}
	
}
