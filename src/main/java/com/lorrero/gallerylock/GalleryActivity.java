/*
 * Shows the media items of one protected folder as a list, a grid or a dark grid, and drives
 * adding, capturing, rotating, moving, recovering and deleting those items. onCreate reads the
 * folder id and name from the launching intent. It then loads the items through GalleryLockHelper
 * with that folder's saved sort order and filter, and attaches one MediaGridAdapter to whichever
 * of three views the saved listing mode picks. Click, touch and dialog listeners are constructed
 * with this activity and reach its package-private fields, such as items, selectedItems,
 * selectedItem, isEditMode and lastTouchX. Slow work is started on new threads, while the progress
 * dialogs that onCreateDialog builds by numeric id share the progressDialog field. The static
 * needsRefresh flag makes onStart reload the list, and refreshItems clears the flag again.
 */
package com.lorrero.gallerylock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrero.gallerylock.model.FolderInfo;
import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.GalleryLockHelper;
import com.lorrero.gallerylock.util.DateStringUtils;
import com.lorrero.gallerylock.util.DialogFactory;
import com.lorrero.gallerylock.util.ThumbnailHelper;
import com.lorrero.gallerylock.util.LruMemoryCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryActivity extends BaseActivity {

	/**
	 * Static, so one value is shared by every instance of this screen; onStart reloads the items
	 * while it is true, and refreshItems sets it back to false.
	 */
	public static boolean needsRefresh = false;
	
	/* Image Checkbutton bg in edit mode */
	static Bitmap checkOnBitmap, checkOffBitmap;

	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult; each following
	 * code adds one, so the four codes are 1, 2, 3 and 4.
	 */
	public static final int REQUEST_ADD_IMAGE = 1;
	
	final int REQUEST_PICK_VIDEO = REQUEST_ADD_IMAGE + 1;
	private final int REQUEST_CAPTURE_IMAGE = REQUEST_PICK_VIDEO + 1;
	private final int REQUEST_CAPTURE_VIDEO = REQUEST_CAPTURE_IMAGE + 1;
	
	private ContentResolver contentResolver;
	/**
	 * One adapter serves the list and both grids; whichever show method ran last has set it on the
	 * view now visible.
	 */
	MediaGridAdapter adapter;
	ItemViewHolder selectedHolder;
	private GridView defaultGridView, gridView;
	private ListView listView;

	private String[] folderNames;
	
	/**
	 * Raw list of this folder's items; a reload replaces the whole list rather than editing it,
	 * and onDestroy sets it to null.
	 */
	List items = new ArrayList<MediaItem>();
	/**
	 * Filled in onCreate in the same order as folderNames, so index i in both arrays refers to the
	 * same folder.
	 */
	String[] folderIds;
	String folderId = "";
	private String folderName = "";
	/**
	 * Starts at -1 before any position is chosen; recoverItem uses the value, turned into a
	 * string, as its map key.
	 */
	int selectedPosition = -1;
	public MediaItem selectedItem;
	/**
	 * maxProgress is read as the bar maximum when onCreateDialog first builds a progress dialog,
	 * so it must be set before that dialog is first shown.
	 */
	int maxProgress = 0, lastProgressCount = 1, progressCount = 1;
	String targetFolderId = "1";
	
	/**
	 * All six are created in initHandlers, each constructed with this activity, before the layout
	 * is set in onCreate.
	 */
	Handler hideHandler, recoverHandler, moveHandler, rotateHandler, deleteHandler, copyHandler;
	/**
	 * Every progress case in onCreateDialog assigns a new dialog here, so the field always points
	 * at the progress dialog created most recently.
	 */
	ProgressDialog progressDialog;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the main thread.
	 */
	Handler mainHandler = new Handler();

	/**
	 * isEditMode gates exitMultiSelect, which only toggles back when this is true.
	 */
	boolean isEditMode = false, allSelected = false;
	PopupWindow morePopup, sortPopup, listingModePopup;
	/**
	 * Raw map of selected entries; refreshItems empties it on each reload, so no entry outlives
	 * the list it came from.
	 */
	HashMap selectedItems = new HashMap();
	/**
	 * Last recorded touch point; the more, sort and listing-mode popups open 120dp to the left of
	 * lastTouchX.
	 */
	int lastTouchX=0, lastTouchY=0;
	
	/**
	 * Target path handed to the camera app; onSaveInstanceState saves it and onCreate restores it,
	 * so it survives a recreation while the camera is open.
	 */
	String capturedFilePath = "";
	
	/** The item that the rename dialog (14) shows: the long-pressed selectedItem. */
	public MediaItem currentMedia;
	
	/**
	 * These static entry points let classes outside this activity reach the private popup methods
	 * and the edit-mode exit.
	 */
	static void openSortPopup(GalleryActivity activity) {
		activity.showSortPopup();
	}
	
	static void openMorePopup(GalleryActivity activity) {
		activity.showMorePopup();
	}
	
	/**
	 * Reuses the toggle listener with a null view, so the listener's onClick must not depend on
	 * its view argument; it only runs while edit mode is on.
	 */
	static void exitMultiSelect(GalleryActivity activity) {
		if (activity.isEditMode)
			new SelectModeToggleListener(activity).onClick(null);
	}
	
	/** icon_back: back to the folder list that started this screen. */
	void goBack() {
		// Ends this activity, so the screen below it on the back stack is shown again.
		finish();
	}
	
	void onLeaveToViewer() {
		// Passes straight to the base class's onChildActivityStarted.
		onChildActivityStarted();
	}
	
	/**
	 * Binds the same listeners as the end of onCreate; the listing-mode, sort and more buttons get
	 * a touch listener as well as a click listener.
	 */
	private void bindButtonListeners()
	{
		((ImageButton)findViewById(R.id.icon_back)).setOnClickListener(new BackButtonClickListener(this));
		((Button)findViewById(R.id.btn_show)).setOnClickListener(new SlideShowClickListener(this));
		((Button)findViewById(R.id.btn_add_image)).setOnClickListener(new PickImageClickListener(this));
		((Button)findViewById(R.id.btn_add_video)).setOnClickListener(new AddVideoClickListener(this));		
		
		ImageButton listingModeBtn = (ImageButton)findViewById(R.id.list_mode_icon);
		listingModeBtn.setOnClickListener(new ListingModeButtonClickListener(this));
		listingModeBtn.setOnTouchListener(new TouchCoordinateListener(this));
		
		((ImageButton)findViewById(R.id.btn_camera)).setOnClickListener(new CameraButtonClickListener(this));
		
		ImageButton sortBtn = (ImageButton)findViewById(R.id.btn_sort);		
		sortBtn.setOnClickListener(new SortButtonClickListener(this));
		sortBtn.setOnTouchListener(new TouchCoordinateListener(this));
		
		((ImageButton)findViewById(R.id.btn_edit_mode)).setOnClickListener(new SelectModeToggleListener(this));
		((ImageButton)findViewById(R.id.btn_select_all)).setOnClickListener(new SelectAllListener(this));
		
		((Button)findViewById(R.id.btn_unhide)).setOnClickListener(new MultiSelectDialogListener(this));
		((Button)findViewById(R.id.btn_share)).setOnClickListener(new SelectionActionListener(this));
		
		Button moreBtn = ((Button)findViewById(R.id.btn_more));
		moreBtn.setOnClickListener(new MoreButtonClickListener(this));
		moreBtn.setOnTouchListener(new TouchPointRecorder(this));
	}
	
	private void showWarningDialog()
	{
		// The tip appears only while settings report it has not been shown yet.
		if (!settings.isMultiModeShown())
		{
			DialogFactory.createMultimodeTipDialog(this).show();
		}
	}
	
	void showHintDialog()
	{
		if (!settings.isMultiHideShown())
		{
			DialogFactory.createMultihideTipDialog(this).show();
		}
	}
	
	/**
	 * Builds a fresh 170 by 170 dp popup on every call and replaces morePopup, so dismissMorePopup
	 * closes the newest one.
	 */
	private void showMorePopup()
	{
		final View more = getLayoutInflater().inflate(R.layout.dialog_more, null);
		
		morePopup = new PopupWindow(
	            more, GalleryLockHelper.dpToPixel(this, 170), GalleryLockHelper.dpToPixel(this, 170), true);
		
		morePopup.setTouchable(true);
		morePopup.setFocusable(true);
		morePopup.setOutsideTouchable(true);
		
		// PopupWindow needs a non-null background to close on outside touches and the back key on
		// older Android versions; an empty BitmapDrawable gives that without drawing anything.
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		
		Display display =  ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    
	    // y counts from the top because of TOP|LEFT, so the popup's bottom edge sits one button
	    // height above the display bottom; for a 1280px display, a 340px popup and a 96px button,
	    // y is 1280 - 340 - 96 = 844.
	    int x = lastTouchX - GalleryLockHelper.dpToPixel(this, 120);
	    int y = display.getHeight() - morePopup.getHeight() - ((Button)findViewById(R.id.btn_more)).getHeight();		
		
		// The anchor view only supplies the window token; the position comes from x and y alone.
		morePopup.showAtLocation((View)findViewById(R.id.btn_more), Gravity.TOP|Gravity.LEFT, x, y);
		
		((Button)more.findViewById(R.id.btn_move)).setOnClickListener(new MoveButtonClickListener(this));
		((Button)more.findViewById(R.id.btn_rotate_left)).setOnClickListener(new RotateLeftClickListener(this));
		((Button)more.findViewById(R.id.btn_rotate_right)).setOnClickListener(new RotateRightClickListener(this));
		((Button)more.findViewById(R.id.btn_delete)).setOnClickListener(new DeleteButtonClickListener(this));	              
	}
			
	void dismissMorePopup()
	{
		// morePopup stays null until showMorePopup has run once, so that must happen before this
		// call.
		morePopup.dismiss();
	}

	/**
	 * One listener object is shared by all three listing-mode radio buttons.
	 */
	View.OnClickListener listingModeListener = new ListingModeClickListener(this);
	
	void showListingModePopup()
	{
		final View listingMode = getLayoutInflater().inflate(R.layout.dialog_gallery_listing_mode, null);		
		
		// A 240 by 180 dp popup, rebuilt on every call and replacing listingModePopup.
		listingModePopup = new PopupWindow(
	            listingMode, GalleryLockHelper.dpToPixel(this, 240), GalleryLockHelper.dpToPixel(this, 180), true);
		
		listingModePopup.setTouchable(true);
		listingModePopup.setFocusable(true);
		listingModePopup.setOutsideTouchable(true);
		
		listingModePopup.setBackgroundDrawable(new BitmapDrawable());
		
	    int x = lastTouchX - GalleryLockHelper.dpToPixel(this, 120);
	    // y is the sort button's height, so the popup's top edge sits that many pixels below the
	    // top of the screen.
	    int y = ((ImageButton)findViewById(R.id.btn_sort)).getHeight();
		
	    listingModePopup.showAtLocation((View)findViewById(R.id.btn_more), Gravity.TOP|Gravity.LEFT, x, y);
		
		String listingModeTmp = settings.getListingMode(folderId);
		AppLog.error(this, "listing mode:" + listingModeTmp);
		// Checks the radio that matches the saved mode; any other value, null included, leaves all
		// three unchecked.
		if ("grid".equals(listingModeTmp))
		{
			((RadioButton)listingMode.findViewById(R.id.btn_listing_default_chk)).setChecked(true);
		}
		else if ("list".equals(listingModeTmp))
		{
			((RadioButton)listingMode.findViewById(R.id.btn_listing_list_chk)).setChecked(true);
		}
		else if ("black_grid".equals(listingModeTmp))
		{
			((RadioButton)listingMode.findViewById(R.id.btn_listing_grid_chk)).setChecked(true);
		}
		((RadioButton)listingMode.findViewById(R.id.btn_listing_default_chk)).setOnClickListener(listingModeListener);
		((RadioButton)listingMode.findViewById(R.id.btn_listing_list_chk)).setOnClickListener(listingModeListener);
		((RadioButton)listingMode.findViewById(R.id.btn_listing_grid_chk)).setOnClickListener(listingModeListener);
	}
	
	View.OnClickListener sortListener = new SortOptionClickListener(this);	
	View.OnClickListener filterListener = new FilterOptionClickListener(this);

	/**
	 * A 180 by 410 dp popup placed the same way as the listing-mode popup, with the sort section
	 * and the filter section on one view.
	 */
	private void showSortPopup()
	{
		final View sort = getLayoutInflater().inflate(R.layout.dialog_sort, null);
		
		sortPopup = new PopupWindow(
	            sort, GalleryLockHelper.dpToPixel(this, 180), GalleryLockHelper.dpToPixel(this, 410), true);
		
		sortPopup.setTouchable(true);
		sortPopup.setFocusable(true);
		sortPopup.setOutsideTouchable(true);
		
		sortPopup.setBackgroundDrawable(new BitmapDrawable());
		
	    int x = lastTouchX - GalleryLockHelper.dpToPixel(this, 120);
	    int y = ((ImageButton)findViewById(R.id.btn_sort)).getHeight();
		
	    sortPopup.showAtLocation((View)findViewById(R.id.btn_more), Gravity.TOP|Gravity.LEFT, x, y);
		
		String sortType = settings.getSortOrder(folderId);  
		// The sort and filter groups are checked independently; an unrecognised saved value leaves
		// its group with nothing checked.
		if ("SORT_ID".equals(sortType))
		{
			((CheckBox)sort.findViewById(R.id.btn_sort_id_chk)).setChecked(true);
		}
		else if ("SORT_DATE".equals(sortType))
		{
			((CheckBox)sort.findViewById(R.id.btn_sort_date_chk)).setChecked(true);
		}
		else if ("SORT_FILENAME".equals(sortType))
		{
			((CheckBox)sort.findViewById(R.id.btn_sort_filename_chk)).setChecked(true);
		}
		else if ("SORT_SIZE".equals(sortType))
		{
			((CheckBox)sort.findViewById(R.id.btn_sort_size_chk)).setChecked(true);
		}
		
		String filterType = settings.getFilterBy(folderId);
		if ("FILTER_ALL".equals(filterType))
		{
			((CheckBox)sort.findViewById(R.id.btn_filter_all_chk)).setChecked(true);
		}
		else if ("FILTER_IMAGE_ONLY".equals(filterType))
		{
			((CheckBox)sort.findViewById(R.id.btn_filter_image_only_chk)).setChecked(true);
		}
		else if ("FILTER_VIDEO_ONLY".equals(filterType))
		{
			((CheckBox)sort.findViewById(R.id.btn_filter_video_only_chk)).setChecked(true);
		}
		
		((CheckBox)sort.findViewById(R.id.btn_sort_id_chk)).setOnClickListener(sortListener);
		((CheckBox)sort.findViewById(R.id.btn_sort_date_chk)).setOnClickListener(sortListener);
		((CheckBox)sort.findViewById(R.id.btn_sort_filename_chk)).setOnClickListener(sortListener);
		((CheckBox)sort.findViewById(R.id.btn_sort_size_chk)).setOnClickListener(sortListener);
		
		((CheckBox)sort.findViewById(R.id.btn_filter_all_chk)).setOnClickListener(filterListener);
		((CheckBox)sort.findViewById(R.id.btn_filter_image_only_chk)).setOnClickListener(filterListener);
		((CheckBox)sort.findViewById(R.id.btn_filter_video_only_chk)).setOnClickListener(filterListener);
		
	}
	
	final void updateSortIcon()
	{
		String filterType = settings.getFilterBy(folderId);
		// Any filter other than FILTER_ALL, null included, gives ic_sort2, so the two icons tell a
		// filtered list from an unfiltered one.
		if (!"FILTER_ALL".equals(filterType))
		{
			((ImageButton)findViewById(R.id.btn_sort)).setImageResource(R.drawable.ic_sort2);
		}
		else
		{
			((ImageButton)findViewById(R.id.btn_sort)).setImageResource(R.drawable.ic_sort);
		}
	}

	/**
	 * onCreate calls this before setContentView, so the handlers exist before any background task
	 * is started.
	 */
	private void initHandlers() {
		hideHandler = new DialogProgressHandler(this);
		recoverHandler = new RecoverProgressHandler(this);
		moveHandler = new MoveItemsProgressHandler(this);
		rotateHandler = new RotateProgressHandler(this);
		deleteHandler = new DeleteItemsProgressHandler(this);
		copyHandler = new CopyProgressHandler(this);

	}

	void dismissListingModePopup(long delay_ms) {
		// The dismissal is posted to mainHandler, so it runs on the main thread after delay_ms
		// whatever thread calls this.
		mainHandler.postDelayed(new DismissPopupRunnable(this), delay_ms);
	}

	void dismissSortPopup(long delay_ms) {
		mainHandler.postDelayed(new DismissSortPopupRunnable(this), delay_ms);
	}
	
	/**
	 * Shared by the list and both grids, so a long press behaves the same in every listing mode.
	 */
	private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);
	
	/**
	 * Rotates the stored file's EXIF orientation and saves it back to the protected folder.
	 * 
	 * @param item
	 *            Media item whose file is rotated
	 * @param rotated_orientation
	 *            0 to rotate to the previous orientation, otherwise to the next one
	 */
	void rotateItem(MediaItem item, int rotated_orientation) {
		// Precondition: item.getPath() is relative to AppConfig.vaultDir, and the file is changed
		// in place there.
		String file_path = AppConfig.vaultDir + "/" + item.getPath();
		java.io.File source = new java.io.File(file_path);
		int rotation = ThumbnailHelper.getExifRotationDegrees(file_path);
		// A value of 0 steps back one orientation, and any other value steps forward one.
		if (rotated_orientation == 0)
		{
			rotation = ThumbnailHelper.previousRotation(rotation);
		}
		else
		{
			rotation = ThumbnailHelper.nextRotation(rotation);
		}
		
		// The new orientation is written to the vault file before the thumbnails are made again
		// from that same file.
		ThumbnailHelper.writeExifOrientation(file_path, rotation);
		
		String dest_file_name = item.getPath();
		// Worked example: "a/b.jpg" gives "a/b.glk"; with no dot, lastIndexOf returns -1 and
		// substring throws StringIndexOutOfBoundsException, so the path must contain a dot.
		String encrypted_name = dest_file_name.substring(0, dest_file_name.lastIndexOf(".")) + ".glk";
		
		// A missing file is printed and ignored; the EXIF orientation already written stays as it
		// is.
		try 
		{
			ThumbnailHelper.saveImageThumbnails(this, file_path, encrypted_name);
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/** 
	 * Runs the given operation on a background thread.
	 */
	void rotateSelection(int op) {
		// Returns at once without keeping the thread, so callers cannot wait for the rotation to
		// finish.
		Thread thread = new Thread(new RotateSelectionTask(this, op));
		thread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView further down must run before updateTitle, initCommonViews and every
		// findViewById that follows it.
		super.onCreate(savedInstanceState);
		// A photo taken while the system recreated this screen is imported from the kept path.
		if (savedInstanceState != null) {
			capturedFilePath = savedInstanceState.getString("capturedFilePath");
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		GalleryLockHelper.setActivityTitle(this);
		
		contentResolver = getContentResolver();
		// Both values come only from the launching intent; a missing extra leaves the field null.
		folderId = getIntent().getStringExtra("folderId");
		folderName = getIntent().getStringExtra("folderName");
		
		// The check bitmaps are static, so they are decoded and scaled to 40 by 40 px only while
		// still null, then reused by every later instance.
		if (checkOnBitmap == null) {
			checkOnBitmap = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(
							this.getResources(), R.drawable.grid_check_on),
					40, 40, true);
		}

		if (checkOffBitmap == null) {
			checkOffBitmap = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(
							this.getResources(), R.drawable.grid_check_off),
					40, 40, true);
		}
		
		// Paths and screen sizes are set from settings before the folder's items are loaded.
		GalleryLockHelper.initPathConfig(settings);
		GalleryLockHelper.initScreenSizes(this);
		initHandlers();
		setContentView(R.layout.gallery);
		updateTitle();
		initCommonViews();

		items = GalleryLockHelper.retrieveGalleryListByFolder(this, folderId, settings.getSortOrder(folderId), settings.getFilterBy(folderId));
		// The long-press hint only appears when hints are not hidden and the folder has at least
		// one item.
		if (!settings.isHiddenHint())
		{
			if (items.size() > 0)
			{
				Toast toast = Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.msg_gallery_longclick_hint), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		if (settings.isHiddenHint())
		{
			//用于调整选择时提示文本的显示高度。
			findViewById(R.id.hint_text).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
		}
		
		// Warns on opening that a filter is active whenever the saved filter is anything other
		// than FILTER_ALL.
		if (!"FILTER_ALL".equals(settings.getFilterBy(folderId)))
		{
			Toast toast = Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.msg_gallery_filter_hint), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		
		// The adapter is built after items is loaded; the same click and long-click listeners go
		// on all three views, so whichever one the mode shows responds.
		adapter = new MediaGridAdapter(this, this);
		listView = (ListView) findViewById(R.id.galleryList);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		
		defaultGridView = (GridView) findViewById(R.id.galleryDefault);
		defaultGridView.setOnItemClickListener(itemClickListener);
		defaultGridView.setOnItemLongClickListener(itemLongClickListener);
		
		gridView = (GridView) findViewById(R.id.galleryGrid);
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnItemLongClickListener(itemLongClickListener);
		
		// Picks the view from the saved mode; any other value shows none of them through these
		// methods and sets no adapter.
		if ("list".equals(settings.getListingMode(folderId)))
		{
			showListView();
		}
		else if ("grid".equals(settings.getListingMode(folderId)))
		{
			showDefaultGridView();
		}
		else if ("black_grid".equals(settings.getListingMode(folderId)))
		{
			showBlackGridView();
		}
		
		
		// Builds two parallel arrays from the folder list; the move dialogs (22 and 24) list
		// folderNames.
		ArrayList folderList = GalleryLockHelper.loadFolderList(this);
		folderNames = new String[folderList.size()];
		folderIds = new String[folderList.size()];
		for (int i = 0; i< folderList.size(); ++i)
		{
			folderNames[i] = ((FolderInfo) folderList.get(i)).getName();
			folderIds[i] = ((FolderInfo) folderList.get(i)).getId();
		}
		
		if (!settings.isMultiModeShown())
		{
			DialogFactory.createMultimodeTipDialog(this).show();
		}
		
		updateSortIcon();
		
		((ImageButton)findViewById(R.id.icon_back)).setOnClickListener(new BackButtonClickListener(this));
		((Button)findViewById(R.id.btn_show)).setOnClickListener(new SlideShowClickListener(this));
		((Button)findViewById(R.id.btn_add_image)).setOnClickListener(new PickImageClickListener(this));
		((Button)findViewById(R.id.btn_add_video)).setOnClickListener(new AddVideoClickListener(this));		
		
		ImageButton listingModeBtn = (ImageButton)findViewById(R.id.list_mode_icon);
		listingModeBtn.setOnClickListener(new ListingModeButtonClickListener(this));
		listingModeBtn.setOnTouchListener(new TouchCoordinateListener(this));
		
		((ImageButton)findViewById(R.id.btn_camera)).setOnClickListener(new CameraButtonClickListener(this));
		
		ImageButton sortBtn = (ImageButton)findViewById(R.id.btn_sort);		
		sortBtn.setOnClickListener(new SortButtonClickListener(this));
		sortBtn.setOnTouchListener(new TouchCoordinateListener(this));
		
		((ImageButton)findViewById(R.id.btn_edit_mode)).setOnClickListener(new SelectModeToggleListener(this));
		((ImageButton)findViewById(R.id.btn_select_all)).setOnClickListener(new SelectAllListener(this));
		
		((Button)findViewById(R.id.btn_unhide)).setOnClickListener(new MultiSelectDialogListener(this));
		((Button)findViewById(R.id.btn_share)).setOnClickListener(new SelectionActionListener(this));
		
		Button moreBtn = ((Button)findViewById(R.id.btn_more));
		moreBtn.setOnClickListener(new MoreButtonClickListener(this));
		moreBtn.setOnTouchListener(new TouchPointRecorder(this));
		
		// Sends true here; onStart sends false, launchCamera and launchVideoCapture send true
		// before leaving, and two of the result branches send false.
		GalleryLockHelper.sendLockServiceAction(this, true);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		
		switch (id) {
		case 3:
			dialog = DialogFactory.createBuyAppOfferDialog(this);
			break;
			
		case 4:
			// Cases 4 and 72 to 76 build the same horizontal progress dialog with different
			// titles, and each reassigns progressDialog.
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(R.string.msg_hide_ing));
			progressDialog.setMessage(getResources().getString(
					R.string.msg_hide_ing_summary));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(maxProgress);
			progressDialog.setCancelable(true);
			dialog = progressDialog;
			break;

		case 5:
			dialog = new AlertDialog.Builder(this).setIcon(
					android.R.drawable.ic_dialog_alert).setTitle(
					R.string.msg_confirm_file_delete).setPositiveButton(
					android.R.string.ok, new DeleteItemConfirmListener(this)).setNegativeButton(
					android.R.string.cancel, new CloseDialogListener(this)).create();
			break;

		case 6:
		{
			// An indeterminate, cancelable spinner that leaves the progressDialog field untouched.
			ProgressDialog loadingDialog = new ProgressDialog(this);
			dialog = loadingDialog;
			loadingDialog.setMessage(getResources().getString(
					R.string.msg_progressing));
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);
			break;
		}
			
		case 9:
			dialog = DialogFactory.createBuyAppPromptDialog(this);
			break;
			
		case 14:
			// currentMedia is set before the factory builds the dialog, which shows this item.
			currentMedia = selectedItem;
			dialog = DialogFactory.createGalleryEditDialog(this);
			break;
			
		case 21:
			dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_item_long_press_title).setItems(
					R.array.item_option, new ItemActionDialogListener(this)).create();
			break;
			
		case 22:
			// Starts with index 0 checked, the first entry of folderNames; case 24 does the same
			// with its own listeners.
			dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_move).setSingleChoiceItems(folderNames,
							0, new FolderChoiceListener(this)).setPositiveButton(
							R.string.btn_move, new MoveItemConfirmListener(this))
					.setNegativeButton(android.R.string.cancel, new CancelDialog22Listener(this)).setOnKeyListener(new FinishOnBackKeyListener(this)).create();
			break;
			
		case 24:
			dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_move).setSingleChoiceItems(folderNames,
					0, new FolderSelectListener(this)).setPositiveButton(
					R.string.btn_move, new MoveSelectedConfirmListener(this))
					.setNegativeButton(android.R.string.cancel, new CancelDialog24Listener(this)).setOnKeyListener(new FinishOnKeyListener(this)).create();
			break;
			
		case 70:
			dialog = new AlertDialog.Builder(this).setIcon(
					android.R.drawable.ic_dialog_alert).setTitle(
					R.string.msg_confirm_multi_unhide).setPositiveButton(
					android.R.string.ok, new ProcessSelectionListener(this)).setNegativeButton(
					android.R.string.cancel, new CancelDialog70Listener(this)).create();
			break;
			
		case 71:
			dialog = new AlertDialog.Builder(this).setIcon(
					android.R.drawable.ic_dialog_alert).setTitle(
					R.string.msg_confirm_file_delete).setPositiveButton(
					android.R.string.ok, new StartDeleteThreadListener(this)).setNegativeButton(
					android.R.string.cancel, new CancelDialog71Listener(this)).create();
			break;
			
		case 72:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(R.string.msg_recover_ing));
			progressDialog.setMessage(getResources().getString(
					R.string.msg_hide_ing_summary));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(maxProgress);
			progressDialog.setCancelable(true);
			dialog = progressDialog;
			break;
			
		case 73:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(R.string.msg_move_ing));
			progressDialog.setMessage(getResources().getString(
					R.string.msg_hide_ing_summary));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(maxProgress);
			progressDialog.setCancelable(true);
			dialog = progressDialog;
			break;
			
		case 74:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(R.string.msg_rotate_ing));
			progressDialog.setMessage(getResources().getString(
					R.string.msg_hide_ing_summary));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(maxProgress);
			progressDialog.setCancelable(true);
			dialog = progressDialog;
			break;
			
		case 75:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(R.string.msg_delete_ing));
			progressDialog.setMessage(getResources().getString(
					R.string.msg_hide_ing_summary));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(maxProgress);
			// The delete progress dialog is the only one the back key cannot cancel.
			progressDialog.setCancelable(false);
			dialog = progressDialog;
			break;
			
		case 76:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(R.string.msg_copy_ing));
			progressDialog.setMessage(getResources().getString(
					R.string.msg_hide_ing_summary));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(maxProgress);
			progressDialog.setCancelable(true);
			dialog = progressDialog;
			break;
			
		case 78:
			dialog = DialogFactory.createCameraDialog(this);			
			break;
			
		case 91:
			dialog = DialogFactory.createBuyAppConfirmDialog(this);
			break;
			
		case 92:
			dialog = DialogFactory.createBuyAppPurchaseDialog(this);
			break;
			
		case 95:
			// sharedView comes from the base class; the keyboard stays hidden and the window
			// resizes when input appears.
			dialog = DialogFactory.createEventDialog(this, sharedView);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
					| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			break;
			
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		
		return dialog;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same key that onCreate reads back.
		outState.putString("capturedFilePath", capturedFilePath);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLog.debug(this, "onDestroy()");
		// force is true here, so the bitmaps of the grid cells still attached are recycled before
		// the references are dropped.
		recycleThumbnails(true);
		
		items = null;
		contentResolver = null;
		// The adapter's loader is stopped before the adapter is dropped; adapter must be non-null,
		// so onCreate must have reached the point where it is built.
		adapter.loader.quit();
		adapter = null;
		selectedHolder = null ;
		selectedItem = null;
		
		defaultGridView = null;
		listView = null;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		AppLog.debug(this, "onStart()");
		// Reloads before the ad area is rebuilt whenever another screen has raised needsRefresh.
		if (needsRefresh)
		{
			refreshItems();
		}
		
		GalleryLockHelper.sendLockServiceAction(this, false);
		((LinearLayout)findViewById(R.id.adview_layout)).removeAllViews();
		loadAdView();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		AppLog.debug(this, "onStop()");
		
		// The shared cache is cleared, then thumbnails are only detached, not recycled, so the
		// bitmaps still in views remain usable if the screen comes back.
		LruMemoryCache.getInstance().clear();
		
		recycleThumbnails(false);
		System.gc();

		GalleryLockHelper.startBackgroundTask();
		// Wrapped so that a failure while stopping the ad or releasing resources is printed
		// instead of escaping onStop.
		try {
			stopAdView();
			releaseResources();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	public final void refreshItems()
	{		
		// The selection is dropped because the list is rebuilt and positions may no longer match.
		if (selectedItems != null)
			selectedItems.clear();
		
		items = GalleryLockHelper.retrieveGalleryListByFolder(this, folderId, settings.getSortOrder(folderId), settings.getFilterBy(folderId));
		
		if (adapter != null)
			adapter.notifyDataSetChanged();
		
		needsRefresh = false;
	}	
	
	/**
	 * getCount is the adapter size, but getChildAt only reaches attached children and returns null
	 * beyond them; 50 items with 12 on screen leave 38 null slots that are skipped. Only the two
	 * grids are walked, and any exception is printed and swallowed.
	 */
	private void recycleThumbnails(boolean force)
	{
		try
		{
			GridView gridView = (GridView)findViewById(R.id.galleryDefault);
			int count = gridView.getCount();
			for(int i = 0; i < count; i++) {
			    ImageView thumbnail = (ImageView)gridView.getChildAt(i);
			    if (thumbnail == null)
			    	continue;
			    
			    // Recycling frees the pixel memory, so the bitmap cannot be drawn again
			    // afterwards.
			    if (force)
			    {
			    	Bitmap bmp = ((BitmapDrawable)thumbnail.getDrawable()).getBitmap();
			    	bmp.recycle();
			    }
			    
			    // Clearing the callback stops the drawable from keeping a reference to its view.
			    if (thumbnail.getDrawable() != null)
			    	thumbnail.getDrawable().setCallback(null);
			}
			
			gridView = (GridView)findViewById(R.id.galleryGrid);
			count = gridView.getCount();
			for(int i = 0; i < count; i++) {
				ImageView thumbnail = (ImageView)gridView.getChildAt(i);
				if (thumbnail == null)
					continue;
				
				if (force)
			    {
			    	Bitmap bmp = ((BitmapDrawable)thumbnail.getDrawable()).getBitmap();
			    	bmp.recycle();
			    }
			    
			    if (thumbnail.getDrawable() != null)
			    	thumbnail.getDrawable().setCallback(null);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	final void showListView()
	{
		// Each show method hides the other views, clears their children with
		// removeAllViewsInLayout, and then gives the shared adapter to the one it shows.
		defaultGridView.setVisibility(View.GONE);
		defaultGridView.removeAllViewsInLayout();
		
		gridView.setVisibility(View.GONE);
		gridView.removeAllViewsInLayout();
		
		clearGalleryBackground();
		
		listView.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);
	}
	
	final void showDefaultGridView()
	{
		listView.setVisibility(View.GONE);
		listView.removeAllViewsInLayout();
		
		gridView.setVisibility(View.GONE);
		gridView.removeAllViewsInLayout();
		
		Drawable bgDrawable = getResources().getDrawable(R.drawable.default_background);
		// 0xA0 is alpha 160 of 255, about 63 percent opaque, applied to the background of
		// gallery_main.
		bgDrawable.setAlpha(0xA0);
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.gallery_main);
		linearLayout.setBackgroundDrawable(bgDrawable);
		
		defaultGridView.setVisibility(View.VISIBLE);
		// Column widths come from AppConfig, which GalleryLockHelper.initScreenSizes has prepared
		// in onCreate.
		defaultGridView.setColumnWidth(AppConfig.defaultColumnWidth);
		defaultGridView.setAdapter(adapter);
	}
	
	final void showBlackGridView()
	{
		listView.setVisibility(View.GONE);
		listView.removeAllViewsInLayout();
		
		defaultGridView.setVisibility(View.GONE);
		defaultGridView.removeAllViewsInLayout();
		
		gridView.setVisibility(View.GONE);
		clearGalleryBackground();
		
		gridView.setVisibility(View.VISIBLE);
		gridView.setColumnWidth(AppConfig.blackGridColumnWidth);
		gridView.setAdapter(adapter);
	}
	
	private void setGalleryBackground()
	{
		// Performs the same background steps that showDefaultGridView runs inline.
		Drawable bgDrawable = getResources().getDrawable(R.drawable.default_background);
		bgDrawable.setAlpha(0xA0);
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.gallery_main);
		linearLayout.setBackgroundDrawable(bgDrawable);
	}
	
	private void clearGalleryBackground()
	{
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.gallery_main);
		linearLayout.setBackgroundDrawable(null);
	}
	
	/**
	 * 
	 * @param context
	 * @param src Bitmap 底板
	 * @param watermark Bitmap 浮层图片
	 */
	public final void overlayBitmap(Activity context, Bitmap src, Bitmap watermark)
	{        
		Canvas canvas;       
        // Places the watermark 2dp inside the top-right corner: if src is 200px wide, the
        // watermark 40px and dpToPixel(context, 2) is 4, then x is 200 - (40 + 4) = 156 and y is
        // 4.
        int x = src.getWidth() - (watermark.getWidth() + GalleryLockHelper.dpToPixel(context, 2)), y=GalleryLockHelper.dpToPixel(context, 2);        
        // Draws straight into src, which must be a mutable bitmap for the Canvas constructor to
        // accept it.
        canvas = new Canvas(src);
        canvas.drawBitmap(watermark, x, y, null);
	}
	
	public final void recoverItem(MediaItem item) {
		HashMap hashMap = new HashMap();
		// The key is the current selectedPosition as a string, the same shape recoverItems expects
		// for a multi-item selection.
		hashMap.put(selectedPosition + "", item);
		recoverItems(hashMap);
		
	}
	
	public final void recoverItems(HashMap hashMap) {
		// Returns at once; the recovery runs on its own thread.
		Runnable runnable = new RecoverItemsTask(this, hashMap);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	@Override
	public final void updateTitle() {
		((TextView)findViewById(R.id.title)).setText(folderName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		AppLog.debug(getApplication(), "requestCode:" + requestCode
				+ ",resultCode:" + resultCode + ",data:" + data);

		// Results other than RESULT_OK are ignored.
		if (resultCode == Activity.RESULT_OK) {
			try {
				// Codes 1 to 4 map to picked images, picked videos, a taken photo and a recorded
				// video; each starts its import on a new thread.
				if (requestCode == REQUEST_ADD_IMAGE) {
					Thread thread = new Thread(new AddFromIntentTask(this, data));
					thread.start();
				} else if (requestCode == REQUEST_PICK_VIDEO) {
					GalleryLockHelper.sendLockServiceAction(this, false);
					Runnable runnable = new AddFilesWithFolderTask(this, data);
					Thread thread = new Thread(runnable);
					thread.start();
				} 
				else if (requestCode==REQUEST_CAPTURE_IMAGE){
				    GalleryLockHelper.sendLockServiceAction(this, false);
				    // This task receives only the activity, whose capturedFilePath launchCamera
				    // set before the camera opened.
				    Runnable runnable = new AddSelectedTask(this);
					Thread thread = new Thread(runnable);
					thread.start();
				}
				else if (requestCode == REQUEST_CAPTURE_VIDEO) {
				    Runnable runnable = new ContentUriImportTask(this, data);
					Thread thread = new Thread(runnable);
					thread.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this,
						this.getResources().getString(R.string.msg_err_1),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public final void launchCamera()
	{
		GalleryLockHelper.sendLockServiceAction(this, true);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		// The file name is "IMG_", the formatted current time and ".jpg", placed under
		// AppConfig.cameraDir.
		String fileName = AppConfig.cameraDir + "/"
				+ "IMG_"
				+ DateStringUtils.formatFileDate(System.currentTimeMillis())
				+ ".jpg";
		
		// Kept before the camera starts so the result branch and a recreated activity can both
		// find the file.
		capturedFilePath = fileName;
		
		File file = new File(fileName); 
		Uri uri = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
	}
	
	public final void launchVideoCapture()
	{
		GalleryLockHelper.sendLockServiceAction(this, true);
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// Passes the video content URI as a string for EXTRA_OUTPUT; the result's data intent goes
		// to ContentUriImportTask.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString());
		startActivityForResult(intent, REQUEST_CAPTURE_VIDEO);
	}
	
	/**
	 * Shared by the list and both grids, so a tap behaves the same in every listing mode.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(this);
}
