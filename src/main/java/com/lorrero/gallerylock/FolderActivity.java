/*
 * Shows the user's locked folders in one of three views and starts the app's launch-time checks
 * and dialogs. A list view and two grid views sit in the layout, but only one is visible at a
 * time; which one is chosen by the folder view mode preference through showListMode, showGridMode
 * or showFocusMode, and each of these also sets currentAdapter. All three views send taps and long
 * presses to this activity. A tap opens GalleryActivity for that folder. A long press stores the
 * position and selected folder, then opens the options dialog 11. Numbered dialogs come from
 * onCreateDialog. onCreate attaches the adapters last, and only when the licence check passes.
 */
package com.lorrero.gallerylock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lorrero.gallerylock.model.FolderInfo;
import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.ArmServiceConnector;
import com.lorrero.gallerylock.util.DialogFactory;
import com.lorrero.gallerylock.util.EventAdHelper;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.GalleryLockHelper;
import com.lorrero.gallerylock.util.LicenseChecker;
import com.lorrero.gallerylock.util.LicenseChecker2;
import com.lorrero.gallerylock.util.LicenseChecker3;
import com.lorrero.gallerylock.util.LicenseInitializer;
import com.lorrero.gallerylock.util.LruMemoryCache;
import com.lorrero.gallerylock.util.MarketType;
import com.lorrero.gallerylock.util.MusicService;
import com.lorrero.gallerylock.util.SamsungAdHelper;
import com.lorrero.gallerylock.util.ScreenOnOffListener;
import com.lorrero.gallerylock.util.ScreenSizeUtils;
import com.lorrero.gallerylock.util.SlideMeLicenseChecker;

import java.util.HashMap;
import java.util.List;

/**
 * The main screen of gallery list.
 */
