/*
 * Loads the bitmaps of an ImageBanner. It checks that the banner is an ImageBanner with at least
 * one image URL, scales the content image to the screen's shorter side and, for FULL banners only,
 * the full-screen image to the longer side. The images are stored on the banner only after every
 * load has succeeded. On I/O failure or out-of-memory, any bitmap already loaded is recycled and
 * the error is rethrown.
 */
package com.weldano.tad.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.IOException;

/**
 * Loads the images of an <code>ImageBanner</code>, scaled to the screen size.
 */
public class ImageBannerLoader extends BaseImageLoader {

    @Override
    public void loadBanner(Banner banner, Context context) throws IOException, InterruptedException {
        // Both type checks throw IOException, so callers handle a wrong banner the same way as a
        // failed download.
        if (null == banner) {
            throw new IOException("E0127:banner is null");
        } else if (banner instanceof ImageBanner == false) {
            throw new IOException("E0126:banner is not instance of ImageBanner");
        }

        ImageBanner imgBanner = (ImageBanner) banner;
        if (TextUtils.isEmpty(imgBanner.getImageUrl()) &&
                TextUtils.isEmpty(imgBanner.getFullImageUrl())) {
            throw new IOException("!E0123: both Image urls are null");
        }

        Bitmap contentImg = null;
        Bitmap fullScreenImg = null;
        try {
            // the longer screen side is the width, the shorter one the height
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int scaledImageWidth;
            int scaledImageHeight;
            // A 1080x1920 screen gives a width of 1920 and a height of 1080, and the same result
            // holds in landscape, so the sizes do not depend on orientation.
            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                scaledImageWidth = displayMetrics.widthPixels;
                scaledImageHeight = displayMetrics.heightPixels;
            } else {
                scaledImageWidth = displayMetrics.heightPixels;
                scaledImageHeight = displayMetrics.widthPixels;
            }

            // loadScaledImage returns null for an empty URL, so one of the two URLs may be
            // missing; a banner that is not FULL always gets a null full image.
            contentImg = BitmapLoader.getInstance().loadScaledImage(imgBanner.getImageUrl(), scaledImageHeight);
            if (banner.getPosition().equals(AdPosition.FULL)) {
                fullScreenImg = BitmapLoader.getInstance().loadScaledImage(imgBanner.getFullImageUrl(), scaledImageWidth);
            }
        } catch (IOException ioe) {
            ImageLoader.recycleBitmap(contentImg);
            ImageLoader.recycleBitmap(fullScreenImg);
            throw ioe;
        } catch (OutOfMemoryError oome) {
            ImageLoader.recycleBitmap(contentImg);
            ImageLoader.recycleBitmap(fullScreenImg);
            throw oome;
        }

        // Assigned only after the try block, so a failed load leaves the banner's previous images
        // in place.
        imgBanner.setImage(contentImg);
        imgBanner.setFullImage(fullScreenImg);
    } // end of loadBanner()


} // end of the class ImageBannerLoader
