/*
 * Decodes one image file for the slideshow and hands it to the UI thread. It picks a sample size
 * from the dimension that ThumbnailHelper.getMinImageDimension reports, reads the file with that
 * size, rotates the bitmap by the angle from getExifRotationDegrees and posts the drawable as a
 * ShowBitmapTask; a failure posts a ShowLoadingTask instead.
 */
package com.lorrero.gallerylock;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.BitmapTransformer;
import com.lorrero.gallerylock.util.ThumbnailHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class BitmapLoadTask implements Runnable {
    final SlideShowActivity activity;
    final String path;

    BitmapLoadTask(SlideShowActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // ShowLoadingTask toggles loading, and ShowBitmapTask toggles it back. If decoding fails,
        // a second ShowLoadingTask toggles it back.
        this.activity.runOnUiThread(new ShowLoadingTask(this));

        BitmapFactory.Options options = new BitmapFactory.Options();

        int size = ThumbnailHelper.getMinImageDimension(this.path);
        AppLog.error(this, "width:" + size);

        // Larger images decode at a fraction of their size: a value of 2500 falls in the third
        // band and gets inSampleSize 4, so each side is read at a quarter. BitmapFactory treats
        // values below 1 as 1, so anything up to 1300 decodes at full size.
        if (size <= 1300) {
            options.inSampleSize = 0;
        } else if (size <= 2000) {
            options.inSampleSize = 2;
        } else if (size <= 3000) {
            options.inSampleSize = 4;
        } else {
            options.inSampleSize = 6;
        }

        AppLog.error(this.activity, "=======> options:" + options.inSampleSize);

        // Rotation to apply to the decoded image.
        int degree = ThumbnailHelper.getExifRotationDegrees(this.path);

        try {
            System.gc();
            FileInputStream in = new FileInputStream(new File(this.path));
            Bitmap bitmap =
                    BitmapFactory.decodeStream(
                            in, null, options);
            in.close();
            final BitmapDrawable d = new BitmapDrawable(BitmapTransformer.rotateBitmap(bitmap, degree));
            this.activity.runOnUiThread(new ShowBitmapTask(this, d));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            this.activity.runOnUiThread(new ShowLoadingTask(this));
        } catch (IOException e) {
            e.printStackTrace();
            this.activity.runOnUiThread(new ShowLoadingTask(this));
        }
    }
}
