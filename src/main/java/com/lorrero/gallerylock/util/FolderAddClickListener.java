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

import java.io.IOException;
import java.util.Random;

final class FolderAddClickListener implements View.OnClickListener {
	final EditText nameInput;
	final Animation shakeAnim;
	final Vibrator vibrator;
	final FolderActivity folderActivity;

	FolderAddClickListener(EditText nameInput, Animation shakeAnim, Vibrator vibrator, FolderActivity folderActivity) {
		this.nameInput = nameInput;
		this.shakeAnim = shakeAnim;
		this.vibrator = vibrator;
		this.folderActivity = folderActivity;
	}

	@Override
	public final void onClick(View v) {
		String name = nameInput.getText().toString();
		if ("".equals(DateStringUtils.nullToEmpty(name))) {
			nameInput.startAnimation(shakeAnim);
			vibrator.vibrate(50);
			Toast.makeText(folderActivity, R.string.msg_dialog_folder_add_err, Toast.LENGTH_SHORT).show();
		} else {
			int randomIcon = new Random().nextInt(4) + 1;

			FolderInfo folder = new FolderInfo();
			folder.setName(name);
			folder.setIcon(randomIcon);

			FolderDatabase folderDb = new FolderDatabase(v.getContext());
			long folderId = -1;
			try {
				folderDb.open();
				folderId = folderDb.insert(folder);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				folderDb.close();
			}

			try {
				GalleryLockHelper.saveSampleDrawable(folderActivity, folderId, "", 0, true);
			} catch (IOException e) {
				e.printStackTrace();
			}

			Toast.makeText(folderActivity, R.string.msg_dialog_folder_add_ok, Toast.LENGTH_SHORT).show();

			folderActivity.dismissDialog(10);
			folderActivity.reloadFolders(true);
		}
	}
}
