package com.lorrero.gallerylock.util;

import android.content.DialogInterface;
import android.os.Vibrator;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.Toast;

import com.lorrero.gallerylock.GalleryActivity;
import com.lorrero.gallerylock.R;
import com.lorrero.gallerylock.provider.GalleryDao;

import java.io.File;

/**
 * Handles the OK button of the item rename dialog (14), renaming the item's file in the vault and
 * its two thumbnails, and its row in the gallery table.
 */
final class ItemRenameListener implements DialogInterface.OnClickListener
	{
		final String itemId;
		final EditText nameInput;
		final Animation shakeAnimation;
		final Vibrator vibrator;
		final GalleryActivity activity;
		final String extension;
		final String suffix;
		final String folderPath;
		final String oldName;
		
		ItemRenameListener(EditText nameEditText, Animation shake, Vibrator vibrator, GalleryActivity activity, String extension, String itemId, String parentPath, String child, String oldName)
			{
				this.nameInput = nameEditText;
				this.shakeAnimation = shake;
				this.vibrator = vibrator;
				this.activity = activity;
				this.extension = extension;
				this.itemId = itemId;
				this.folderPath = parentPath;
				this.suffix = child;
				this.oldName = oldName;
			}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
			{
				// An empty name shakes the field, vibrates briefly and shows an error.
				String name = nameInput.getText().toString();
				if ("".equals(DateStringUtils.nullToEmpty(name)))
					{
						nameInput.startAnimation(shakeAnimation);
						vibrator.vibrate(50l);
						Toast.makeText(activity.getApplicationContext(), R.string.msg_dialog_folder_add_err, Toast.LENGTH_SHORT).show();
					}
				else
					{
						GalleryDao dao = null;
						try
							{
								// The new name is checked against both the primary and secondary
								// folders, so a clash in either one blocks the rename.
								File f = new File(AppConfig.primaryFolderPath + "/" + name + extension);
								File f2 = new File(AppConfig.secondaryFolderPath + "/" + name + extension);
								if (f.exists() || f2.exists())
									{
										Toast.makeText(activity.getApplicationContext(), R.string.msg_err_filename_exist, Toast.LENGTH_SHORT).show();
									}
								else
									{
										// The database row is updated before the files are moved,
										// so a later failure leaves the table ahead of the disk.
										dao = new GalleryDao(activity);
										dao.open();
										// The stored file name takes the extension, while the path
										// takes the suffix; for name "trip", ".jpg" and "_t", that
										// gives "trip.jpg" and "<folderPath>/trip_t".
										dao.updateFileName(itemId, name + extension, folderPath + "/" + name + suffix);
										dao.close();
										AppLog.debug(activity, "fileName is renamed to ==>" + folderPath + "/" + name + extension);
										// Each folder is renamed on its own, and the result of
										// renameTo is not checked.
										File original = new File(AppConfig.primaryFolderPath + "/" + oldName);
										File toChange = new File(AppConfig.primaryFolderPath + "/" + name + extension);
										original.renameTo(toChange);
										File original2 = new File(AppConfig.secondaryFolderPath + "/" + oldName);
										File toChange2 = new File(AppConfig.secondaryFolderPath + "/" + name + extension);
										original2.renameTo(toChange2);
										new File(AppConfig.squareThumbnailPath + "/" + oldName).renameTo(new File(AppConfig.squareThumbnailPath + "/" + name + extension));
										activity.refreshItems();
									}
							}
						catch (Exception e)
							{
								// Put the old file name back into the database
								try
									{
										// Puts the old file name back into the table when any step
										// above throws.
										dao.updateFileName(itemId, oldName, folderPath + oldName + suffix);
									}
								catch (Exception e2)
									{
										e2.printStackTrace();
									}
							}
					}
				// Dialog 14 is removed, whatever the name, so the next Rename rebuilds it for the
				// item then pressed.
				activity.removeDialog(14);
			}
	}
