/*
 * Starting point of the app. When external storage is mounted, it sets up paths, creates the
 * storage folders and their .nomedia files, seeds default folders and sample pictures once, then
 * opens either the folder screen or a lock screen. onCreate drives this sequence.
 * initializeGallery2 does the one-time seeding, guarded by the initSampleGallery flag, and
 * openLockScreen picks the pattern or password screen. initializeStorage and initializeFolders
 * repeat parts of the same setup. A startup task is posted through the handler two seconds after
 * launch.
 */
package com.lorrero.gallerylock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.pls.Service;
import com.lorrero.gallerylock.model.FolderInfo;
import com.lorrero.gallerylock.pattern.PatternLockChecker;
import com.lorrero.gallerylock.provider.FolderDatabase;
import com.lorrero.gallerylock.util.PreferenceStore;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.GalleryLockHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * start activity
 */
public class MainActivity extends Activity {

	private PreferenceStore settings;

	/**
	 * Created while the activity is built, so it is bound to the main thread's looper and posted
	 * tasks run there.
	 */
	private Handler handler = new Handler();

	/**
	 * 폴더와 .nomedia 파일을 만들고, 최초 실행이면 갤러리를 초기화한다.
	 */
	private void initializeStorage() throws FileNotFoundException {

		new File( AppConfig.galleryLockPath ).mkdirs();

		FileOutputStream fos = null;

		File f_thumb = new File(AppConfig.thumbnailPath);

		if ( !f_thumb.exists() ) {
			f_thumb.mkdirs();
		}

		try {
			// A .nomedia file tells the Android media scanner to skip its folder, which keeps
			// thumbnails and protected files out of the system gallery. Each file holds a single
			// byte.
			fos = new FileOutputStream(new File(AppConfig.thumbnailPath + "/.nomedia"));
			fos.write(1);
			fos.flush();
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			try {
				fos.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}

		// content 용 .nomedia 파일.
		File f_picture = new File(AppConfig.protectedPath);
		if ( !f_picture.exists() ) {
			f_picture.mkdirs();
		}

		try {
			fos = new FileOutputStream(new File(AppConfig.protectedPath + "/.nomedia"));
			fos.write(1);
			fos.flush();
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			try {
				fos.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}

		GalleryLockHelper.createTempNoMediaFile();
		
		File tmp = new File( AppConfig.tempPath ) ;
		if ( !tmp.exists() ) {
			tmp.mkdirs() ;
		}

		// 최초에 한번만 실행한다.
		if ( settings.isFirstRun() ) {

			// Marked done before seeding, so a failure further down does not repeat this block;
			// initializeGallery2 keeps its own flag.
			settings.setFirstRunDone();
			if ( AppConfig.isFreeVersion ) {
				settings.scheduleTmpToBeDelete();
			}

			new File( AppConfig.folderPath ).mkdirs() ;

			initializeGallery2();

		}

	}

	/**
	 * Inserts one folder per entry of init_folder_list, with ids 1..n in array order; a
	 * three-entry array gives ids 1, 2 and 3. Errors are only logged, the database is closed
	 * either way, and no flag is set.
	 */
	private void initializeFolders() {
		FolderDatabase ci = new FolderDatabase(this);

		try {
			String[] folderLists = getResources().getStringArray(R.array.init_folder_list);

			ci.open();

			for ( int i = 0; i < folderLists.length; i++ ) {
				FolderInfo category = new FolderInfo();
				category.setName(folderLists[i]);
				category.setId(i + 1);

				ci.insert(category);

			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			ci.close();
		}

		AppLog.debug(this, "initializeFolder() ... ok");
	}

	/**
	 * Seeds the default folders and three sample pictures. The initSampleGallery flag is set only
	 * at the very end, so later calls return at once after a full run.
	 */
	private void initializeGallery2() throws FileNotFoundException {

		if ( settings.isInitSampleGallery() ) {
			return;
		}

		FolderDatabase ci = new FolderDatabase(this);

		try {
			String[] folderLists = getResources().getStringArray(R.array.init_folder_list);

			ci.open();

			for ( int i = 0; i < folderLists.length; i++ ) {
				FolderInfo category = new FolderInfo();
				category.setName(folderLists[i]);
				category.setId(i + 1);

				ci.insert(category);

			}
		}
		catch (Exception e) {
			e.printStackTrace();
			// Not flagged as initialized, so the next start tries again.
			return;
		}
		finally {
			ci.close();
		}

		AppLog.debug(this, "initializeFolder() ... ok");

		String sample_filename = "";
		String sample_filepath = "";

		// Each pass writes sample_i.glk from sample_pic(i+1) and passes i+1 as the second
		// argument. For example, i=1 gives sample_1.glk, sample_pic2 and 2.
		for ( int i = 0; i < 3; i++ ) {

			switch (i) {

			case 0:
				sample_filename = "sample_" + i + ".glk";
				sample_filepath = AppConfig.galleryLockPath + "/" + sample_filename;

				GalleryLockHelper.saveSampleDrawable( this, 1, sample_filename,  R.drawable.sample_pic1 , false ) ;
				break;

			case 1:
				sample_filename = "sample_" + i + ".glk";
				sample_filepath = AppConfig.galleryLockPath + "/" + sample_filename;

				GalleryLockHelper.saveSampleDrawable( this, 2, sample_filename,  R.drawable.sample_pic2 , false ) ;
				
				break;

			case 2:
				sample_filename = "sample_" + i + ".glk";
				sample_filepath = AppConfig.galleryLockPath + "/" + sample_filename;

				GalleryLockHelper.saveSampleDrawable( this, 3, sample_filename,  R.drawable.sample_pic3 , false ) ;
				
				break;

			}

		}

        try {
        	
            // Writes the no_thumb drawable as a placeholder image in the thumbnail folder. A
            // failure here is only logged, and the flag below is still set.
            Bitmap bm = ((BitmapDrawable)getResources().getDrawable(R.drawable.no_thumb)).getBitmap();
            File html_thumb_file = new File( AppConfig.thumbnailPath + "/no_thumb.png" );
        	
        	FileOutputStream fos = null;
    		try {
    			fos = new FileOutputStream( html_thumb_file );
    			bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
    			bm.recycle() ;
    			
    		} catch (FileNotFoundException e) {
    			throw new Exception( e ) ;
    		}
    		finally {
    			try {
				fos.close();
    			} catch (IOException e) {
				e.printStackTrace();
    			}
    		}
 
        }
        catch ( Exception e ) {
        	e.printStackTrace() ;
        }
		
		
		AppLog.debug( this, "initializeGallery() ... ok" ) ;

		settings.markInitSampleGallery();
	}

	/**
	 * Opens the pattern screen only when pattern use is on and a pattern is stored; otherwise it
	 * opens the password screen. NO_HISTORY keeps the lock screen off the back stack once the user
	 * leaves it, and package_name carries this class's package name.
	 */
	private void openLockScreen() {

		PatternLockChecker lockPatternUtils = new PatternLockChecker(getContentResolver(), 
				getApplicationContext());

		// 패턴 비밀번호가 정의된 상태에서만 패턴비밀번호 입력화면 출현
		if ( settings.isUsePattern() && lockPatternUtils.isPatternSet() ) {

			Intent i = new Intent(this, PatternPasswordActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			i.putExtra("package_name", MainActivity.class.getPackage().getName());

			startActivity(i);

		} else {

			Intent i = new Intent(this, PasswordActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			i.putExtra("package_name", MainActivity.class.getPackage().getName());

			startActivity(i);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Service.ready(getApplicationContext());

		// 스크린 꺼짐 방지
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		GalleryLockHelper.initializeSdCardPath(this);

		AppLog.debug(this, "sd card mounted:" + GalleryLockHelper.isSdCardMounted(this));

		// Without mounted storage, nothing further is set up or opened.
		if ( GalleryLockHelper.isSdCardMounted(this) ) {

			settings = new PreferenceStore(this);

			// Paths must be set before the directory and .nomedia steps below read AppConfig.
			GalleryLockHelper.initPathConfig(settings);

			GalleryLockHelper.initScreenSizes(this);

			AppLog.debug(this, "sdroot:" + AppConfig.sdRootPath);
			AppLog.debug(this, "sdroot:" + AppConfig.galleryLockPath);

			try {

				new File( AppConfig.galleryLockPath ).mkdirs() ;

				GalleryLockHelper.createThumbnailNoMediaFile( AppConfig.thumbnailPath ) ;
				new File( AppConfig.squareThumbnailPath ).mkdirs() ;

				GalleryLockHelper.createProtectedNoMediaFile() ;
				
				GalleryLockHelper.createTempNoMediaFile() ;
				
				File tmp = new File( AppConfig.tempPath ) ;
				if ( !tmp.exists() ) {
					tmp.mkdirs() ;
				}
				
				// 최초에 한번만 실행한다.
				if ( settings.isFirstRun() ) {

					settings.setFirstRunDone();
					if ( AppConfig.isFreeVersion ) {
						settings.scheduleTmpToBeDelete();
					}

					new File( AppConfig.folderPath ).mkdirs() ;

				}

				// Every start, until the folders and samples were made once (initSampleGallery).
				initializeGallery2();

			}
			catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, getResources().getString(R.string.msg_err_1), Toast.LENGTH_SHORT).show();
			}

			// 패스워드 사용유무 결정한다.
			boolean f_use_password = settings.isEnablePassword();

			if ( !f_use_password ) {

				// With the password off, the app goes straight to the folders.
				GalleryLockHelper.openFolderActivity( this );

			 }
			else {
				// 패턴이 정의되어 있으면 패턴입력화면이 출력되도록 한다.
				openLockScreen() ;
			}

			// StartupDelayedTask runs on the main thread 2000 ms after this point.
			handler.postDelayed(new StartupDelayedTask(this), 2000) ;

		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		

	}

}
