/*
 * Builds, caches and loads thumbnails for the gallery. Images in the protected folder are decoded
 * with a display-based sample size, or a frame is taken from a video. The bitmap is then rotated
 * by its EXIF orientation, scaled and, for videos, stamped with a centred play overlay. The
 * results are written under the AppConfig thumbnail, square and folder directories. The folder
 * loaders first make sure the thumbnail file exists on disk, then read it through the shared
 * CacheHolder.instance under a lock, so the disk write must come before the cache read. EXIF
 * helpers read and write the orientation tag and step rotations in 90-degree increments.
 */
package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.lorrero.gallerylock.R;
import com.lorrero.gallerylock.model.FolderInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static members. Sizes and directories come from AppConfig, and decoded folder
 * thumbnails are shared through CacheHolder.instance.
 */
public final class ThumbnailHelper {

	
	/**
	 * Decodes bounds only, so no pixel memory is allocated. Only an exception thrown by the call
	 * leaves the result at 0.
	 */
	private static int getImageHeight(String filePath) {
		int imageHeight = 0;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, o);
			imageHeight = o.outHeight;

		} catch (Exception e) {
		}
		return imageHeight;
	}

	/**
	 * Same bounds-only decode as getImageHeight, returning outWidth, or 0 if the call throws.
	 */
	private static int getImageWidth(String filePath) {
		int imageWidth = 0;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, o);
			imageWidth = o.outWidth;

		} catch (Exception e) {
		}
		return imageWidth;
	}

	// the smaller of the image's width and height
	public static int getMinImageDimension(String filePath) {
		int shortSide = 0;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, o);
			int width = o.outWidth;
			shortSide = o.outHeight;
			// Ties keep the width. For an 800x600 image, 800 <= 600 is false, so 600 is returned.
			if (width <= shortSide)
				shortSide = width;
		} catch (Exception e) {
		}
		return shortSide;
	}

	/**
	 * Runs in two phases. First it creates the folder's focus thumbnail file if it is not on disk
	 * yet. Then it returns the bitmap for a path built from the folder's last file name, reading
	 * from the cache or from that file. Any exception in the first phase is printed and skipped,
	 * so the load phase always runs.
	 */
	public static Bitmap loadFolderThumbnail(Activity activity, FolderInfo item) {
		String folderId = item.getId();
		Bitmap frame = null;
		Bitmap tmpBitmap = null;
		FileOutputStream out = null;
		try {
			HashMap<String, Object> map = GalleryLockHelper.getLatestFileInfo(activity,
					folderId);
			String fileName = (String) map.get("file_name");
			// Unboxing throws NullPointerException if the map has no media_type. The outer catch
			// absorbs it, and no file is created.
			int mediaType = (Integer) map.get("media_type");
			String filePathProt = AppConfig.protectedPath + "/"
					+ fileName;

			// exists check
			String filePathToSave = AppConfig.folderPath
					+ "/focus_" + folderId + "_" + fileName;
			if (GalleryLockHelper.isExistingFile(filePathToSave)) {
				// the focus thumbnail is already cached
			} else {

				// create thumbnail

				// -file
				if (mediaType != 2) {
					BitmapFactory.Options opts = createSampleOptions(activity, filePathProt);
					tmpBitmap = BitmapFactory.decodeFile(filePathProt, opts);
				} else {
					// -video
					tmpBitmap = extractVideoFrame(activity, filePathProt);
				}
		
				
				try {
					// The EXIF read also runs for videos. An IOException only logs, and the bitmap
					// stays unrotated.
					ExifInterface exif = new ExifInterface(filePathProt);
					tmpBitmap = BitmapTransformer.rotate(tmpBitmap, BitmapTransformer
							.orientationToDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
									ExifInterface.ORIENTATION_NORMAL)));
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Scales to squareWidth on both sides, so the focus thumbnail is square.
				Bitmap matrixBitmap = BitmapTransformer
						.transform(new Matrix(),
								tmpBitmap, AppConfig.squareWidth, AppConfig.squareWidth, true);
				frame = matrixBitmap;
				
				// video overlay
				if (mediaType == 2) {

					// Centres the overlay. For a 200 px frame and a 48 px icon, x = 100 - 24 = 76.
					drawVideoOverlay(
							activity,
							frame,
							R.drawable.videooverlay,
							frame.getWidth() / 2 - AppConfig.iconSize / 2,
							frame.getHeight() / 2 - AppConfig.iconSize / 2,
							AppConfig.iconSize);
				}
								
				// delete folder cache
				File toRemove[] = new File(AppConfig.folderPath)
						.listFiles();
				for (int n = 0; n < toRemove.length; n++) {
					String name = toRemove[n].getName();
					// The trailing underscore in the prefix keeps folder "1" from matching files
					// of folder "12". Older focus files for this folder are removed, so at most
					// one remains after the save.
					if (name.startsWith("focus_" + folderId + "_")
							&& toRemove[n].exists()) {
						AppLog.debug(activity, "folder(focus) cache deleted :"
								+ name);
						toRemove[n].delete();
					}
				}

				// save folder cache
				saveScaledPng(frame, filePathToSave, true, true);
				out = new FileOutputStream(new File(filePathToSave));
				// Both screen-size branches write JPEG at quality 70.
				if ("XLARGE".equals(ScreenSizeUtils
						.getScreenSizeName(activity))) {
					frame.compress(Bitmap.CompressFormat.JPEG, 70, out);
				} else {
					frame.compress(Bitmap.CompressFormat.JPEG, 70, out);									
				}

				AppLog.debug(activity, "Folder Thumbnail was made -->"
						+ AppConfig.folderPath + "/focus_"
						+ fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The working bitmap is freed here because only the file is kept. The load phase
			// decodes a fresh copy.
			if (frame != null) {
				try {
					frame.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
		// ***load
		String folderFilePath = GalleryLockHelper.getLastFileNameInFolder(activity,
				item.getId());
		// This key is built from getLastFileNameInFolder, while the file saved above is named from the
		// file map's file_name. A cache hit needs both names to agree.
		String focusPath = AppConfig.folderPath + "/focus_"
				+ item.getId() + "_" + folderFilePath;

		Bitmap tmpFrame;
		// The contains/get/put sequence below runs under the cache's lock, so callers that also
		// lock it see a consistent entry.
		synchronized (CacheHolder.instance) {
			// Logs the recycled state of a cached entry, for diagnostics only.
			if(CacheHolder.instance.get(focusPath)!=null)
			AppLog.error(activity, "((Bitmap) LRUCache.getInstance().get(folderFilePath)).isRecycled():"
					+ ((Bitmap)CacheHolder.instance
							.get(focusPath)).isRecycled());
		
		// Reloads when the key is absent or its bitmap was recycled. A key present with a null
		// value takes the else branch and returns null.
		if (!CacheHolder.instance.contains(focusPath)
				|| (CacheHolder.instance.get(focusPath)!=null && ((Bitmap) CacheHolder.instance
						.get(focusPath)).isRecycled())) {
			AppLog.error(activity, "read from file:"+GalleryLockHelper.isExistingFile(focusPath)+":"+ focusPath);
			// load from file and set to cache
			if (GalleryLockHelper.isExistingFile(focusPath)) {
				tmpFrame = BitmapFactory
						.decodeFile(focusPath);
				CacheHolder.instance.put(focusPath, tmpFrame);

			} else {
				// noimage
				tmpFrame = ((BitmapDrawable) activity.getResources()
						.getDrawable(R.drawable.sample_pic1)).getBitmap();
			}
		} else {
			AppLog.info(activity, "read from cache:"+focusPath);
			tmpFrame = (Bitmap) CacheHolder.instance
					.get(focusPath);
		}	
		}

		return tmpFrame;
	}
	
	/**
	 * Frame width is 95% of half the screen width, and height is width / 1.18. On a 1080 px wide
	 * screen, frameW = 513 and frameH = 434.
	 */
	private static Bitmap createGridFrame(Context context) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		int frameW = (int) (width * 0.95 / 2);
		int frameH = (int) (frameW / 1.18);
		AppLog.debug(context, "width:" + frameW + ",height:" + frameH);
		Bitmap bitmap = Bitmap.createBitmap(frameW, frameH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(1);
		Drawable drawable = context.getResources().getDrawable(R.drawable.grid_frame);
		AppLog.debug(context, "d width:" + drawable.getIntrinsicWidth());
		drawable.setBounds(90, 90, 0, 0);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Styles 1 to 4 select a drawable. Any other value leaves the id at -1, and getDrawable throws
	 * Resources.NotFoundException. The mutable ARGB_8888 copy lets callers draw on it without
	 * touching the resource's bitmap.
	 */
	public static Bitmap getFolderStyleBitmap(Context context, int folderStyle) {
		int drawableId = -1;
		switch (folderStyle) {
		case 1:
			drawableId = R.drawable.folder_style1;
			break;
		case 2:
			drawableId = R.drawable.folder_style2;
			break;
		case 3:
			drawableId = R.drawable.folder_style3;
			break;
		case 4:
			drawableId = R.drawable.folder_style4;
			break;
		}
		return ((BitmapDrawable) context.getResources().getDrawable(drawableId)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
	}

	/**
	 * Decodes the gallery_frame resource and scales it to exactly width x height.
	 */
	private static Bitmap getScaledFrame(Context context, int width, int height) {
		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.gallery_frame), width, height, true);
	}

	/**
	 * The file name encodes the folder id and every file name, read from keys file_0 to
	 * file_(n-1). Any change in the folder's files therefore gives a new name and forces a
	 * rebuild. Example: id 7 with a.jpg and b.jpg gives folderPath/grid_7_a.jpg_b.jpg.glk.
	 */
	public static Bitmap loadGridThumbnail(Context context, FolderInfo item) {
		Bitmap retBitmap = null;
		HashMap<String, Object> fileNames = GalleryLockHelper.getFileNamesInFolder(context,
				item.getId());

		// check saved?
		String folderFilePath = "grid_" + item.getId();
		for (int i = 0; i < fileNames.size(); i++) {
			folderFilePath += "_" + fileNames.get("file_" + i);
		}
		folderFilePath = AppConfig.folderPath + "/"
				+ folderFilePath + ".glk";
		if (GalleryLockHelper.isExistingFile(folderFilePath)) {
			// show grid
		} else {
			// create grid
			String gAlbumId = item.getId();
			// The composed bitmap is only written to disk here. retBitmap is replaced by the
			// decode or cache lookup below.
			retBitmap = composeGridBitmap(context, fileNames);

			// re-save new grid
			try {
				// delete grid cache
				File toRemove[] = new File(AppConfig.folderPath)
						.listFiles();
				// Deletes every grid file of this folder before saving, so only the file for the
				// current contents remains.
				for (int i = 0; i < toRemove.length; i++) {
					String name = toRemove[i].getName();
					if (name.startsWith("grid_" + item.getId() + "_")
							&& toRemove[i].exists()) {
						AppLog.debug(context, "folder cache deleted :" + name);
						toRemove[i].delete();
					}
				}
				// Stores the grid as an 80% PNG under the .glk name. A failure is only printed.
				saveScaledPng(retBitmap, folderFilePath, true, true);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		AppLog.debug(context,"grid is read from file" + folderFilePath);

		// ***load
		synchronized (CacheHolder.instance) {
			
			if(CacheHolder.instance.get(folderFilePath)!=null)
			AppLog.error(context, "((Bitmap) LRUCache.getInstance().get(folderFilePath)).isRecycled():"
					+ ((Bitmap) CacheHolder.instance
							.get(folderFilePath)).isRecycled());
			
			// Same reload rule as in loadFolderThumbnail: absent or recycled entries are decoded
			// from the file.
			if (!CacheHolder.instance.contains(folderFilePath)
					|| (CacheHolder.instance.get(folderFilePath)!=null && ((Bitmap) CacheHolder.instance
							.get(folderFilePath)).isRecycled())) {
				// load from file and set to cache
				AppLog.error(context, "read from file:" + folderFilePath);
				// decodeFile gives null if the write above failed. That null is not cached, so the
				// next call composes and writes the grid again.
				retBitmap = BitmapFactory.decodeFile(folderFilePath);
				if (retBitmap != null) CacheHolder.instance.put(folderFilePath, retBitmap);
			} else {
				AppLog.info(context, "read from cache:"+folderFilePath);
				retBitmap = (Bitmap) CacheHolder.instance
						.get(folderFilePath);
			}
		}

		return retBitmap;
	}

	/**
	 * Starts a new thread running ViewModeApplyTask and returns at once without waiting. Each call
	 * starts its own thread.
	 */
	public static void runInBackground(Activity activity, List list,String value) {

		new Thread(new ViewModeApplyTask(list, value, activity)).start();
	}

	/**
	 * Builds a 2x2 mosaic on a gray ARGB_4444 canvas. Width is 95% of half the shorter screen
	 * side, and height is width / 1.18. On 1080x1920, width = 513 and frameH = 434. Cells are
	 * 255x216, placed at (0,0), (257,0), (0,218) and (257,218), leaving 2 px gaps.
	 */
	private static Bitmap composeGridBitmap(Context context,
			HashMap<String, Object> fileNames) {
		Bitmap frame = null;
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		if (width <= height)
			width = (int) (width * 0.95 / 2);
		else
			width = (int) (height * 0.95 / 2);
		int frameH = (int) (width / 1.18);

		Bitmap trimmed = Bitmap
				.createBitmap(width, frameH, Bitmap.Config.ARGB_4444);
		trimmed.eraseColor(Color.rgb(65, 68, 65));

		// Indexes above 3 keep left = top = 0 and are drawn over the first cell.
		for (int i = 0; i < fileNames.size(); i++) {
			int left = 0;
			int top = 0;
			String fileName = (String) fileNames.get("file_" + i);
			frame = null;
			// /load when the file is in SDCARD ,load
			if (GalleryLockHelper.isExistingFile(AppConfig.thumbnailPath
					+ "/" + fileName)) {
				frame = BitmapFactory.decodeFile(AppConfig.thumbnailPath
						+ "/" + fileName);
				// Sample files are first scaled to the thumbnail size before cropping.
				if (fileName.startsWith("sample_"))
					frame = Bitmap.createScaledBitmap(frame,
							AppConfig.thumbWidth, AppConfig.thumbHeight, true);
				// cropCenter trims a 4% border from each side before the bitmap is fitted into its
				// cell.
				frame = cropCenter(frame);

			} else {
				// noimage OR not exists
				frame = cropCenter(((BitmapDrawable) context.getResources()
						.getDrawable(R.drawable.sample_pic1)).getBitmap());
			}
			// Fits the bitmap to the cell size, and the createScaledBitmap below forces that exact
			// size.
			frame = BitmapTransformer
					.transform(new Matrix(),
							frame, width / 2 - 1, (frameH) / 2 - 1, true);
			switch (i) {
			case 0:
				left = 0;
				top = 0;
				break;
			case 1:
				left = width / 2 + 1;
				top = 0;
				break;
			case 2:
				left = 0;
				top = (frameH) / 2 + 1;
				break;
			case 3:
				left = width / 2 + 1;
				top = (frameH) / 2 + 1;
				break;
			}

			frame = Bitmap.createScaledBitmap(frame,
					width / 2 - 1, (frameH) / 2 - 1, true);
			Canvas canvas = new Canvas(trimmed);
			canvas.drawBitmap(frame, left, top, null);
			// Each cell bitmap is freed after drawing. Only the returned mosaic survives, and the
			// caller owns it.
			frame.recycle();
		}

		return trimmed;
	}

	/**
	 * Draws the folder's last thumbnail onto trimmed itself and returns the same bitmap, so
	 * trimmed must be mutable. The photo is scaled to 64% x 77% of trimmed. It is placed at 23% of
	 * the width and 23% of the height, with small per-style pixel shifts; the variable named right
	 * holds the y offset.
	 */
	public static Bitmap drawPhotoOnFrame(Context context, FolderInfo item,
			Bitmap trimmed) {
		// load pictrue
		String fileName = GalleryLockHelper.getLastFileNameInFolder(context,
				item.getId());
		Bitmap simpleImage = null;
		if (GalleryLockHelper.isExistingFile(AppConfig.thumbnailPath + "/" + fileName)) {
			simpleImage = BitmapFactory.decodeFile(AppConfig.thumbnailPath + "/"
					+ fileName);
		} else {
			simpleImage = ((BitmapDrawable) context.getResources().getDrawable(
					R.drawable.sample_pic1)).getBitmap();
		}

		Bitmap image = simpleImage;
		int width = (int) (trimmed.getWidth() * 0.64);
		int height = (int) (trimmed.getHeight() * 0.77);
		int left = 0;
		int right = 0;
		// Example: for a 300x250 trimmed bitmap with style 1, the photo is 192x192 at (69-2, 57-1)
		// = (67, 56).
		switch (item.getStyle()) {
		case 1:
			left = (int) (trimmed.getWidth() * 0.23) - 2;
			right = (int) (trimmed.getHeight() * 0.23) - 1;
			break;
		case 2:
			left = (int) (trimmed.getWidth() * 0.23);
			right = (int) (trimmed.getHeight() * 0.23);
			break;
		case 3:
			left = (int) (trimmed.getWidth() * 0.23) + 3;
			right = (int) (trimmed.getHeight() * 0.23) - 1;
			break;
		case 4:
			left = (int) (trimmed.getWidth() * 0.23);
			right = (int) (trimmed.getHeight() * 0.23) - 2;
			break;
		default:
			left = (int) (trimmed.getWidth() * 0.23);
			right = (int) (trimmed.getHeight() * 0.23);
		}

		Canvas cvs = new Canvas(trimmed);
		image = Bitmap.createScaledBitmap(image, width, height, true);
		cvs.drawBitmap(image, left, right, null);
		image.recycle();
		return trimmed;
	}

	/**
	 * Returns a sub-bitmap of frame. The source is not recycled here.
	 */
	private static Bitmap cropCenter(Bitmap frame) {
		// cropping
		Bitmap.Config conf = Bitmap.Config.ARGB_8888;
		Bitmap bmp = frame.copy(conf, true);
		Rect rect = new Rect(4, 4, bmp.getWidth() - 4, bmp.getHeight() - 4);
		// The crop removes 4% from each side. For a 100x100 source: x=4, width=92.
		return Bitmap.createBitmap(frame, (int) (frame.getWidth() * 0.04),
				(int) (frame.getHeight() * 0.04),
				(int) (frame.getWidth() - frame.getWidth() * 0.08),
				(int) (frame.getHeight() - frame.getHeight() * 0.08));
	}

	private static String getEmptyString() {
		return "";
	}

	/**
	 * Writes two JPEGs named fileName. The first goes to thumbnailPath: the image is scaled to
	 * (thumbWidth-8) x (thumbHeight-6) and drawn at (3,2) over the gallery frame, so a thumbWidth
	 * of 140 leaves 3 px on the left and 5 px on the right. The second goes to squareThumbnailPath
	 * at squareWidth x squareHeight. A null frame is decoded from filePathProt with sampling and
	 * EXIF rotation.
	 */
	private static void saveThumbnailFiles(Activity activity, Bitmap frame,
			String filePathProt, String fileName, int mediaType)
			throws FileNotFoundException {
		// Requests a collection before allocating several bitmaps.
		System.gc();
		FileOutputStream out = null;
		FileOutputStream out_s = null;

		// ***Frame add
		int thumbWidth = AppConfig.thumbWidth;
		int thumbHeight = AppConfig.thumbHeight;
		Bitmap full = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.gallery_frame), thumbWidth,
				thumbHeight, true);

		if (frame == null) {
			BitmapFactory.Options opts = createSampleOptions(activity, filePathProt);
			frame = BitmapFactory.decodeFile(filePathProt, opts);
			
			//rotate
			try {
				ExifInterface exif = new ExifInterface(filePathProt);
				frame= BitmapTransformer.rotate(frame, BitmapTransformer
						.orientationToDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
								ExifInterface.ORIENTATION_NORMAL)));
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		
		// A decode failure ends here, before any output file is opened.
		if (frame == null) {
			throw new FileNotFoundException();
		}

		Bitmap scaledFrame = BitmapTransformer
				.transform(new Matrix(),
						frame, AppConfig.thumbWidth-8, AppConfig.thumbHeight-6, true);

		AppLog.debug(activity,
				"GalleryLockConstants.THUMB_WIDTH_SQUARE:"
						+ AppConfig.squareWidth);
		Bitmap scaledFrameSq = BitmapTransformer.transform(
				new Matrix(),
				frame, AppConfig.squareWidth, AppConfig.squareHeight, true);

		// released in finally together with the square thumbnail
		Bitmap toRecycle = scaledFrame;
		try {
			// save general storage
			out = new FileOutputStream(new File(AppConfig.thumbnailPath)
					+ "/" + fileName);
			out_s = new FileOutputStream(new File(AppConfig.squareThumbnailPath)
					+ "/" + fileName);
			// full add thumbnail

			Canvas cvs = new Canvas(full);
			cvs.drawBitmap(scaledFrame, 3, 2, null);

			// The passed-in or decoded source is recycled here, so callers must not use their
			// bitmap after this call.
			if (frame != null) {
				frame.recycle();
			}
			scaledFrame.recycle();
			toRecycle = full;

			// mark for video
			if (mediaType == 2) {
				drawVideoOverlay(activity, full, R.drawable.videooverlay,
						full.getWidth() / 2 - AppConfig.iconSize / 2, full.getHeight() / 2
								- AppConfig.iconSize / 2, AppConfig.iconSize);
				drawVideoOverlay(activity, scaledFrameSq,
						R.drawable.videooverlay, scaledFrameSq.getWidth() / 2
								- AppConfig.iconSize / 2, scaledFrameSq.getHeight() / 2
								- AppConfig.iconSize / 2, AppConfig.iconSize);

			}
			if ("XLARGE".equals(ScreenSizeUtils
					.getScreenSizeName(activity))) {
				full.compress(Bitmap.CompressFormat.JPEG, 70, out);
				scaledFrameSq.compress(Bitmap.CompressFormat.JPEG, 70, out_s);
			} else {
				full.compress(Bitmap.CompressFormat.JPEG, 70, out);
				scaledFrameSq.compress(Bitmap.CompressFormat.JPEG, 70, out_s);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Rethrown after logging. The finally block still frees both bitmaps and closes both
			// streams.
			throw e;
		} finally {
			try {
				if (toRecycle != null) {
					toRecycle.recycle();
				}
				if (scaledFrameSq != null) {
					scaledFrameSq.recycle();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (out != null) {
					out.close();
				}
				if (out_s != null) {
					out_s.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		AppLog.debug(activity, "Thumbnail was made -->"
				+ AppConfig.thumbnailPath + "/" + fileName);
		AppLog.debug(activity, "Thumbnail was made -->"
				+ AppConfig.squareThumbnailPath + "/" + fileName);
	}

	/**
	 * Creates the folder's focus thumbnail with the same steps as the first phase of
	 * loadFolderThumbnail, without loading or caching it. Failures are printed and swallowed.
	 */
	private static void saveFocusThumbnail(Activity activity, String folderId) {
		FileOutputStream out = null;
		Bitmap frame = null;
		Bitmap tmpBitmap = null;
		try {
			HashMap<String, Object> map = GalleryLockHelper.getLatestFileInfo(activity,
					folderId);
			String fileName = (String) map.get("file_name");
			// A missing media_type fails the unboxing, and the outer catch ends the method without
			// writing.
			int mediaType = (Integer) map.get("media_type");
			String filePathProt = AppConfig.protectedPath + "/"
					+ fileName;

			// exists check
			String filePathToSave = AppConfig.folderPath
					+ "/focus_" + folderId + "_" + fileName;
			if (GalleryLockHelper.isExistingFile(filePathToSave)) {
				// the focus thumbnail is already cached
			} else {

				// create thumbnail

				// -file
				if (mediaType != 2) {
					BitmapFactory.Options opts = createSampleOptions(activity, filePathProt);
					tmpBitmap = BitmapFactory.decodeFile(filePathProt, opts);
				} else {
					// -video
					tmpBitmap = extractVideoFrame(activity, filePathProt);
				}
		
				
				try {
					ExifInterface exif = new ExifInterface(filePathProt);
					tmpBitmap = BitmapTransformer.rotate(tmpBitmap, BitmapTransformer
							.orientationToDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
									ExifInterface.ORIENTATION_NORMAL)));
				} catch (IOException e) {
					e.printStackTrace();
				}

				Bitmap matrixBitmap = BitmapTransformer
						.transform(new Matrix(),
								tmpBitmap, AppConfig.squareWidth, AppConfig.squareWidth, true);
				frame = matrixBitmap;
				
				// video overlay
				if (mediaType == 2) {

					drawVideoOverlay(
							activity,
							frame,
							R.drawable.videooverlay,
							frame.getWidth() / 2 - AppConfig.iconSize / 2,
							frame.getHeight() / 2 - AppConfig.iconSize / 2,
							AppConfig.iconSize);
				}
								
				// delete folder cache
				File toRemove[] = new File(AppConfig.folderPath)
						.listFiles();
				for (int n = 0; n < toRemove.length; n++) {
					String name = toRemove[n].getName();
					if (name.startsWith("focus_" + folderId + "_")
							&& toRemove[n].exists()) {
						AppLog.debug(activity, "folder(focus) cache deleted :"
								+ name);
						toRemove[n].delete();
					}
				}

				// save folder cache
				saveScaledPng(frame, filePathToSave, true, true);
				out = new FileOutputStream(new File(filePathToSave));
				if ("XLARGE".equals(ScreenSizeUtils
						.getScreenSizeName(activity))) {
					frame.compress(Bitmap.CompressFormat.JPEG, 70, out);
				} else {
					frame.compress(Bitmap.CompressFormat.JPEG, 70, out);									
				}

				AppLog.debug(activity, "Folder Thumbnail was made -->"
						+ AppConfig.folderPath + "/focus_"
						+ fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (frame != null) {
				try {
					frame.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Scales the resource to the thumbnail size and passes it as the frame, so no file is decoded.
	 * Media type 1 adds no overlay.
	 */
	public static void saveDrawableToThumbnail(Activity activity,
			String fileName, int id) throws FileNotFoundException {

		Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity
				.getResources(), id), AppConfig.thumbWidth,
				AppConfig.thumbHeight, true);
		saveThumbnailFiles(activity, bitmap, "", fileName, 1);
		bitmap.recycle();
		AppLog.debug(activity, "saveDrawableToThumbnail() :" 
					+ fileName);
	}

	/**
	 * Media type 2 makes saveThumbnailFiles stamp the play overlay on both outputs.
	 */
	public static void saveVideoToThumbnail(Activity activity,
			String vedioPath, String fileName) throws FileNotFoundException {
		Bitmap bitmap = extractVideoFrame(activity, vedioPath);
		saveThumbnailFiles(activity, bitmap, null, fileName, 2);
	}

	@SuppressWarnings("unused")
	private static Bitmap extractVideoFrame(Context context, String vedioPath) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Bitmap bitmap = null;
		try {
			AppLog.info(context, "Build.VERSION.SDK_INT;" + Build.VERSION.SDK_INT);

			{
				// Example: a 1500 ms video uses getFrameAtTime(), which lets the retriever choose
				// the frame. A 5000 ms video asks for 2,000,000 microseconds.
				retriever.setDataSource(vedioPath);

				// frame at 2 seconds when the video is long enough
				int duration = 0;
				try {
					duration = Integer.parseInt(retriever
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
					// The time argument is in microseconds while the duration is in milliseconds.
					bitmap = (duration < 2000) ? retriever.getFrameAtTime()
							: retriever.getFrameAtTime(2000 * 1000L);
				} catch (Exception e) {
					e.printStackTrace();
					// Rethrown so the outer catch substitutes the blank bitmap.
					throw new Exception("duration is null");
				}

			}

		} catch (Exception e) {
			e.printStackTrace();

			bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_4444);
		} finally {
			try {
				// Release runs on every path. An exception from release is swallowed so that it
				// cannot replace the result.
				retriever.release();
			} catch (Exception ex) {
				// Ignore failures while cleaning up.
			}
		}
		return bitmap;

	}

	/**
	 * Writes a copy scaled to 80% as PNG. PNG is lossless, so the quality value has no effect.
	 * Example: 300x300 becomes 240x240. The scaled copy is freed, and source is left as it is.
	 */
	private static void saveScaledPng(final Bitmap source, final String path,
			final boolean needCrop, final boolean needRecycle) throws Exception {
		FileOutputStream out = null;
		try {
			// store rate 80%
			out = new FileOutputStream(new File(path));
			Bitmap dstBitmap = BitmapTransformer.transform(new Matrix(),
					source,
					(int) (source.getWidth() * 0.8),
					(int) (source.getHeight() * 0.8), true);

			dstBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			dstBitmap.recycle();
		} catch (FileNotFoundException e) {
			// Only FileNotFoundException is wrapped. Other exceptions from scaling or compressing
			// propagate unchanged.
			throw new Exception(e);
		} finally {

			try {
				// If the FileOutputStream constructor throws, out is null here.
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes source as JPEG at quality 100 and then recycles it. The caller must not draw source
	 * afterwards. If compress throws, source is not recycled.
	 */
	public static void saveBitmapAsJpeg(final Bitmap source, final String path,
			final boolean needRecycle) throws Exception {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(path));

			source.compress(Bitmap.CompressFormat.JPEG, 100, out);
			source.recycle();
		} catch (FileNotFoundException e) {
			throw new Exception(e);
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Scales the videooverlay resource to a length-sized square and draws it with its top-left
	 * corner at (x, y). bitmap must be mutable for the Canvas to draw on it.
	 */
	private static void drawVideoOverlay(Context context, Bitmap bitmap,
			int overlayImageId, int x, int y, int length) {
		Bitmap overlay = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.videooverlay), length,
				length, true);
		drawOnCanvas(bitmap, overlay, x, y);
		overlay.recycle();
	}

	/**
	 * Draws icon unscaled at (x, y) onto canvas, which is changed in place and must be mutable.
	 */
	public static void drawOnCanvas(Bitmap canvas, Bitmap icon, int x, int y) {
		Canvas comboImage = new Canvas(canvas);
		comboImage.drawBitmap(icon, x, y, null);
	}

	/**
	 * Returns null when the file cannot be read as EXIF, so callers must check.
	 */
	public static ExifInterface openExif(String filPath) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(filPath);
		} catch (IOException ex) {
			Log.e("", "cannot read exif", ex);
		}
		return exif;
	}

	public static int getExifRotationDegrees(String filPath) {
		int degrees = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(filPath);
		} catch (IOException ex) {
			Log.e("", "cannot read exif", ex);
		}
		if (exif != null) {

			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, -1);
			Log.e("","orientation:" + orientation);
			// Only ROTATE_90 (6), ROTATE_180 (3) and ROTATE_270 (8) give non-zero degrees. Normal,
			// flipped and transposed values, or a missing tag, return 0.
			if (orientation != -1) {
				// We only recognize a subset of orientation tag values.
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degrees = 90;
					break;

				case ExifInterface.ORIENTATION_ROTATE_180:
					degrees = 180;
					break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					degrees = 270;
					break;
				}
			}
		}
		return degrees;
	}

	/**
	 * 0 -> 90 -> 180 -> 270; any other value gives 0
	 */
	public static int nextRotation(int degrees) {
		int returnDegrees = 0;
		switch (degrees) {
		case 0:
			returnDegrees = 90;
			break;
		case 90:
			returnDegrees = 180;
			break;

		case 180:
			returnDegrees = 270;
			break;

		}
		return returnDegrees;
	}

	/**
	 * 0 -> 270 -> 180 -> 90; any other value gives 0
	 */
	public static int previousRotation(int degrees) {
		int returnDegrees = 0;
		switch (degrees) {
		case 0:
			returnDegrees = 270;
			break;
		case 180:
			returnDegrees = 90;
			break;
		case 270:
			returnDegrees = 180;
			break;
		}
		return returnDegrees;
	}
	/**
	 * Maps 90, 180 and 270 to their EXIF orientation values. Every other value, such as 0, 45 or
	 * -90, writes 1 (normal). saveAttributes rewrites the file in place, and an IOException is
	 * only printed.
	 */
	public static void writeExifOrientation(String filePathProt,int degrees){
		int ori;
		try {
			ori = 1;
			ExifInterface exif = new ExifInterface(filePathProt);
			float rotate = degrees;

			if (rotate != 0) {
				if (rotate == 90) ori = ExifInterface.ORIENTATION_ROTATE_90;
				else if (rotate == 180)
					ori = ExifInterface.ORIENTATION_ROTATE_180;
				else if (rotate == 270)
					ori = ExifInterface.ORIENTATION_ROTATE_270;
				else ori = 1;

			}
			
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(ori));
			exif.saveAttributes();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Same mapping as writeExifOrientation, without touching a file. For example, 270 returns
	 * ORIENTATION_ROTATE_270, and 30 returns 1.
	 */
	private static int toExifOrientation(float rotate) {
		int ori = 1;
		if (rotate != 0) {
			if (rotate == 90) ori = ExifInterface.ORIENTATION_ROTATE_90;
			else if (rotate == 180)
				ori = ExifInterface.ORIENTATION_ROTATE_180;
			else if (rotate == 270)
				ori = ExifInterface.ORIENTATION_ROTATE_270;
			else ori = 1;
		}
		return ori;
	}

	/**
	 * Reads the bounds first, then compares them with the display size using integer division.
	 * Example: a 4000x3000 image on a 1080x1920 display gives 4000/1080 = 3 and 3000/1920 = 1, so
	 * scale is 3 and inSampleSize is 2. The decoder rounds a value of 6 down to 4, since it uses
	 * powers of two.
	 */
	private static BitmapFactory.Options createSampleOptions(Activity activity,
			String filePath) {
		Display currentDisplay = ((WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int dw = currentDisplay.getWidth();
		int dh = currentDisplay.getHeight();

		// Decode image size
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		// pick the sample size from the larger of the two ratios
		int width = options.outWidth;
		int height = options.outHeight;
		float widthScale = width / dw;
		float heightScale = height / dh;
		float scale = (widthScale > heightScale) ? widthScale : heightScale;
		if (scale >= 8) {
			options.inSampleSize = 8;
		} else if (scale >= 6) {
			options.inSampleSize = 6;
		} else if (scale >= 4) {
			options.inSampleSize = 4;
		} else if (scale >= 2) {
			options.inSampleSize = 2;
		} else {
			options.inSampleSize = 1;
		}
		// Cleared so the caller's decode with these options allocates pixels.
		options.inJustDecodeBounds = false;
		return options;
	}

	public static void saveImageThumbnails(Activity activity,
			String filePath, String fileName) throws FileNotFoundException {
		// A null frame makes saveThumbnailFiles decode and rotate the image at filePath itself.
		saveThumbnailFiles(activity, null, filePath, fileName, 1);
	}

	/**
	 * Writes the resource as a full-size PNG into the protected folder, then frees the decoded
	 * bitmap.
	 */
	public static void saveDrawableToProtectedFolder(Activity activity,
			String fileName, int id) throws FileNotFoundException {
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				id);
		FileOutputStream out = new FileOutputStream(
				new File(AppConfig.protectedPath + "/" + fileName));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		bitmap.recycle();
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		AppLog.debug(activity, "saveDrawableToProtect() :" + fileName);
	}

	/**
	 * サムネイル生成
	 */
	private static void createLocalThumbnail(Context context, String srcPath) {
		AppLog.debug(context, "makeLocalThumbnail!");
		// The name keeps its leading slash. For /a/b/c.jpg it is /c.jpg, so the output path
		// contains a double slash. A path with no slash makes substring throw, and the last catch
		// handles it.
		String name = srcPath.substring(srcPath.lastIndexOf("/"),
				srcPath.length());

		// The output is fixed at 140x105 (4:3), regardless of the source's aspect ratio.
		int WIDTH = 140;
		int HEIGHT = 105;
		FileInputStream fis;
		FileOutputStream fos;
		Bitmap srcBitmap, resizeBitmap;
		Bitmap bitmap = null;
		try {
			// Opening this stream makes a missing file fail early with FileNotFoundException.
			// Decoding uses a second stream.
			fis = new FileInputStream(new File(srcPath));
			fis.getFD();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at a quarter of each dimension before the final resize, which reduces memory
			// use.
			options.inSampleSize = 4;
			srcBitmap = BitmapFactory.decodeStream(new FileInputStream(
					new File(srcPath)), null, options);
			// A failed decode passes null here. The resulting exception reaches the last catch,
			// which prints the path's existence, its hidden flag and the bitmap.
			resizeBitmap = Bitmap.createScaledBitmap(srcBitmap, WIDTH, HEIGHT,
					true);
			bitmap = resizeBitmap;
			if (bitmap != null) {
				fos = new FileOutputStream(
						new File(AppConfig.thumbnailPath) + "/" + name);
				// Saved as JPEG at quality 60 in thumbnailPath.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
				fos.close();
			} else
				AppLog.debug(context, "bitmap is null:" + srcPath);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("problem srcPath=" + srcPath);
			System.out.println(new File(srcPath).exists());
			System.out.println(new File(srcPath).isHidden());
			System.out.println(bitmap);
			e.printStackTrace();
		}
	}
}
