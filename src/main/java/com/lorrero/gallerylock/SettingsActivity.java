/*
 * Builds the gallery lock's preference screen and wires its entries to listener objects that
 * receive this activity. onCreate loads the preference XML and creates the progress handlers. It
 * also fills placeholder summaries, hides entries by market, country code and installed apps, and
 * registers a media-scanner receiver. onCreateDialog builds dialogs by numeric id and reads shared
 * fields such as progressMax, missingCount and sdRootPath at build time, so those must be set
 * before an id is first shown. onActivityResult saves a picked image as the private wallpaper file
 * that the pattern screen loads in mode 2.
 */
package com.lorrero.gallerylock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.Toast;

import com.lorrero.gallerylock.pattern.PatternLockChecker;
import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.PreferenceStore;
import com.lorrero.gallerylock.util.DialogFactory;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.GalleryLockHelper;
import com.lorrero.gallerylock.util.MarketType;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SettingsActivity extends PreferenceActivity {
	
	PreferenceStore settings;
	ListPreference sdRootPreference;
	ListPreference mp3PathPreference;
	ProgressDialog progressDialog;
	AlertDialog alertDialog;
	
	Handler scanHandler;
	Handler recoverHandler;
	Handler mp3ScanHandler;
	private Handler backupCopyHandler;
	private Handler backupZipHandler;
	
	boolean isRunning = false;
	private final int defaultMode = 1;
	/**
	 * Path placed at the start of dialog 32's message.
	 */
	String sdRootPath = "";
	/**
	 * Maximum handed to progress dialogs 4, 77, 79 and 80 when they are first built.
	 */
	int progressMax = 0;
	int lastProgressCount =  1;
	int progressCount =  1;
	/**
	 * Reset to 0 when dialog 31 starts a new count; shown in dialog 34's message.
	 */
	int missingCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this activity's window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		GalleryLockHelper.setActivityTitle(this);
		settings = new PreferenceStore(this);
        GalleryLockHelper.initPathConfig(settings);
		GalleryLockHelper.initScreenSizes(this);
		
		addPreferencesFromResource(R.layout.setting);
		// One handler per long-running job, created once here and shared with the listeners and
		// dialogs that report progress.
		scanHandler = new ScanHandler(this);
		recoverHandler = new ProgressDialogHandler(this);
		mp3ScanHandler = new Mp3ScanProgressHandler(this);
		backupCopyHandler = new BackupCopyProgressHandler(this);
		backupZipHandler = new BackupZipProgressHandler(this);

        final Preference prefBackup = (Preference) findPreference("backup");
		prefBackup.setOnPreferenceClickListener(new BackupClickListener(this));

		final Preference prefPattern = (Preference) findPreference("pattern");
		prefPattern.setOnPreferenceClickListener(new PatternClickListener(this));
		PatternLockChecker patternChecker = new PatternLockChecker(getContentResolver(),this);
		boolean isPatternSet = patternChecker.isPatternSet();
		// The summary becomes the exists or not-exists text, a space, then the summary from the
		// XML.
		if (isPatternSet){
			prefPattern.setSummary(getResources().getString(R.string.pref_pattern_exist)+ " " + prefPattern.getSummary());
		}else{
			prefPattern.setSummary(getResources().getString(R.string.pref_pattern_notexist)+ " " + prefPattern.getSummary());
		}
		
		((EditTextPreference)findPreference("pwd")).getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		((EditTextPreference)findPreference("slideshow_seconds")).getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		
		final Preference prefEmailTo = (PreferenceScreen) findPreference("emailto");
		prefEmailTo.setOnPreferenceClickListener(new EmailClickListener(this));
		final Preference prefCreateLog = (PreferenceScreen) findPreference("create_log");
		prefCreateLog.setOnPreferenceClickListener(new CreateLogClickListener(this));
		
		final Preference prefMusicBar = (PreferenceScreen) findPreference("musicbar");
		prefMusicBar.setOnPreferenceClickListener(new ScanPathClickListener(this));
		
		// Listens for both scanner start and finish broadcasts. The file data scheme is needed
		// because these broadcasts carry a file URI, and a filter without a scheme would not match
		// them.
		final IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
		filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		filter.addDataScheme("file");
		registerReceiver(mediaScanReceiver, filter);
		
        final Preference prefMediaScan = (PreferenceScreen) findPreference("media_scan");
		prefMediaScan.setOnPreferenceClickListener(new MediaScanClickListener(this));
				
		final PreferenceScreen prefFindMissing = (PreferenceScreen)findPreference("find_missing");
		// The '@' in the XML summary is a placeholder for the recovery folder path.
		prefFindMissing.setSummary(prefFindMissing.getSummary().toString().replaceAll("@",AppConfig.recoverPath));
		prefFindMissing.setOnPreferenceClickListener(new ShowDialogClickListener(this));
		
		final ListPreference prefWallpaper = (ListPreference)findPreference("choose_wallpaper");
		prefWallpaper.setOnPreferenceChangeListener(new PickImageChangeListener(this));

        final Preference prefManual = (PreferenceScreen) findPreference("manual");
		prefManual.setOnPreferenceClickListener(new ManualClickListener(this));
		
        //家庭安全 只允许谷歌版安装
        Preference prefApp = (PreferenceScreen) findPreference("family_app");
        // The family app entry stays active only when the market constant is exactly GOOGLE;
        // otherwise it is shown but disabled.
        if(!"GOOGLE".equals(MarketType.MARKET)){
            prefApp.setShouldDisableView(true);
            prefApp.setEnabled(false);
        }else{
            prefApp.setOnPreferenceClickListener(new MarketLinkClickListener(this));
        }

		final CheckBoxPreference prefStealth = (CheckBoxPreference) findPreference("stealth_mode");
		// The '@' is replaced by the stored password; the + "" turns a null summary into the text
		// "null" instead of throwing.
		prefStealth.setSummary((prefStealth.getSummary()+"").replaceAll("@",settings.getPwd()));
		
		prefStealth.setOnPreferenceChangeListener(new StealthModeChangeListener(this,prefStealth));
		
		final CheckBoxPreference prefFakepopup = (CheckBoxPreference) findPreference("use_fake_popup");
		prefFakepopup.setOnPreferenceChangeListener(new DialogPromptChangeListener(this,prefFakepopup));
		
       
        // Stealth mode and the fake popup are removed on opposite results of the same country-code
        // check, so a device loses one of the two.
        if(!GalleryLockHelper.hasMobileCountryCode(this)){
            final PreferenceCategory catePref = (PreferenceCategory) findPreference("pref_cate_1");
            catePref.removePreference(findPreference("stealth_mode"));
        }
        // When the app-lock app is already installed, the family entry is dropped entirely,
        // whatever was set on it above.
        if(GalleryLockHelper.isAppLockInstalled(this)){
            final PreferenceCategory catePref = (PreferenceCategory) findPreference("pref_cate_1");
            catePref.removePreference(findPreference("family_app"));
        }

        if(GalleryLockHelper.hasMobileCountryCode(this)){
            final PreferenceCategory catePref = (PreferenceCategory) findPreference("pref_cate_1");
            catePref.removePreference(findPreference("use_fake_popup"));
        }

		// use external stoage path config
		sdRootPreference = (ListPreference)findPreference("choose_sdroot");
		// Entries and values come from the same call, so the stored value is the displayed path
		// itself.
		sdRootPreference.setEntries(GalleryLockHelper.getSdCardPaths(this, true));
		sdRootPreference.setEntryValues(GalleryLockHelper.getSdCardPaths(this, true));
		sdRootPreference.setOnPreferenceChangeListener(new SdPathChangeListener(this));
		sdRootPreference.setDefaultValue(settings.getChooseSdRoot());
		
		// MP3 PATH
		AppLog.debug(this, "mSetting.getMp3Path():" + settings.getMp3Path());
		mp3PathPreference = (ListPreference) findPreference("mp3_path");
		mp3PathPreference.setOnPreferenceChangeListener(new Mp3PathChangeListener(this));
		mp3PathPreference.setDefaultValue(settings.getMp3Path());

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 8:
			final CheckBoxPreference prefStealth = (CheckBoxPreference) findPreference("stealth_mode");
			dialog = DialogFactory.createStealthModeDialog(this,prefStealth);
			break;
	    case 96:
	    	dialog = DialogFactory.createFakePopupDialog(this,(CheckBoxPreference) findPreference("use_fake_popup"));
	    	break;
		case 9:
			dialog = DialogFactory.createBuyAppConfirmDialog(this);
			break;
        case 91:
            dialog = DialogFactory.createBuyAppOfferDialog(this);
            break;
        	
		// showDialog builds each id once and reuses it, so progressMax must be set before the
		// first show. A later change needs setMax on the kept progressDialog.
		case 4:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(R.string.msg_change_sdroot_ing));
			progressDialog.setMessage(getResources().getString(R.string.msg_change_sdroot_ing_summary));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(progressMax);
			progressDialog.setCancelable(false);
			dialog = progressDialog;
			break;

		case 77:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(R.string.msg_recover2_ing));
			progressDialog.setMessage(getResources().getString(R.string.msg_recover_ing_summary));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(progressMax);
			progressDialog.setCancelable(false);
			dialog = progressDialog;
			break;

		// The message embeds missingCount and the recovery path as they are when the dialog is
		// first built; '@' marks where the path goes.
		case 34:
			dialog = new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(R.string.pref_missing)
			.setMessage(((getResources().getString(R.string.dialog_find_missing_msg)+" "+missingCount+"\n"+getResources().getString(R.string.dialog_find_missing_msg2)).replaceAll("@",AppConfig.recoverPath)))
			.setPositiveButton(android.R.string.ok, new FindMissingClickListener(this))
			.setNegativeButton(android.R.string.cancel, new DismissMissingDialogListener(this))
			.create();
			break;
		// Cancelable searching dialog; cancelling it with Back runs ProgressCancelListener.
		case 82:
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getResources().getString(R.string.msg_recover_searching));
            alertDialog.setMessage("/");
            alertDialog.setCancelable(true);
            alertDialog.setOnCancelListener(new ProgressCancelListener(this));
            dialog = alertDialog;
			break;
		// sdRootPath must already hold the chosen path, since it opens the message.
		case 32:
			dialog = new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(R.string.dialog_choose_sdroot)
			.setMessage( sdRootPath + getResources().getString(R.string.dialog_choose_sdroot_summary))
			.setPositiveButton(android.R.string.ok, new ChangeSdRootClickListener(this))
			.setNegativeButton(android.R.string.cancel,new NoOpClickListener(this))
			.create();
			break;
		// Both backup progress dialogs share one title template, and its '@' is filled with a
		// different string for each.
		case 79:
			String title1 = getResources().getString(R.string.msg_backup_ing).replaceAll("@",getResources().getString(R.string.msg_backup_ing2));
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(title1);
			progressDialog.setMessage(getResources().getString(R.string.msg_change_sdroot_ing_summary));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(progressMax);
			progressDialog.setCancelable(false);
			dialog = progressDialog;
			break;
		case 80:
			String title2 = getResources().getString(R.string.msg_backup_ing).replaceAll("@",getResources().getString(R.string.msg_backup_ing3));
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(title2);
			progressDialog.setMessage(getResources().getString(R.string.msg_change_sdroot_ing_summary));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(progressMax);
			progressDialog.setCancelable(false);
			dialog = progressDialog;
			break;	
		case 83:
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getResources().getString(R.string.dialog_mp3_path_searching_title));
            alertDialog.setMessage("/");
            alertDialog.setCancelable(true);
            alertDialog.setOnCancelListener(new Mp3ScanCancelListener(this));
            dialog = alertDialog;
			break;
		case 33:
			// Both backup handlers are passed in, with empty strings for the two text arguments.
			dialog = DialogFactory.createBackupDialog(this,"","",backupCopyHandler,backupZipHandler);
			break;
		// The count runs on a new thread, and missingCount is cleared first so it starts from
		// zero. No dialog is built in this case; control falls into the default, which asks the
		// base class for this id.
		case 31:
			missingCount = 0;
			new Thread(new MissingCountTask(this)).start();
			// falls through to the default dialog
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Request code 1 carries the picked image's URI in data.
			if (resultCode == RESULT_OK) {
				AppLog.debug(getApplication(), "uri:" + data.getData().toString());
				Uri uri = Uri.parse(data.getData().toString());
				try {
					// The full bitmap is loaded only to read its width; the stream is then decoded
					// a second time with sampling.
					Bitmap bm = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
					// Only the width picks the sample size: up to 2000 px gives 2, up to 4000 px
					// gives 4, wider images 8; 0 decodes at full size.
					int maxSize = bm.getWidth();
					AppLog.debug(this, "width:" + bm.getWidth());
					BitmapFactory.Options opts = new BitmapFactory.Options();

					// For example, a 3000-px-wide image takes inSampleSize 4 and decodes about 750
					// px wide.
					if (maxSize <= 1000){
						opts.inSampleSize = 0;
					}else if (maxSize <= 2000){
						opts.inSampleSize = 2;
					}else if (maxSize <= 4000){
						opts.inSampleSize = 4;
					}else{
						opts.inSampleSize = 8;
					}
					InputStream is = this.getContentResolver().openInputStream(uri);
					Bitmap originalImage = BitmapFactory.decodeStream(is, null, opts);
					// Written as JPEG at quality 100 into the app's private files area, replacing
					// any earlier wallpaper.jpg.
					OutputStream saveWallpaper = openFileOutput("wallpaper.jpg",Context.MODE_PRIVATE);
					originalImage.compress(Bitmap.CompressFormat.JPEG, 100, saveWallpaper);
					originalImage.recycle();
					is.close();
					saveWallpaper.close();

					// The preference is updated only when the picture was saved.
					settings.setGalleryWallpaper(getFilesDir().getParent() + "/files/wallpaper.jpg");
					// Mode "2" is the gallery-file mode that PatternPasswordActivity checks before
					// loading this path.
					settings.setChooseWallpaper("2");
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_set_wallpaper), Toast.LENGTH_SHORT).show();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// All three failure branches show the same toast and leave both wallpaper
					// preferences unchanged.
					Toast.makeText(this, getResources().getString(R.string.msg_set_wallpaper_err_1), Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(this, getResources().getString(R.string.msg_set_wallpaper_err_1), Toast.LENGTH_SHORT).show();
				} catch(Exception e){
					e.printStackTrace();
					Toast.makeText(this, getResources().getString(R.string.msg_set_wallpaper_err_1), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}

	}
	
	/**
	 * Registered in onCreate and unregistered in onStop.
	 */
	private final BroadcastReceiver mediaScanReceiver = new MediaScanReceiver(this);

	@Override
	protected void onStop() {
		super.onStop();
		AppLog.debug(this, "onStop()");
		// Unregistering a receiver that is not registered throws IllegalArgumentException, which
		// the catch absorbs.
		try {
		    if(mediaScanReceiver != null){
		        unregisterReceiver(mediaScanReceiver);
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
        GalleryLockHelper.finishAllActivities(this);
	}
}
