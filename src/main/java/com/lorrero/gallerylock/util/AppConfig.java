package com.lorrero.gallerylock.util;

import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * The app's one holder of paths, sizes and build flags. GalleryLockHelper.initPathConfig and
 * initScreenSizes write the paths and sizes; every screen reads them. The rest have their values
 * here.
 */
public class AppConfig {

	// build flags: false is the paid GOOGLE build
	public static boolean isFreeVersion;
	public static boolean isLiteVersion;
	public static boolean limitedMode;
	public static boolean flagA;
	public static boolean useBitmapCache;
	public static boolean checkDeviceId;
	public static boolean showTakePictureSummary;
	public static boolean importDisabled;

	// storage, set by initPathConfig
	public static String sdRootPath;
	public static String cameraPath;
	public static String galleryLockPath;
	public static String thumbnailPath;
	public static String squareThumbnailPath;
	public static String protectedPath;
	public static String tempPath;
	public static String backupTempPath;
	public static String backupPath;
	public static String folderPath;
	public static String recoverPath;
	// the root that the find-missing and music-folder scans walk: the device's "/" (a host that is
	// no device points it at the storage that it gives the app)
	public static String deviceRoot = "/";

	public static String externalStorageRoot = Environment.getExternalStorageDirectory().toString();
	// the storage roots offered for choose_sdroot, and searched for an existing data/GalleryLock
	public static String[] sdCardPaths = { externalStorageRoot };
	public static String[] tempFileNames = {};

	// set by initPathConfig to backupPath, protectedPath, thumbnailPath, protectedPath and cameraPath
	public static String backupDir;
	public static String primaryFolderPath;
	public static String secondaryFolderPath;
	public static String vaultDir;
	public static String cameraDir;

	// viewMediaItem appends protectedPath + "/" + fileName: a file URI of the hidden file
	public static Uri contentUriLock = Uri.parse("file://");
	// the folder and gallery tables that the earlier (lite) app serves; the paid build imports them
	public static Uri contentUriMedia = Uri.parse("content://com.lorrero.gallerylocklite/gallery");
	public static Uri contentUriFolder = Uri.parse("content://com.lorrero.gallerylocklite/folder");
	public static Uri mediaStoreUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	// sizes, set by initScreenSizes
	public static int thumbWidth;
	public static int thumbHeight;
	public static int folderWidth;
	public static int folderHeight;
	public static int squareWidth;
	public static int squareHeight;
	public static int smallThumbWidth;
	public static int smallThumbHeight;
	public static int itemWidth;
	public static int itemHeight;
	public static int smallItemWidth;
	public static int smallItemHeight;
	public static int previewWidth;
	public static int previewHeight;
	public static int popupWidth;
	public static int popupHeight;
	public static int largePopupWidth;
	public static int largePopupHeight;
	public static int iconSize;
	public static int rowHeight;
	public static boolean largeHeapMode;
	// the used heap (MB) above which LruMemoryCache.trimCache drops entries
	public static int cacheTrimHeapMb = (int) (MemoryStats.getMaxHeapMb() * 0.85f);

	// set by initScreenSizes from thumbWidth and itemWidth
	public static int defaultColumnWidth;
	public static int blackGridColumnWidth;

	public static String currentViewGrid = "grid";
	public static String currentViewList = "list";
}
