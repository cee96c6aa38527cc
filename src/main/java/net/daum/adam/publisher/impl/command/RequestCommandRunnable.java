package net.daum.adam.publisher.impl.command;

import net.daum.adam.publisher.impl.dialog.DialogManager;

/**
 * 위치 추적에 대한 동의를 받는 부분.
 */
final class RequestCommandRunnable implements Runnable {
	
	final CommandRequest owner;
	
	RequestCommandRunnable(CommandRequest owner) {
		this.owner = owner;
	}
	
	/**
	 * 요청에 대하여 DialogManager 클래스를 이용하여 Dialog 구현
	 * Dialog 버튼은 위치정보 수집 동의 버튼과 거절 버튼으로 구성되어 있음.
	 */
	@Override
	public final void run() {
		// Not cancelable, so only the two buttons normally end it; the cancel listener covers a
		// programmatic cancel.
		DialogManager.getInstance()
				.setMessage(AdCommandBase.prefix).setPositiveButton("\uc2b9\uc778", new ApproveClickListener(RequestCommandRunnable.this))
				.setNegativeButton("\uac70\uc808", new RejectClickListener(RequestCommandRunnable.this))
				.setOnCancelListener(new RequestCancelListener(RequestCommandRunnable.this))
				.setCancelable(false).setContext(owner.task.view.getContext())
				.create().show();
	}
	
}
