/*
 * Receives one or several items shared into the app by a send intent, keeps their URIs as strings,
 * and asks the user which stored folder should receive them. onCreate gathers the URIs and the
 * folder list into parallel name and id arrays, registers a media scan receiver, then shows folder
 * choice dialog 51. onCreateDialog also builds confirm dialog 52, progress dialog 4 sized to
 * sharedCount, and notice dialog 3. The dialog listeners, the two handlers and the receiver are
 * all built with this activity as argument, so they can reach its fields. The receiver is
 * unregistered in onDestroy.
 */
package com.lorrero.gallerylock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.lorrero.gallerylock.model.FolderInfo;
import com.lorrero.gallerylock.util.PreferenceStore;
import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.DialogFactory;
import com.lorrero.gallerylock.util.GalleryLockHelper;

import java.util.ArrayList;

/**
 * 공유를 통해  파일을  은닉하는  화면
 */
public class HideByShareActivity extends Activity {
	/**
	 * Intent action from getIntent(); sharedUris is filled only for ACTION_SEND or
	 * ACTION_SEND_MULTIPLE, and only when EXTRA_STREAM is present.
	 */
	String action = "";
	/**
	 * One string per shared item, from each URI's toString(); stays null when the intent matches
	 * neither case.
	 */
	String[] sharedUris;
	String targetFolderId = "1";

	/**
	 * Number of shared items: 1 for a single send, the list size for a multiple send, otherwise 0.
	 * It is also the maximum of the progress bar.
	 */
	int sharedCount = 0;
	int pendingAction = 1;
	int pendingCount = 1;

	/**
	 * Set when dialog 4 is first created, and null until then.
	 */
	ProgressDialog progressDialog;

	/**
	 * Raw list; it is filled nowhere in this class, and the dialogs read folderNames and
	 * folderIds instead.
	 */
	ArrayList folders;

	PreferenceStore prefs;
	
	String[] folderNames;
	String[] folderIds;

	/**
	 * Both handlers are built with this activity as argument.
	 */
	Handler scanHandler;
	Handler resultHandler;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GalleryLockHelper.initScreenSizes(this);

		// 스크린 꺼짐 방지
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		AppLog.debug(this, "onCreate");

		sharedCount = 0;

		prefs = new PreferenceStore(this);

		GalleryLockHelper.initPathConfig(prefs);
		BaseActivity.openActivities.add(this);

		scanHandler = new ShareScanHandler(this);

		resultHandler = new ShareResultHandler(this);


		Intent intent = getIntent();
		// getAction() can be null; the equals calls below would then throw, and the catch shows a
		// toast and finishes.
		action = intent.getAction();

		try {

			// 하나이면
			if ( action.equals(android.content.Intent.ACTION_SEND)
					&& intent.hasExtra(android.content.Intent.EXTRA_STREAM) ) {
				Object extra = intent.getParcelableExtra(android.content.Intent.EXTRA_STREAM);
				sharedUris = new String[1];
				// For one item, EXTRA_STREAM is read as a single Parcelable; for several items,
				// below, it is read as an ArrayList.
				sharedUris[0] = extra.toString();
				sharedCount = 1;
				AppLog.debug(this, "single");
			}

			// 여러개이면...
			else if ( action.equals(android.content.Intent.ACTION_SEND_MULTIPLE)
					&& intent.hasExtra(android.content.Intent.EXTRA_STREAM) ) {
				AppLog.debug(this, "multi");

				ArrayList list = intent.getParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM);

				// Example: three shared images give a three-slot array, filled in list order, and
				// sharedCount 3.
				sharedUris = new String[list.size()];

				for ( int i = 0; i < list.size(); i++ ) {
					sharedUris[i] = list.get(i).toString();

					AppLog.debug(this, "multi " + i + "=" + sharedUris[i]);
				}

				sharedCount = sharedUris.length;
			}

			
			//폴더 목록.
			ArrayList<FolderInfo> listFolders = GalleryLockHelper.loadFolderList(this);
			// folderNames and folderIds are parallel arrays: index i names and identifies the same
			// folder, and the choice dialog shows names in this order.
			folderNames = new String[listFolders.size()];
			folderIds = new String[listFolders.size()];
			
			for(int i=0; i<listFolders.size(); i++) {
				folderNames[i] = listFolders.get(i).getName();
				folderIds[i] = listFolders.get(i).getId();
			}			

			IntentFilter iFilter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
			iFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);

			// An IntentFilter with no data scheme matches only intents without data, and scanner
			// broadcasts carry a file URI, so the "file" scheme is needed for them to arrive.
			iFilter.addDataScheme("file");

			// Registered before the empty-list check, so the early-finish path also reaches
			// onDestroy with a registered receiver.
			registerReceiver(scanReceiver, iFilter);

			if ( listFolders == null || listFolders.size() == 0 ) {
				Toast.makeText(this, getResources().getString(R.string.msg_err_no_folder), Toast.LENGTH_SHORT).show();
				finish();
			}
			else {
				// Opens the folder choice dialog; its list comes from folderNames, built above.
				// It starts on the first folder: the target until another is picked.
				targetFolderId = folderIds[0];
				showDialog(51);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
			// Any exception in the block above ends the activity after a generic error toast.
			Toast.makeText(this, getResources().getString(R.string.msg_err_1), Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		switch (id) {

		case 3: {
			dialog = GalleryLockHelper.createNoticeDialog(this);
			break;
		}
		case 51: {
			// Item 0 starts checked, matching the targetFolderId set in onCreate; each button and
			// the key listener are given this activity.
			dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_item_long_press_title)
					.setSingleChoiceItems(folderNames, 0, new FolderChoiceListener(this))
					.setPositiveButton(R.string.btn_move, new MoveClickListener(this))
					.setNegativeButton(android.R.string.cancel, new FolderCancelListener(this))
					.setOnKeyListener(new FolderDialogKeyListener(this)).create();

			break;
		}
		case 52: {
			dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.msg_confirm_move).setMessage(R.string.msg_confirm_move_summary)
					.setPositiveButton(android.R.string.ok, new ConfirmMoveListener(this))
					.setNegativeButton(android.R.string.cancel, new ConfirmCancelListener(this)).create();

			break;
		}

		// 사진 숨기기
		case 4: {
			// Activity caches dialogs by id, so the maximum is fixed from sharedCount when the
			// dialog is first created. Because it is not cancelable, the back key cannot dismiss
			// it.
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(R.string.msg_hide_ing));
			progressDialog.setMessage(getResources().getString(R.string.msg_hide_ing_summary));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(sharedCount);
			progressDialog.setCancelable(false);

			dialog = progressDialog;
			break;
		}

		default:
			// Unknown ids fall through to Activity's default.
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		AppLog.debug(this, "HideByShareActivity onDestory()");

		try {
			unregisterReceiver(scanReceiver);
		} catch (IllegalArgumentException e) {
			// Never registered: onCreate failed before registerReceiver.
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		AppLog.debug(this, "onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();

		System.gc();

		AppLog.debug(this, "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Field initializers run at construction, before onCreate, so the receiver already exists when
	 * onCreate registers it.
	 */
	private final BroadcastReceiver scanReceiver = new MediaScanReceiver(this);

}
