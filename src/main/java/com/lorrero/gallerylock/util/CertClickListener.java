package com.lorrero.gallerylock.util;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorrero.gallerylock.R;

final class CertClickListener implements View.OnClickListener {
	final EventDialogRunner eventDialog;
	final View view;

	CertClickListener(EventDialogRunner eventDialog, View view) {
		this.eventDialog = eventDialog;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		EditText editRecommendId = (EditText) view.findViewById(R.id.edit_recommend_id);
		String recommendId = editRecommendId.getText().toString();

		if (!"".equals(recommendId) && (recommendId.length() == 14 || recommendId.length() == 15)) {
			if (recommendId.equals(GalleryLockHelper.getDeviceIdentifier(eventDialog.context))) {
				Toast.makeText(eventDialog.context, R.string.msg_err_event_1, Toast.LENGTH_SHORT).show();
			} else {
				new Thread(new RecommendCertTask(this, recommendId)).start();
			}
		} else {
			Toast.makeText(eventDialog.context, R.string.msg_event_recommend_id_empty, Toast.LENGTH_SHORT).show();
		}
	}
}
