/*
 * Dispatches the task's messages on the handler's looper. Message 10 starts location gathering
 * when permission is granted, 20 runs the agree command on a new thread, and 21 hands a result
 * back to the task and then to its dialog. A payload that is missing or not a Boolean counts as
 * false.
 */
package net.daum.adam.publisher.impl.command;

import android.os.Handler;
import android.os.Message;

import net.daum.adam.publisher.impl.Logger;
import net.daum.adam.publisher.impl.ThreadConfig;

final class CommandHandler extends Handler {
	final AdCommandTask task;

	// *** Constructors ***
	CommandHandler(AdCommandTask task) {
		// The no-argument Handler constructor binds to the looper of the thread that creates this
		// handler.
		super();
		this.task = task;

	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			// initialize GPS
			case 10 :
				Logger.log("AdCommandTask", "MSG_INITIALIZE_GPS");
				try {
					if (task.checkLocationPermission()) {
						task.initializeGps();
					} else {
						Logger.log("AdCommandTask", "위치 정보 수집 권한 없음");
					}
				} catch (Exception e) {
					Logger.log("AdCommandTask", "위치 정보 수집 기능 예외 발생", e);
				}
				break;
			// run the agree command on its own thread
			case 20 : {
					boolean agreed = false;
					if (message.obj != null) {
						try {
							// A non-Boolean payload is ignored and leaves agreed false.
							agreed = (Boolean) message.obj;
						} catch (ClassCastException e) {
						}
					}
					task.agreeThread = new Thread(
							new AgreeCommandRunnable(task,agreed), "AgreeCommandThread");
					// If setPriority throws, for example on a value out of range, the thread keeps
					// its original priority.
					int currentPriority = task.agreeThread.getPriority();
					try {
						if (ThreadConfig.priority != null) {
							task.agreeThread.setPriority(ThreadConfig.priority);
						}
					} catch (Exception exception) {
						task.agreeThread.setPriority(currentPriority);
					}
					// Each message 20 replaces task.agreeThread with a new thread.
					task.agreeThread.start();
				}
				break;

			// handle the result of the agree command
			case 21 : {
					boolean success = false;
					if (message.obj != null) {
						try {
							success = (Boolean) message.obj;
						} catch (ClassCastException e) {
						}
					}

					// The task gets the result before the dialog is told that the command has
					// finished.
					task.onAdamInfoRead(success);

					task.dialog.onCommandFinished();
				}
				break;

			}
	}

}
