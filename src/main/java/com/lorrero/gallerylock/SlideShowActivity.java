/*
 * Full-screen viewer for the protected images of one folder, given by the folderId intent extra
 * and sorted by that folder's stored sort order. A Gallery strip drives the selection. Each
 * onItemSelected starts a BitmapLoadTask thread for the file under AppConfig.protectedPath, and
 * the image shows in an ImageSwitcher whose GestureImageView children come from makeView. A
 * slideshow is a Timer running SlideShowTimerTask, started and stopped through startSlideShow and
 * stopSlideShow, with timerRunning keeping at most one timer alive. position holds the index last
 * selected in onItemSelected, and selectNext, advance and deleteCurrent all compute from it.
 */
package com.lorrero.gallerylock;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.PreferenceStore;
import com.lorrero.gallerylock.util.BitmapTransformer;
import com.lorrero.gallerylock.util.DialogFactory;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.GalleryLockHelper;
import com.lorrero.gallerylock.util.ThumbnailHelper;
import com.lorrero.gallerylock.view.GestureImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

/**
 * Fullscreen slideshow activity. 
 */
public class SlideShowActivity extends BaseActivity implements
        AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {

    private String folderId;
    private GalleryImageAdapter adapter;
    private float startX, lastX, startY, lastY;
    /**
     * Replaced by every loadItems call, so indexes into it are valid only until the next reload.
     */
    List<MediaItem> items = new ArrayList<MediaItem>();
    boolean loading = false;
    Gallery gallery;
    TextView filenameView;
    TextView positionView;
    /**
     * Updated only in onItemSelected; the navigation methods read it but let the gallery selection
     * set it.
     */
    int position = 0;
    private boolean paused = false;
    /**
     * True while a timer is scheduled. startSlideShow checks it so that repeated calls never stack
     * timers.
     */
    private boolean timerRunning = false;
    private Timer slideTimer;
    private Handler handler = new Handler();
    /**
     * Tracks whether hideControls or showControls ran last.
     */
    boolean controlsVisible = false;
    private boolean slideShowMode = false;
    Random random = new Random();

    PreferenceStore settings;

    private MediaItem currentItem;

    ImageSwitcher imageSwitcher;
    ImageButton prevButton;
    ImageButton nextButton;
    
    /**
     * Rotates the current image one step left (direction 0) or right (any other value). The new
     * angle is written into the file's EXIF data, its thumbnails are rebuilt, and their cached
     * copies are dropped.
     */
    private void rotateImage(int direction) {
        String fullPath = AppConfig.protectedPath + "/" + currentItem.getFileName();
        File currentFile = new File(fullPath);
        // The new angle comes from the EXIF angle already stored in the file, so rotations
        // accumulate across calls.
        int previousOrientation = ThumbnailHelper.getExifRotationDegrees(fullPath);
        int nextOrientation;
        
        if (direction == 0) {
            nextOrientation = ThumbnailHelper.previousRotation(previousOrientation);
        } else {
            nextOrientation = ThumbnailHelper.nextRotation(previousOrientation);
        }
        
        // The sample size is chosen from the smaller image side. Up to 1000 the value is 0, which
        // BitmapFactory treats as 1. Up to 2000 it is 4, and up to 4000 it is 8. For example, a
        // 1500×2000 image decodes at 375×500.
        int imageSize = ThumbnailHelper.getMinImageDimension(fullPath);
        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        if (imageSize <= 1000) {
            decodingOptions.inSampleSize = 0;
        } else {
            if (imageSize <= 2000) {
                decodingOptions.inSampleSize = 4;
            } else {
                if (imageSize <= 4000) {
                    decodingOptions.inSampleSize = 8;
                } 
            }
        }
        
        Bitmap decodedBitmap = null;
        try {
            FileInputStream in = new FileInputStream(new File(fullPath));
            decodedBitmap = BitmapFactory.decodeStream(in, null, decodingOptions);
            in.close();
            
            this.loading = true;
            setProgressBarIndeterminateVisibility(loading);
            
            // BitmapFactory ignores EXIF orientation, so the raw pixels are turned by the full new
            // angle rather than by a single step.
            BitmapDrawable rotatedDrawable = new BitmapDrawable(
                    BitmapTransformer.rotate(decodedBitmap, nextOrientation));
            imageSwitcher.setImageDrawable(rotatedDrawable);
            
            this.loading = false;
            setProgressBarIndeterminateVisibility(loading);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // overwrite file EXIF orientation
        ThumbnailHelper.writeExifOrientation(fullPath, nextOrientation);
        
        // overwrite file
        String protectedFile = currentItem.getFileName();
        // The thumbnail name swaps the extension for ".glk", so "img.jpg" becomes "img.glk". The
        // name must contain a dot, or substring throws.
        String encodedProtectedFile = protectedFile.substring(0, protectedFile.lastIndexOf(".")) + ".glk" ;
                
        try {
            ThumbnailHelper.saveImageThumbnails(this, fullPath, encodedProtectedFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // drop the cached thumbnails
        GalleryLockHelper.evictCachedThumbnails(currentItem.getFileName());
        
    }


    /**
     * Loads the folder's images in its stored sort order. When the result is null or empty, a
     * toast is shown and the activity finishes.
     */
    private void loadItems() {
        String sortOrder = settings.getSortOrder(this.folderId);
        this.items = GalleryLockHelper.loadImagesInFolderSorted(this,
                this.folderId, sortOrder);

        if (items == null || items.size() == 0) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.msg_err_show),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Wires the toolbar and navigation buttons. prev and next are kept in fields because
     * hideControls and showControls toggle them.
     */
    private void bindButtons() {
        ImageButton slideShowButton = ((ImageButton) findViewById(R.id.icon_slideshow));
        slideShowButton.setOnClickListener(new SlideShowToggleClickListener(this));

        ImageButton moreButton = ((ImageButton) findViewById(R.id.icon_more));
        moreButton.setOnClickListener(new OptionsMenuClickListener(this));

        ImageButton backButton = ((ImageButton) findViewById(R.id.icon_back));
        backButton.setOnClickListener(new SlideShowPauseClickListener(this));

        prevButton = ((ImageButton) findViewById(R.id.btn_image_prev));
        prevButton.setOnClickListener(new SlideShowPreviousClickListener(this));

        nextButton = (ImageButton) findViewById(R.id.btn_image_next);
        nextButton.setOnClickListener(new SlideShowNextClickListener(this));
    }

    private void selectPrevious() {
        gallery.setSelection(this.position - 1);
    }

    /**
     * Static entry points that let other classes reach the private selectPrevious and advance
     * methods.
     */
    static void goBack(SlideShowActivity activity) {
        activity.selectPrevious();
    }

    static void advanceSlideShow(SlideShowActivity activity) {
        activity.advance();
    }

    /** Stops a running slideshow, or starts it again when it is not running. */
    final void togglePause() {
        // A running timer means the slideshow is not paused yet, so it is stopped. Otherwise it
        // restarts with the short 1 s first delay.
        paused = timerRunning;
        if (paused) {
            stopSlideShow();
        } else {
            startSlideShow(false);
        }
    }

    /**
     * Moves to the following item and wraps at the end. With 5 items and position 4, position
     * becomes -1 and index 0 is selected.
     */
    final void selectNext() {
        if ((this.items.size() - 1) == this.position) {
            this.position = -1;
        }

        gallery.setSelection(this.position + 1);

    }

    /**
     * Picks the next slide for the timer. In random order any index may come up, including the
     * current one. Otherwise it steps forward with the same wrap as selectNext.
     */
    private void advance() {

        boolean randomOrder = settings.isRandomOrder();
        if (randomOrder) {
            int nextItemPosition = this.random.nextInt(this.items.size());
            this.gallery.setSelection(nextItemPosition);
        }

        else {
            if ((this.items.size() - 1) == this.position) {
                this.position = -1;
            }

            gallery.setSelection(this.position + 1);
        }
    }

    /**
     * Hides the info panel, the arrows, the music bar and the gallery strip, which together make
     * up the controls that showControls restores.
     */
    final void hideControls() {
        ((RelativeLayout) findViewById(R.id.info))
                .setVisibility(RelativeLayout.INVISIBLE);
        this.nextButton.setVisibility(ImageButton.INVISIBLE);
        this.prevButton.setVisibility(RelativeLayout.INVISIBLE);

        this.musicBar.setVisibility(ImageButton.INVISIBLE);
        this.gallery.setVisibility(Gallery.INVISIBLE);
        controlsVisible = false;
    }

    final void showControls() {
        ((RelativeLayout) findViewById(R.id.info))
                .setVisibility(RelativeLayout.VISIBLE);
        this.nextButton.setVisibility(ImageButton.VISIBLE);
        this.prevButton.setVisibility(RelativeLayout.VISIBLE);
        this.musicBar.setVisibility(ImageButton.VISIBLE);
        this.gallery.setVisibility(Gallery.VISIBLE);
        controlsVisible = true;
    }

    /**
     * Removes the current file and reloads the list, so the later items shift down by one.
     * Decrementing position before selectNext lands on the item that followed. With 5 items,
     * deleting index 2 leaves 4 items and selects new index 2. Deleting index 4 gives position 3,
     * the new last index, so the selection wraps to 0.
     */
    private void deleteCurrent() {
        GalleryLockHelper.removeProtectedFile(getApplicationContext(),
                currentItem.getId(), currentItem.getFileName());
        loadItems();
        // The next picture now stands where the deleted one stood.
        position--;
        selectNext();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Tells GalleryActivity to reload, since its list now holds a deleted item.
        GalleryActivity.needsRefresh = true;
        Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.msg_delete_complete),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Recycles the bitmaps of both ImageSwitcher children, then removes the children and drops the
     * switcher. The views must not be drawn afterwards, which is why this runs only in onDestroy.
     * Any exception, such as a missing child, is printed.
     */
    private void recycleImages() {
        try {

            BitmapDrawable bitmapDrawable = (BitmapDrawable) ((ImageView) imageSwitcher
                    .getChildAt(0)).getDrawable();
            if (bitmapDrawable != null) {
                bitmapDrawable.getBitmap().recycle();

            }

            bitmapDrawable = (BitmapDrawable) ((ImageView) imageSwitcher
                    .getChildAt(1)).getDrawable();
            if (bitmapDrawable != null) {
                bitmapDrawable.getBitmap().recycle();

            }

            imageSwitcher.removeAllViews();
            imageSwitcher = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the controls and, if no timer is running, schedules SlideShowTimerTask at the stored
     * interval. With a 5000 ms interval, a start from onCreate fires first after 5000 ms; any
     * other start fires after 1000 ms. Both then repeat every 5000 ms.
     */
    public final void startSlideShow(boolean onCreate) {
        hideControls();
        if (!timerRunning) {

            int intervalMs = settings.getSlideshowIntervalMs();
            int initialDelay = onCreate ? intervalMs : 1000;

            slideTimer = new Timer();
            slideTimer.schedule(new SlideShowTimerTask(this), initialDelay,
                    settings.getSlideshowIntervalMs());

            timerRunning = true;
        }
    }

    @Override
    public View makeView() {
        // ImageSwitcher calls this for each of its two child views. Every child gets gesture and
        // callback handlers bound to this activity.
        GestureImageView imageview = new GestureImageView(this);
        imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageview.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        imageview.setOnGestureListener(new SlideShowGestureListener(this));
        imageview.setCallback(new SlideShowCallback(this));
        return imageview;
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLog.debug(this, "onCreate()");
        // Keeps the screen on for as long as the slideshow window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.slideshow);

        settings = new PreferenceStore(this);
        Intent intent = getIntent();
        // folderId has to be set before loadItems, which reads the sort order and images for it.
        folderId = intent.getStringExtra("folderId");
        loadItems();

        setupViews();

        imageSwitcher = (ImageSwitcher) findViewById(R.id.switcher);
        // The factory is set before the gallery's adapter, so the switcher has its views when the
        // first selection loads an image.
        imageSwitcher.setFactory(this);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), android.R.anim.fade_in));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), android.R.anim.fade_out));

        this.adapter = new GalleryImageAdapter(this, getApplicationContext());

        this.gallery = (Gallery) findViewById(R.id.gallery);
        
        this.gallery.setAdapter(this.adapter);
        this.gallery.setOnItemSelectedListener(this);

        this.filenameView = ((TextView) findViewById(R.id.txt_filename));
        this.positionView = ((TextView) findViewById(R.id.txt_position));

        bindButtons();

        if (!settings.isHiddenHint()) {
            Toast t = Toast.makeText(getApplicationContext(),
                    getResources()
                            .getString(R.string.msg_gallery_menukey_hint),
                    Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }

        // A non-zero start index is selected explicitly, and the controls are marked visible.
        int position = intent.getIntExtra("imagePositionToShow", 0);
        if (intent.getIntExtra("imagePositionToShow", 0) != 0) {
            this.gallery.setSelection(position);
            this.controlsVisible = true;
        }

        slideShowMode = intent.getBooleanExtra("isSlideShowMode", false);

        // In slideshow mode the first slide waits a full interval. Music starts only when
        // auto-play is enabled and an MP3 path is stored; the pause icon and isPlaying are then
        // set to match.
        if (slideShowMode) {
            startSlideShow(true);
            if (settings.isMp3AutoEnable()) {
                if (!"".equals(settings.getMp3Path())) {
                    GalleryLockHelper.playMusic(this);
                    playPauseButton.setImageResource(R.drawable.icon_osd_pause);
                    isPlaying = true;
                }
            }
        } else {
            this.controlsVisible = true;

        }

        GalleryLockHelper.sendLockServiceAction(this, true);
        
        Runtime.getRuntime().gc();
    }

    /** Create initial dialogs. */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog 9 is the one the share action opens in the lite build.
        switch (id) {
        case 9:
            return DialogFactory.createBuyAppConfirmDialog(this);

        default:
            return super.onCreateDialog(id);
        }

    }

    /** Inflate option menus. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.viewer_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.debug(this, "onDestroy()");
        // Frees the switcher's bitmaps.
        recycleImages();

        System.gc();
    }

    @Override
    public void onItemSelected(final AdapterView parent, final View v,
            final int position, final long id) {
        System.gc();
        // Each selection starts its own loader thread, so fast scrolling can run several loads at
        // once. position is updated even when the file is missing.
        this.gallery.setSelection(position);

        // The bounds check ignores selections outside the current list, which can happen right
        // after a reload has shrunk it.
        if (position <= this.items.size() - 1 && this.items.size() != 0
                && position >= 0) {
            this.currentItem = this.items.get(position);

            String fullPath = AppConfig.protectedPath + "/"
                    + currentItem.getFileName();
            File currentFile = new File(fullPath);
                   
            if (currentFile.exists()) {
                BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(this, fullPath);
                Thread bitmapLoadThread = new Thread(bitmapLoadTask);
                bitmapLoadThread.start();             
            }
            this.position = position;
        }

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The menu key stops the slideshow, and back goes to handleBack. The method returns false
        // without calling super, so the key is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            stopSlideShow();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.handleBack();
        }
        return false;
    }

    @Override
    public void onNothingSelected(final AdapterView parent) {
    	// remains empty
    }

    /** On Options menu item selected. */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Share stops the slideshow first. In the lite build it opens dialog 9 instead of sharing.
        switch (item.getItemId()) {
        case R.id.slideshow:
            startSlideShow(false);
            return true;
        case R.id.share:
            try {
                stopSlideShow();
                if (AppConfig.isLiteVersion) {
                    showDialog(9);
                } else {
                    GalleryLockHelper.shareMediaItem(this, currentItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        case R.id.rotate_left:
            rotateImage(0);
            return true;
        case R.id.rotate_right:
            rotateImage(1);
            return true;
        case R.id.delete:
            deleteCurrent();
            return true;
        default:
            return false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.startBackgroundWork();
    }

    /** Stop slideshow. */
    @Override
    protected void onStop() {
        // Stops the timer so slides do not advance while the screen is hidden.
        super.onStop();
        AppLog.debug(this, "onStop()");
        stopSlideShow();
    }

    /**
     * A cancelled Timer cannot be scheduled again, so startSlideShow always creates a new one. The
     * cancelled instance stays in slideTimer until then.
     */
    public final void stopSlideShow() {
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        timerRunning = false;
    }
}
