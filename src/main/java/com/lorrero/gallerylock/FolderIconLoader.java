package com.lorrero.gallerylock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrero.gallerylock.model.FolderInfo;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.GalleryLockHelper;

/**
 * Composes the row icon off the UI thread by drawing the folder's cover picture inside a frame
 * picked by its style type.
 */
final class FolderIconLoader implements Runnable {
    final FolderRowAdapter adapter;
    final FolderInfo item;
    final TextView nameView;
    final TextView countView;
    final ImageView iconView;

    FolderIconLoader(FolderRowAdapter folderrowadapter
            , FolderInfo folderinfo
            , TextView textview1
            , TextView textview2
            , ImageView imageview) {
        adapter = folderrowadapter;
        item = folderinfo;
        nameView = textview1;
        countView = textview2;
        iconView = imageview;
    }

    public final void run() {
        try {
            int i = -1;
            Context applicationcontext = adapter.activity
                    .getApplicationContext();
            // Only styles 1 to 4 pick a frame. Any other style leaves -1, the lookup throws, and
            // the fallback update runs.
            switch (item.getFolderStyleType()) {
            case 1:
                i = R.drawable.folder_style1;
                break;

            case 2:
                i = R.drawable.folder_style2;
                break;

            case 3:
                i = R.drawable.folder_style3;
                break;

            case 4:
                i = R.drawable.folder_style4;
                break;
            }
            // The frame is copied as a mutable ARGB_8888 bitmap so a Canvas can draw onto it
            // without touching the shared resource.
            Bitmap bitmap = ((BitmapDrawable) applicationcontext
                    .getResources().getDrawable(i)).getBitmap().copy(
                    android.graphics.Bitmap.Config.ARGB_8888, true);

            applicationcontext = adapter.activity
                    .getApplicationContext();
            FolderInfo folderinfo = item;
            
            String filepath = GalleryLockHelper
                    .getLastFileNameInFolder(applicationcontext
                            , folderinfo.getFolderId());
            final Bitmap bitmap1;
            // Uses the stored cover when that file exists, otherwise the bundled sample picture.
            if (GalleryLockHelper
                    .isExistingFile((new StringBuilder())
                            .append(AppConfig.thumbnailPath)
                            .append("/").append(filepath)
                            .toString())) {

                bitmap1 = BitmapFactory
                        .decodeFile((new StringBuilder())
                                .append(AppConfig.thumbnailPath)
                                .append("/").append(filepath)
                                .toString());

            } else {
                bitmap1 = ((BitmapDrawable) applicationcontext
                        .getResources().getDrawable(
                                R.drawable.sample_pic1)).getBitmap();

            }

            // The cover is scaled to 64% by 77% of the frame. For a 100x100 frame that is 64x77.
            int j = (int) (bitmap.getWidth() * 0.64);
            int k = (int) (bitmap.getHeight() * 0.77);
            
            int i1 = 0;
            int j1 = 0;
            // offset of the cover picture inside the folder frame, per frame style
            switch (folderinfo.getFolderStyleType())
            {
            case 1:
                i1 = (int)(bitmap.getWidth() * 0.23) - 2;
                j1 = (int)(bitmap.getHeight() * 0.23) - 1;
                break;
            
            case 3:
                i1 = (int)(bitmap.getWidth() * 0.23) + 3;
                j1 = (int)(bitmap.getHeight() * 0.23) - 1;
                break;
            
            case 4:
                i1 = (int)(bitmap.getWidth() * 0.23);
                j1 = (int)(bitmap.getHeight() * 0.23) - 2;
                break;
            
            case 2:
            default:
                // Base offset is 23% of each side, for example 23,23 on a 100x100 frame. The other
                // styles shift it by a few pixels.
                i1 = (int)(bitmap.getWidth() * 0.23);
                j1 = (int)(bitmap.getHeight() * 0.23);
                break;
            }
            final Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap1, j, k, true);
            (new Canvas(bitmap)).drawBitmap(bitmap2, i1, j1, null);
            // Only the scaled copy is recycled. The composed frame is passed to the UI thread and
            // the cover source is left alone.
            bitmap2.recycle();
            adapter.activity.runOnUiThread(new IconUiUpdate(this
                    , bitmap));
        } catch (Exception exception) {
            // Any failure, including an unknown style, clears the icon but still shows the name
            // and count.
            adapter.activity.runOnUiThread(new IconFallbackUpdate(this));
        }

    }
}
