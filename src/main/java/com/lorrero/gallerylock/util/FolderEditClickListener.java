package com.lorrero.gallerylock.util;

import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.Toast;

import com.lorrero.gallerylock.FolderActivity;
import com.lorrero.gallerylock.R;
import com.lorrero.gallerylock.model.FolderInfo;
import com.lorrero.gallerylock.provider.FolderDatabase;
import com.lorrero.gallerylock.view.NumberPicker;

import java.util.Random;

final class FolderEditClickListener implements View.OnClickListener {
	final FolderActivity folderActivity;
	final EditText nameInput;
	final NumberPicker picker;
	final Animation shakeAnim;
	final Vibrator vibrator;

	FolderEditClickListener(FolderActivity folderActivity, EditText nameInput, NumberPicker picker,
			Animation shakeAnim, Vibrator vibrator) {
		this.folderActivity = folderActivity;
		this.nameInput = nameInput;
		this.picker = picker;
		this.shakeAnim = shakeAnim;
		this.vibrator = vibrator;
	}

	@Override
	public final void onClick(View v) {
		FolderInfo folder;
		folder = folderActivity.selectedFolder;
		AppLog.debug(this, "onclick folderId ==> " + folder.getId());
		AppLog.debug(this, "onclick folderId ==> " + folder.getNumber());

		String name = this.nameInput.getText().toString();
		int pickedNumber = Integer.parseInt(this.picker.getCurrentText());

		if ("".equals(DateStringUtils.nullToEmpty(name))) {
			nameInput.startAnimation(shakeAnim);
			vibrator.vibrate(50);
			Toast.makeText(folderActivity.getApplicationContext(), R.string.msg_dialog_folder_add_err, Toast.LENGTH_SHORT)
					.show();
		} else {
			new Random().nextInt(4);

			folder.setName(name);
			folder.setNumber(pickedNumber);

			FolderDatabase folderDb = new FolderDatabase(v.getContext());
			try {
				folderDb.open();
				folderDb.update(folder);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				folderDb.close();
			}
			Toast.makeText(folderActivity.getApplicationContext(), R.string.msg_dialog_folder_edit_ok, Toast.LENGTH_SHORT)
					.show();

			folderActivity.removeDialog(13);
			folderActivity.reloadFolders(true);
		}
	}
}
