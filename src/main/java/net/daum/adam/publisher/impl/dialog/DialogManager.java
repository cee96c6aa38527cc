package net.daum.adam.publisher.impl.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The one dialog the SDK shows at a time. The setters gather its parts, create() builds it and
 * starts the next one afresh; dismiss() closes it, release() also lets go of it and its context.
 */
public final class DialogManager {

	private static final DialogManager instance = new DialogManager();

	private Context context;
	private String message;
	private String positiveText;
	private DialogInterface.OnClickListener positiveListener;
	private String negativeText;
	private DialogInterface.OnClickListener negativeListener;
	private DialogInterface.OnCancelListener cancelListener;
	private boolean cancelable = true;
	private AlertDialog dialog;

	public static DialogManager getInstance() {
		return instance;
	}

	public DialogManager setContext(Context context) {
		this.context = context;
		return this;
	}

	public DialogManager setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogManager setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public DialogManager setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	public DialogManager setOnCancelListener(DialogInterface.OnCancelListener listener) {
		cancelListener = listener;
		return this;
	}

	public DialogManager setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public AlertDialog create() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
				.setCancelable(cancelable).setOnCancelListener(cancelListener);
		if (positiveText != null) {
			builder.setPositiveButton(positiveText, positiveListener);
		}
		if (negativeText != null) {
			builder.setNegativeButton(negativeText, negativeListener);
		}
		dialog = builder.create();
		message = positiveText = negativeText = null;
		positiveListener = negativeListener = null;
		cancelListener = null;
		cancelable = true;
		return dialog;
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void release() {
		dismiss();
		dialog = null;
		context = null;
	}
}