public class FolderActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    // Fields
    Handler updateHandler;
    /**
     * Passed together with backupZipHandler to the backup dialog (id 33); initHandlers creates
     * both in onCreate, before any dialog can ask for them.
     */
    private Handler backupCopyHandler;
    private Handler backupZipHandler;
    /**
     * Given to GalleryLockHelper.startThumbnailRebuild when onCreate decides thumbnails must be
     * regenerated.
     */
    private Handler thumbnailHandler;
    /**
     * Only one of folderGrid, folderFocus and folderList is visible at a time, and all three
     * report item clicks and long clicks to this activity.
     */
    private GridView folderGrid;
    private GridView folderFocus;
    private ListView folderList;
    private Vibrator vibrator;
    
    /**
     * Adapter of the currently visible view, set by the show*Mode methods; reloadFolders and
     * updateFolderStyle notify it, and onDestroy sets it to null.
     */
    public BaseAdapter currentAdapter;
    /**
     * Starts at -1 and is set only by onItemLongClick; updateFolderStyle uses it as an index into
     * folders, so a long press must come first.
     */
    public int longPressPosition = -1;
    /**
     * True when GalleryLockHelper.isAppLockInstalled reports true; it controls the long-click hint
     * toast, the lock service action sent at start and destroy, and it suppresses the buy prompt
     * dialog 60.
     */
    private boolean showLongClickHint = false;
    /**
     * Read as the maximum by every progress dialog (ids 4, 62, 79, 80, 81) only when that dialog
     * is created, so it must be set before the first showDialog for that id.
     */
    int maxProgress = 0;
    int lastProgressCount = 1;
    int progressCount = 1;
    /**
     * Replaced as a whole by reloadFolders; updateFolderStyle casts its elements to FolderInfo.
     */
    public List folders;
    /**
     * Built by copyFolderInfo from the tapped or long-pressed row's item; the edit dialog (13) and
     * backup dialog (33) read it when they are created.
     */
    public FolderInfo selectedFolder;
    /** The folder that the edit dialog (13) shows: the long-pressed selectedFolder. */
    public FolderInfo currentFolder;
    /**
     * Per-folder file counts from GalleryLockHelper.getFolderFileCounts, refreshed on every
     * reloadFolders call before the folder list itself.
     */
    HashMap folderSettings;
    /**
     * Built only when the stored version differs from the running one, and handed to the
     * first-start (1) and version-upgrade (3) dialogs.
     */
    ArrayAdapter versionAdapter;
    /**
     * The three adapters are created in onCreate with this activity as both context and owner, and
     * are attached to their views only at the end of a successful onCreate.
     */
    public FolderRowAdapter listAdapter;
    
    public FolderGridAdapter gridAdapter;
    public FolderFocusAdapter focusAdapter; 
    /**
     * Registered for screen on/off in onCreate and unregistered in onDestroy.
     */
    private ScreenOnOffListener screenReceiver;
    /**
     * Main-thread Handler created at construction; it runs the delayed popup dismissal and is
     * passed to the market-specific licence and ad helpers.
     */
    Handler handler = new Handler();
    ViewHolder selectedHolder;
    PopupWindow listingModePopup;
    /**
     * popupAnchorX positions the listing-mode popup horizontally; both values start at 0.
     */
    int popupAnchorX = 0, popupAnchorY = 0;
    /**
     * Holds whichever progress dialog was created most recently; ids 4, 62, 79, 80 and 81 each
     * overwrite it.
     */
    ProgressDialog progressDialog;
    
    /**
     * Posts the dismissal instead of running it now, so the popup stays on screen for delay
     * milliseconds after the call.
     */
    void dismissListingModePopup(long delay) {
    	handler.postDelayed(new DismissFolderListingModePopupTask(this), delay);
    }

    /**
     * Initialize handlers.
     */
    private void initHandlers() {
    	// Each handler gets this activity so it can update the matching progress dialog and screen
    	// state from messages.
    	updateHandler = new FolderProgressHandler(this);
        backupCopyHandler = new ProgressHandler79(this);
        backupZipHandler = new ProgressHandler80(this);
        thumbnailHandler = new ProgressHandler81(this);
    }

    /**
     * Apply default background image on the main layout.
     */
    private void applyFolderBackground() {
    	// Alpha 160 out of 255 leaves the default background about 63% opaque behind the list and
    	// grid views.
    	Drawable defaultBg = getResources().getDrawable(R.drawable.default_background);
		defaultBg.setAlpha(160);
		((LinearLayout)findViewById(R.id.folder_main)).setBackgroundDrawable(defaultBg);		
    }

    /**
     * Clear background image on the main layout.
     */
    private void clearFolderBackground() {
		((LinearLayout)findViewById(R.id.folder_main)).setBackgroundDrawable(null);		
    }
    
    /**
     * Bind buttons.
     */
    private void bindButtons() {
        // listing mode icon
    	ImageButton listModeIcon = (ImageButton)findViewById(R.id.list_mode_icon);
    	// The icon has both a click listener that opens the mode popup and a touch listener;
    	// showListingModePopup uses popupAnchorX to place the popup.
    	listModeIcon.setOnClickListener(new FolderListingModeButtonClickListener(this));
    	listModeIcon.setOnTouchListener(new TouchPositionListener(this));
    	    
    	// add folder icon
        Button btnFolder = (Button)findViewById(R.id.btn_add_folder);
        btnFolder.setOnClickListener(new AddFolderButtonClickListener(this));

        // setting button
        Button btnSetting = (Button)findViewById(R.id.btn_setting);
        btnSetting.setOnClickListener(new SettingsButtonClickListener(this));
       	
        // help button
        Button btnHelp = (Button)findViewById(R.id.btn_help);
        btnHelp.setOnClickListener(new HelpButtonClickListener(this));
    }

    /**
     * Switches only the visible view and currentAdapter; the adapters themselves stay attached, so
     * switching needs no reload.
     */
    final void showListMode() {
    	currentAdapter = listAdapter;
    	applyFolderBackground();

    	folderGrid.setVisibility(View.GONE);
    	folderFocus.setVisibility(View.GONE);
    	folderList.setVisibility(View.VISIBLE);
    }
    
    final void showGridMode() {
    	currentAdapter = gridAdapter;
    	applyFolderBackground();
    	
    	folderList.setVisibility(View.GONE);
    	folderFocus.setVisibility(View.GONE);
	  	folderGrid.setVisibility(View.VISIBLE);
	  	
	  	// Column width is read from AppConfig each time the mode is shown; onCreate calls
	  	// initScreenSizes before choosing the first mode.
	  	folderGrid.setColumnWidth(AppConfig.folderWidth);
    }
    
    final void showFocusMode() {
    	currentAdapter = focusAdapter;
    	// Focus mode is the only mode that removes the background image instead of applying it.
    	clearFolderBackground();
    	
    	folderList.setVisibility(View.GONE);
    	folderGrid.setVisibility(View.GONE);
	  	folderFocus.setVisibility(View.VISIBLE);
	  	
	  	folderFocus.setColumnWidth(AppConfig.squareWidth);
    }
    
    /**
     * Register on screen on/off receiver.
     */
    private void registerScreenReceiver() {
    	final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);        
        // The receiver stays registered until onDestroy unregisters it.
        registerReceiver(screenReceiver, filter);
    }
    
    /**
     * Show the grid mode tip if it has not been shown yet.
     */
    private void showGridModeTip() {
    	// Checks the preference on each onCreate; this method does not mark the tip as shown.
    	if (appPreferences.isGridModeShown() == false) {
    		DialogFactory.createGridModeTipDialog(this).show();    		
    	}    	
    }
    
    /**
     * Builds a new PopupWindow on each call and replaces listingModePopup, so a later dismissal
     * affects only the newest popup.
     */
    void showListingModePopup() {
		LayoutInflater inflater = getLayoutInflater();
		final View layout = inflater.inflate(R.layout.dialog_folder_listing_mode, null);
		
		// The popup is 240 by 180 dp, and the final true makes it focusable so it takes key and
		// touch input.
		listingModePopup = new PopupWindow(layout, 
				GalleryLockHelper.dpToPixel(this, 240), GalleryLockHelper.dpToPixel(this, 180), true);
        listingModePopup.setTouchable(true);
        listingModePopup.setFocusable(true);        
        listingModePopup.setOutsideTouchable(true);

        // With outside touches enabled, a non-null background is what lets a touch outside close
        // the popup on older platform versions.
        listingModePopup.setBackgroundDrawable(new BitmapDrawable());
        
        final WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// Shifting left by 120 dp, half the popup width, centres the popup on the recorded x; at
		// density 2, popupAnchorX 400 gives 400 - 240 = 160 px.
		final int anchorX = popupAnchorX - GalleryLockHelper.dpToPixel(this, 120);
		// The icon's height is used as the y offset from the top of the window, so the popup opens
		// that far down.
		final int offsetY = findViewById(R.id.list_mode_icon).getHeight();
		
		listingModePopup.showAtLocation((View)findViewById(R.id.list_mode_icon), 
				Gravity.TOP | Gravity.LEFT, anchorX, offsetY);
		
		final String mode = appPreferences.getFolderViewMode();
		AppLog.error(this, "listing mode:" + mode);
        // Preselects the radio button for the stored mode; an unknown mode string leaves all three
        // unchecked.
        if ("focus".equals(mode)) {
        	((RadioButton)layout.findViewById(R.id.btn_listing_focus_chk)).setChecked(true);
        } else if ("list".equals(mode)) {
        	((RadioButton)layout.findViewById(R.id.btn_listing_list_chk)).setChecked(true);
        } else if ("grid".equals(mode)) {
        	((RadioButton)layout.findViewById(R.id.btn_listing_grid_chk)).setChecked(true);
        }
        ((RadioButton)layout.findViewById(R.id.btn_listing_focus_chk)).setOnClickListener(listingModeClickListener);
        ((RadioButton)layout.findViewById(R.id.btn_listing_list_chk)).setOnClickListener(listingModeClickListener);
        ((RadioButton)layout.findViewById(R.id.btn_listing_grid_chk)).setOnClickListener(listingModeClickListener);
    }
    
    /**
     * Listing mode listener. 
     */
    View.OnClickListener listingModeClickListener = new FolderListingModeClickListener(this);
    
    /**
     * Update folder style.
     * @param style
     */
    public final void updateFolderStyle(final int style) {
    	// Changes the style on the FolderInfo object held in folders at the long-pressed index,
    	// then redraws through currentAdapter.
    	final FolderInfo info = (FolderInfo)folders.get(longPressPosition);
    	info.setStyle(style);
        currentAdapter.notifyDataSetChanged();
        // inform user that edit is successful
    	Toast.makeText(getApplicationContext(), 
    			getResources().getString(R.string.msg_dialog_folder_edit_style_ok), 
    			Toast.LENGTH_SHORT).show();
    }

    
    /**
     * Pass false when no adapter is attached yet, as in onCreate, and true to redraw the visible
     * view, as in onResume.
     */
    public final void reloadFolders(final boolean doReload) {
    	AppLog.debug(this, "reload");
    	// Counts are loaded before the list, so both are current by the time currentAdapter is
    	// notified.
    	folderSettings = GalleryLockHelper.getFolderFileCounts(this);
        folders = GalleryLockHelper.loadFolderList(this);
        if (doReload) {
        	currentAdapter.notifyDataSetChanged();
        }
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Override parent's methods
    // ////////////////////////////////////////////////////////////////////////////
    /** {@inheritDoc} */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);        
        // Request code 2 matches the startActivityForResult call in onCreate; other codes only
        // reach the superclass.
        if (requestCode == 2) {
        	AppLog.info(this, "mobiroo result:" + resultCode);
        	if (resultCode == RESULT_OK) {
            	// On success, the flag is recorded only when isSegment13Yes is true, and the flag
            	// decides whether onCreate starts that activity again.
            	if (appPreferences.isSegment13Yes()) {
            		appPreferences.markTmpToBeDelete11();
            	}
            } else if (resultCode == RESULT_CANCELED) {
            	// Cancelling the activity shows a licence error and closes this screen.
            	Toast.makeText(getApplicationContext(), 
            		getResources().getString(R.string.msg_err_license2), Toast.LENGTH_LONG).show();
            	finish();        	
            }
        }        
    }

    
    /** {@inheritDoc} */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Setup order matters: the adapters and handlers are built before the layout, the views
        // before the mode switch, and the adapters are attached last, only after the licence
        // check.
        super.onCreate(savedInstanceState);
        
        GalleryLockHelper.reloadMusicTracks(this);
        
        Display display = getWindowManager().getDefaultDisplay();
        
        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);
        
        // Collects display metrics into one log entry; the last four values turn pixels into dp
        // and back, so rounding in the conversion shows up as a mismatch against the raw width and
        // height.
        StringBuffer widthHeightBuffer = new StringBuffer();
        widthHeightBuffer.append("\n----------------------------------------------------\n");
        widthHeightBuffer.append("Window display id: " + display.getDisplayId() + "\n");
        widthHeightBuffer.append("Window orientation: " + display.getOrientation() + "\n");
        widthHeightBuffer.append("Window width: " + display.getWidth() + "\n");
        widthHeightBuffer.append("Window height: " + display.getHeight() + "\n");
        widthHeightBuffer.append("Window pixel format: " + display.getPixelFormat() + "\n");    
        widthHeightBuffer.append("Window refresh rate: " + display.getRefreshRate() + "\n");
        widthHeightBuffer.append("Window width pixels: " + outMetrics.widthPixels + "\n");
        widthHeightBuffer.append("Window height pixels: " + outMetrics.heightPixels + "\n");
        widthHeightBuffer.append("Window density: " + outMetrics.density + "\n");    
        widthHeightBuffer.append("Window densityDpi: " + outMetrics.densityDpi + "\n");    
        widthHeightBuffer.append("Window width DP: " + GalleryLockHelper.pixelToDp(this, display.getWidth()) + "\n");
        widthHeightBuffer.append("Window height DP: " + GalleryLockHelper.pixelToDp(this, display.getHeight()) + "\n");
        widthHeightBuffer.append("Window width pixel: " + 
        		GalleryLockHelper.dpToPixel(this, GalleryLockHelper.pixelToDp(this, display.getWidth())) + "\n");
        widthHeightBuffer.append("Window height pixel: " + 
        		GalleryLockHelper.dpToPixel(this, GalleryLockHelper.pixelToDp(this, display.getHeight())) + "\n");
        widthHeightBuffer.append("Device Size Type: " + ScreenSizeUtils.getScreenSizeName(this) + "\n");
        widthHeightBuffer.append("----------------------------------------------------");
        
        AppLog.info(this, widthHeightBuffer.toString());
        
        GalleryLockHelper.initializeSdCardPath(this);

	  	// Keeps the screen on for as long as this activity's window is visible.
	  	getWindow().addFlags(
	      	(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));

	  	AppLog.debug(this, "onCreate");
	    // Built before setContentView, but attached to their views only at the end of onCreate.
	    listAdapter = new FolderRowAdapter(this, this);	  	
        gridAdapter = new FolderGridAdapter(this, this);
        focusAdapter = new FolderFocusAdapter(this, this);
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        screenReceiver = new ScreenOnOffListener();
        // Decided once per onCreate and used by the hint toast, the lock service action and the
        // buy prompt condition.
        showLongClickHint = GalleryLockHelper.isAppLockInstalled(this);

        initHandlers();

        GalleryLockHelper.initPathConfig(appPreferences);
    	GalleryLockHelper.initScreenSizes(this);

        setContentView(R.layout.folder);

    	folderList = (ListView)findViewById(R.id.folder_list);
    	folderList.setOnItemClickListener(this);
    	folderList.setOnItemLongClickListener(this);
    	
    	folderGrid = (GridView)findViewById(R.id.folder_grid);
    	folderGrid.setOnItemClickListener(this);
    	folderGrid.setOnItemLongClickListener(this);
    	
    	folderFocus = (GridView)findViewById(R.id.folder_focus);
    	folderFocus.setOnItemClickListener(this);
    	folderFocus.setOnItemLongClickListener(this);
    	
    	// Only "list", "grid" and "focus" are handled; any other value leaves currentAdapter null
    	// and the views as the layout declares them.
    	if ("list".equals(appPreferences.getFolderViewMode())) {
    		showListMode();
    	} else if ("grid".equals(appPreferences.getFolderViewMode())) {
    		showGridMode();
    	} else if ("focus".equals(appPreferences.getFolderViewMode())) {
    		showFocusMode();
    	}
    	
    	// initBaseLayout (BaseActivity) runs after setContentView, so the views it looks up
    	// already exist.
    	initBaseLayout();
    	
        String currentVersion = GalleryLockHelper.getVersionName(this);
        final int currentVersionCode = GalleryLockHelper.getVersionCode(this);

        // import all if there are files
        if (AppConfig.isFreeVersion == false && 
        		GalleryLockHelper.countNonSampleFiles(this) > 0 &&
        		appPreferences.isImportNeverShown() == false) {        	
        	// The import prompt (61) appears in the paid build only while files exist and the user
        	// has not chosen never-show.
        	showDialog(61);
        }
        
        // show the grid mode tip once
        showGridModeTip();
               
        // True only when a version is stored and differs from the running one: stored "1.0" and
        // running "1.1" give true, while stored "" gives false.
        boolean isFirstStart = !"".equals(appPreferences.getVersion())
    			&& (!appPreferences.getVersion().equals(currentVersion));
    	// Reads the version code saved by the previous run, since this run's code is saved later:
    	// a stored 80 gives true, 90 gives false, and -1 gives true only when isFirstStart is
    	// true.
    	boolean forceThumbnailRegeneration = (isFirstStart 
    			&& appPreferences.getVersionCode() == -1)
    			|| (appPreferences.getVersionCode() != -1 && appPreferences.getVersionCode() <= 82);
    	
    	// Upgrade thumbnail
		if (forceThumbnailRegeneration == true) {
			AppLog.debug(this, "############# upgrade thumbnail!!!");
			// Prompt user to install process manager if it is not the free version
			if (AppConfig.isFreeVersion == false && 
					GalleryLockHelper.isProcessManagerInstalled(this) == false) {
		        DialogFactory.showProcessManagerDialog(this, (CheckBoxPreference) null);
		    }
			
			GalleryLockHelper.startThumbnailRebuild(this, thumbnailHandler);
        }
        
    	// Unlike isFirstStart, this is also true when no version is stored, so a first install
    	// also sees the upgrade dialog and records its version.
    	final boolean isFirstRunAfterUpgrade = 
        		!appPreferences.getVersion().equals(currentVersion);
    	if (isFirstRunAfterUpgrade) {        	
        	CharSequence[] message = new CharSequence[] {
            		getResources().getString(R.string.dialog_version_upgrade_msg)
        	};
        	// The adapter must exist before showDialog(3), because onCreateDialog passes
        	// versionAdapter to the upgrade dialog.
        	versionAdapter = new ArrayAdapter<CharSequence>(this, R.layout.dialog_textview, message);            
        	showDialog(3);
        	
        	// save the current version
        	appPreferences.setVersion(currentVersion);
        	// Saving both values after the checks means the next launch sees equal versions and
        	// skips the upgrade path.
        	appPreferences.setVersionCode(currentVersionCode);
        	
        	appPreferences.recordTmpToBeDelete2();
        }
    	// ask user to participate a poll
    	if (appPreferences.getRunCount() > 2 && 
    			appPreferences.isPollNeverShown() == false &&
    			GalleryLockHelper.isNetworkConnected(this) && "GOOGLE".equals(MarketType.MARKET)) {
    		showDialog(7);
    	}
    	AppLog.info(this, "fisrt:" +appPreferences.isFirstStart());
        // The first-start branch runs once, because clearFirstStart resets the flag before the
        // info screen opens.
        if (appPreferences.isFirstStart()) {
        	if ("MOBIROO".equals(MarketType.MARKET)) {
        		LicenseChecker3.start3(this, handler);
        	}
        	appPreferences.clearFirstStart();

        	GalleryLockHelper.openInfo(this);        	
        }

        // The hint toast appears on every launch while the lock app is installed and the hint has
        // not been hidden.
        if (showLongClickHint && !appPreferences.isHiddenHint()) {            		            		
            Toast toast = Toast.makeText(getApplicationContext(), 
            		getResources().getString(R.string.msg_folder_longclick_hint), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        bindButtons();

    	registerScreenReceiver();
    	
    	// Records the value when none is stored yet (0L), so the elapsed checks below have
    	// something to compare against.
    	if (appPreferences.getTmpToBeDelete2() == 0L) {
    		appPreferences.recordTmpToBeDelete2();
    	}
    	
    	// Only the first matching market branch runs, and several of them also wait for
    	// isTmpToBeDelete2Elapsed; free builds skip all of them.
    	if (AppConfig.isFreeVersion == false) {
    		if ("KT".equals(MarketType.MARKET)) {
        		LicenseInitializer.initialize(getApplicationContext(), handler);
        	} else if ("SKT".equals(MarketType.MARKET)) {
        		new ArmServiceConnector(getApplicationContext()).bind();
        	} else if ("APPIA".equals(MarketType.MARKET) && 
        			!"".equals(appPreferences.getSecondSegment()) &&
        			appPreferences.isTmpToBeDelete2Elapsed()) {
    			LicenseChecker.verifyLicense(getApplicationContext(), handler);   
        	} else if ("EVENT".equals(MarketType.MARKET) && 
        			appPreferences.isTmpToBeDelete2Elapsed()) {
    			EventAdHelper.start(this, handler);   
        	} else if ("SLIDEME".equals(MarketType.MARKET) && 
        			appPreferences.isTmpToBeDelete2Elapsed()) {
        		SlideMeLicenseChecker.start4(getApplicationContext(), handler);
        	} else if ("SAMSUNG".equals(MarketType.MARKET)) {
    			new SamsungAdHelper().start(this, handler);   				
    		} else if ("MOBIROO".equals(MarketType.MARKET)) {
    			// Starts the verifying activity with request code 2 until onActivityResult has
    			// marked success, then uses LicenseChecker3.start2 instead.
    			if (!appPreferences.isTmpToBeDelete11()) {
        			startActivityForResult(new Intent(this, MobirooActivity.class), 2);
    			} else {
    				LicenseChecker3.start2(this, handler);    				
    			}
    		} else if ("GOOGLE".equals(MarketType.MARKET) && 
        			appPreferences.isTmpToBeDelete2Elapsed()) {
    			final LicenseChecker2 checker = new LicenseChecker2(getApplicationContext());
    			checker.check();
    		}
    	}
    	// When this preference is false, the rest of setup is skipped: no folders load, no
    	// adapters attach, and the activity finishes.
    	if (appPreferences.isNotiIconEnabled() == false) {
			Toast.makeText(this, 
					getResources().getString(R.string.msg_err_license), Toast.LENGTH_SHORT).show();
			finish();
    	} else {// license passed
    		// ask user to buy the app    		
			if (AppConfig.isFreeVersion == true && 
	        		"GOOGLE".equals(MarketType.MARKET) &&
	        		!showLongClickHint &&
	        		GalleryLockHelper.isNetworkConnected(this) && 
	        		appPreferences.isSegment11Yes() &&
	    			appPreferences.isToBeDelete5PeriodPassed()) {
	        	showDialog(60);
	        }
	    	if (AppConfig.isFreeVersion && GalleryLockHelper.isNetworkConnected(this) &&
					appPreferences.isVersionUpdateNeeded(this)) {
		        GalleryLockHelper.createNoticeDialog(this).show();
	        }
	    	// For this market in paid builds, an empty second segment shows the registration-code
	    	// dialog 93, while a non-empty one may have started licence verification above.
	    	if ("APPIA".equals(MarketType.MARKET) && 
	    			AppConfig.isFreeVersion == false && 
	    			"".equals(appPreferences.getSecondSegment())) {
	    		showDialog(93);
	    	}
	    	
	    	// Tells the lock service the gallery is running; onDestroy sends false.
	    	if (showLongClickHint) {
	    		GalleryLockHelper.sendLockServiceAction(this, true);
	    	}
	    	// The count stops growing at 5, so the stored value never passes 5 while the poll
	    	// check still sees values above 2.
	    	if (appPreferences.getRunCount() < 5) {
    	    	appPreferences.incrementRunCount();	
	    	}
	    	// Folders must be loaded before ThumbnailHelper receives the list; false because no
	    	// adapter is attached yet.
	    	reloadFolders(false);
	    	com.lorrero.gallerylock.util.ThumbnailHelper.runInBackground(this, folders, appPreferences.getFolderViewMode());
	    	
	    	// Attaching the adapters last means the views first show data after folders is loaded.
	    	folderList.setAdapter(listAdapter);
	    	folderGrid.setAdapter(gridAdapter);
	    	folderFocus.setAdapter(focusAdapter);
    	}
    }
    
    /** {@inheritDoc} */
    @Override
    protected Dialog onCreateDialog(final int id) {
        // showDialog calls this once per id and reuses the dialog afterwards until removeDialog,
        // so values read here, such as maxProgress or selectedFolder, are fixed at first display.
        Dialog dialog;
        switch(id) {
            case 1:
                dialog = DialogFactory.createFirstStartDialog(this, versionAdapter);
                break;
                
            case 2:
                dialog = DialogFactory.createBuyAppDialog(this);
                break;
                
            case 3:
                dialog = DialogFactory.createVersionUpgradeDialog(this, versionAdapter);
                break;
                
            case 4:
            	// Recovery progress dialog; it is the only progress dialog the user can cancel.
            	progressDialog = new ProgressDialog(this);            	
            	progressDialog.setTitle(getResources().getString(R.string.msg_recover_ing));
            	progressDialog.setMessage(getResources().getString(R.string.msg_recover_ing_summary));
            	progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            	progressDialog.setMax(maxProgress);
            	progressDialog.setCancelable(true);
            	dialog = progressDialog;
                break;
                
            case 7:
            	dialog = DialogFactory.createPollDialog(this);
                break;
                
            case 10:
            	dialog = DialogFactory.createFolderAddDialog(this);
                break;
                
            case 11: {
            	// Grid and focus modes share one option array; list mode uses another.
            	final boolean isGridMode = 
				"grid".equals(appPreferences.getFolderViewMode()) ||
				"focus".equals(appPreferences.getFolderViewMode());
				final int arrayId = isGridMode ? R.array.folder_options_for_grid : R.array.folder_options;
            
            	dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.dialog_item_long_press_title)
					.setItems(arrayId, new FolderMenuClickListener(this))            		
					.create();
                break;
            }
                
            case 12:
            	dialog = DialogFactory.createFolderDeleteDialog(this);
                break;
                
            case 13:
            	// Copies the long-pressed folder into currentFolder when the edit dialog is built,
            	// for the dialog to use.
            	currentFolder = selectedFolder;
            	dialog = DialogFactory.createFolderEditDialog(this);
                break;
                
            case 33:
            	// Needs selectedFolder to be set already by a tap or long press, or this call has
            	// no folder to read.
            	dialog = DialogFactory.createBackupDialog(this, selectedFolder.getId(), selectedFolder.getName(),
            			backupCopyHandler, backupZipHandler);
                break;
                
            case 60:
            	dialog = DialogFactory.createBuyAppPromptDialog(this);
                break;
                
            case 61: {
        	    // Counted again when the dialog is built; each "@" in the message becomes that
        	    // count, such as 12.
        	    final int fileCount = GalleryLockHelper.countNonSampleFiles(this);
                String msg = getResources().getString(R.string.dialog_import_msg);
                msg = msg.replaceAll("@", "" + fileCount);
            
                dialog = new AlertDialog.Builder(this)
	                    .setIcon(android.R.drawable.ic_dialog_alert)
	                    .setMessage(msg)
	                    .setPositiveButton(android.R.string.ok, new ShowProgressClickListener(this, fileCount))
	                    .setNegativeButton(R.string.btn_never_shown, new DialogConfirmListener(this))
	                    .create();
                break;
            }
                
            case 62:
            	progressDialog = new ProgressDialog(this);            	
            	progressDialog.setTitle(getResources().getString(R.string.msg_import_ing));
            	progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            	progressDialog.setMax(maxProgress);
            	progressDialog.setCancelable(false);
            	dialog = progressDialog;
                break;
                
            case 79: {
            	// Backup titles share one template, with "@" replaced by a copy-specific (79) or
            	// zip-specific (80) word.
            	final String title = getResources().getString(R.string.msg_backup_ing)
            			.replaceAll("@", getResources().getString(R.string.msg_backup_ing2));
    			progressDialog = new ProgressDialog(this);            	
	        	progressDialog.setTitle(title);
	        	progressDialog.setMessage(getResources().getString(R.string.msg_change_sdroot_ing_summary));
	        	progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        	progressDialog.setMax(maxProgress);
	        	progressDialog.setCancelable(false);
	        	dialog = progressDialog;
                break;
            }
                
            case 80: {
            	final String title = getResources().getString(R.string.msg_backup_ing)
            			.replaceAll("@", getResources().getString(R.string.msg_backup_ing3));
    			progressDialog = new ProgressDialog(this);            	
	        	progressDialog.setTitle(title);
	        	progressDialog.setMessage(getResources().getString(R.string.msg_change_sdroot_ing_summary));
	        	progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        	progressDialog.setMax(maxProgress);
	        	progressDialog.setCancelable(false);
	        	dialog = progressDialog;
                break;
            }
                
            case 81:
            	progressDialog = new ProgressDialog(this);            	
            	progressDialog.setTitle(getResources().getString(R.string.msg_upgrade_ing));
            	progressDialog.setMessage(getResources().getString(R.string.msg_upgrade_ing_summary));
            	progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            	progressDialog.setMax(maxProgress);
            	progressDialog.setCancelable(false);
            	dialog = progressDialog;
            	break;
            	
            case 93:
            	dialog = DialogFactory.createAppiaRegCodeDialog(this);
            	break;
            	
            case 94:
            	dialog = DialogFactory.createEventSummaryDialog(this);
            	break;
            	
            case 95:
            	// Dialog 95 uses sharedView from BaseActivity; the window keeps the soft keyboard
            	// hidden and resizes when it appears.
            	dialog = DialogFactory.createEventDialog(this, sharedView);
            	dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            	break;
            	
            default:
                // Unknown ids fall through to the superclass.
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }
    
    /** {@inheritDoc} */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.debug(this, "onDestroy()");
        
        // All cleanup runs in one try block, so an exception at any step skips the steps after it
        // and is only printed.
        try {
        	GalleryLockHelper.sendLockServiceAction(this, false);        	
        	folderGrid = null;
        	gridAdapter = null;
        	folderList = null;
        	selectedFolder = null;
        	currentAdapter = null;
        	selectedHolder = null;
        	
        	// Clears the shared image cache, which is a singleton that outlives this activity.
        	LruMemoryCache.getInstance().clear();

	        Runtime.getRuntime().gc();        
	        
	        GalleryLockHelper.startBackgroundTask();
	
	    	// The receiver was registered in onCreate before the licence check, so it is
	    	// registered even when onCreate finished early.
	    	unregisterReceiver(screenReceiver);    	
	    	
	    	// Stops the music service when the folder screen is destroyed.
	    	stopService(new Intent(this, MusicService.class));	    	
        } catch(Exception e) {
        	e.printStackTrace();
        }
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Implements AdapterView.OnItemClickListener
    // ////////////////////////////////////////////////////////////////////////////
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps are handled only for the three folder adapters; other adapter views are ignored.
		if (parent.getAdapter() instanceof FolderRowAdapter || 
				parent.getAdapter() instanceof FolderGridAdapter ||
				parent.getAdapter() instanceof FolderFocusAdapter) {
			
			// The progress indicator is shown inside its own try block, so any failure there does
			// not stop the folder from opening.
			try {
				((ProgressBar)findViewById(android.R.attr.theme)).setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Relies on each row view's tag being a ViewHolder whose item is the folder shown in
			// that row.
			selectedHolder = (ViewHolder)view.getTag();
	    	
	    	selectedFolder = GalleryLockHelper.copyFolderInfo(selectedHolder.item);	    	
			final String folderId = ((ViewHolder)view.getTag()).item.getId();
	    	final String folderName = ((ViewHolder)view.getTag()).item.getName();
	    	
	    	// GalleryActivity receives the folder through the "folderId" and "folderName" extras.
	    	Intent data = new Intent(this, GalleryActivity.class);
	    	data.putExtra("folderId", folderId);
	    	data.putExtra("folderName", folderName);
	        startActivity(data);

	        // onChildActivityStarted from BaseActivity is called right after the gallery is
	        // launched.
	        onChildActivityStarted();
		}
    }    
    
    // ////////////////////////////////////////////////////////////////////////////
    // Implements OnItemLongClickListener
    // ////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
    	// These three fields must be set before dialog 11 opens, because its menu actions and
    	// dialogs 13 and 33 read them.
    	longPressPosition = position;
    	selectedHolder = (ViewHolder)view.getTag();
    	selectedFolder = GalleryLockHelper.copyFolderInfo(selectedHolder.item);
    	AppLog.debug(this, "folderId ==> " + selectedHolder.item.getId() + ",position:" + longPressPosition);
    	// Removing the cached dialog forces onCreateDialog(11) to rebuild it, so the option array
    	// follows the current listing mode.
    	removeDialog(11);
    	showDialog(11);
        
    	// The long press is consumed, so its release does not also open the folder.
    	return true;
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Extends Activity
    // ////////////////////////////////////////////////////////////////////////////
    /** {@inheritDoc} */
    @Override
    protected void onResume() {
    	super.onResume();
    	AppLog.debug(this, "onResume");
    	// Once the hint is hidden, the hint text row shrinks to full width and 10 pixels high on
    	// each resume.
    	if (appPreferences.isHiddenHint() == true) {
    		findViewById(R.id.hint_text).setLayoutParams(
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10));
    	}
    	// handleResume (BaseActivity) runs before the reload.
    	handleResume(this);
    	// Reloads on every resume, so changes made in GalleryActivity show up when the user
    	// returns.
    	reloadFolders(true);
    }

    @Override
    protected void onStart() {
    	super.onStart();
    	AppLog.debug(this, "onStart()");
    	// Trims the shared image cache each time the screen becomes visible.
    	LruMemoryCache.getInstance().trimCache(false, true);
    	final LinearLayout adViewLayout = (LinearLayout) findViewById(R.id.adview_layout);
		// The ad container is emptied before showAdView, so ad views do not pile up across
		// repeated starts.
		adViewLayout.removeAllViews();
    	showAdView();
    }

    @Override
    protected void onStop() {
    	super.onStop();
    	AppLog.debug(this, "onStop()");
    	
    	// Both calls share one try block, so an exception in stopAds skips releaseAds.
    	try { 
    		stopAds();
    		releaseAds();
    	}
    	catch (Exception e) {    		
    		e.printStackTrace();
    	}
    }

}
