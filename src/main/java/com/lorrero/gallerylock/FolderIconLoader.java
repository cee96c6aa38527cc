/*
 * Builds a folder icon for one list row off the UI thread. It copies the frame drawable for the
 * folder's style, draws a scaled cover picture into it and posts an IconUiUpdate with the result.
 * The cover is the thumbnail of the folder's last file when that thumbnail exists, else a bundled
 * sample picture. Any exception on the way ends in IconFallbackUpdate, which fills name and count
 * but clears the icon.
 */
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

final class FolderIconLoader implements Runnable {
    final FolderRowAdapter adapter;
    final FolderInfo item;
    final TextView nameView;
    final TextView countView;
    final ImageView iconView;

    FolderIconLoader(FolderRowAdapter adapter
            , FolderInfo item
            , TextView nameView
            , TextView countView
            , ImageView iconView) {
        this.adapter = adapter;
        this.item = item;
        this.nameView = nameView;
        this.countView = countView;
        this.iconView = iconView;
    }

    public final void run() {
        try {
            int frameId = -1;
            Context applicationcontext = adapter.activity
                    .getApplicationContext();
            // Styles 1 to 4 pick a frame. Any other value leaves frameId at -1, which names no
            // resource, so getDrawable throws and the catch posts the fallback.
            switch (item.getFolderStyleType()) {
            case 1:
                frameId = R.drawable.folder_style1;
                break;

            case 2:
                frameId = R.drawable.folder_style2;
                break;

            case 3:
                frameId = R.drawable.folder_style3;
                break;

            case 4:
                frameId = R.drawable.folder_style4;
                break;
            }
            // The frame is copied as a mutable ARGB_8888 bitmap because the Canvas below draws
            // into it, and a Canvas cannot wrap an immutable resource bitmap.
            Bitmap bitmap = ((BitmapDrawable) applicationcontext
                    .getResources().getDrawable(frameId)).getBitmap().copy(
                    android.graphics.Bitmap.Config.ARGB_8888, true);

            applicationcontext = adapter.activity
                    .getApplicationContext();
            
            String filepath = GalleryLockHelper
                    .getLastFileNameInFolder(applicationcontext
                            , item.getFolderId());
            final Bitmap cover;
            // The thumbnail path is AppConfig.thumbnailPath, a slash, and the last file name in
            // the folder.
            if (GalleryLockHelper
                    .isExistingFile((new StringBuilder())
                            .append(AppConfig.thumbnailPath)
                            .append("/").append(filepath)
                            .toString())) {

                cover = BitmapFactory
                        .decodeFile((new StringBuilder())
                                .append(AppConfig.thumbnailPath)
                                .append("/").append(filepath)
                                .toString());

            } else {
                cover = ((BitmapDrawable) applicationcontext
                        .getResources().getDrawable(
                                R.drawable.sample_pic1)).getBitmap();

            }

            // The cover takes 64% of the frame's width and 77% of its height; a 200 by 100 frame
            // gives 128 by 77 pixels.
            int coverWidth = (int) (bitmap.getWidth() * 0.64);
            int coverHeight = (int) (bitmap.getHeight() * 0.77);
            
            int coverX = 0;
            int coverY = 0;
            // offset of the cover picture inside the folder frame, per frame style
            switch (item.getFolderStyleType())
            {
            // Offsets start at 23% of each side, nudged by a few pixels for styles 1, 3 and 4.
            // Style 1 on a 200 by 100 frame gives x 46 - 2 = 44 and y 23 - 1 = 22.
            case 1:
                coverX = (int)(bitmap.getWidth() * 0.23) - 2;
                coverY = (int)(bitmap.getHeight() * 0.23) - 1;
                break;
            
            case 3:
                coverX = (int)(bitmap.getWidth() * 0.23) + 3;
                coverY = (int)(bitmap.getHeight() * 0.23) - 1;
                break;
            
            case 4:
                coverX = (int)(bitmap.getWidth() * 0.23);
                coverY = (int)(bitmap.getHeight() * 0.23) - 2;
                break;
            
            case 2:
            default:
                coverX = (int)(bitmap.getWidth() * 0.23);
                coverY = (int)(bitmap.getHeight() * 0.23);
                break;
            }
            final Bitmap scaledCover = Bitmap.createScaledBitmap(cover, coverWidth, coverHeight, true);
            (new Canvas(bitmap)).drawBitmap(scaledCover, coverX, coverY, null);
            // The scaled copy is recycled once drawn; the frame bitmap is still needed by
            // IconUiUpdate.
            scaledCover.recycle();
            adapter.activity.runOnUiThread(new IconUiUpdate(this
                    , bitmap));
        } catch (Exception exception) {
            adapter.activity.runOnUiThread(new IconFallbackUpdate(this));
        }

    }
}
