package com.weldano.tad.sdk;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.IOException;

/**
 * loads bitmaps from the assets or from urls.
 */
public final class BitmapLoader {
    // Data
    /** the singleton */
    private static final BitmapLoader instance = new BitmapLoader();
    // Constructors
    /** constructor */
    private BitmapLoader() { }

    // Methods

    /** get the singleton instance of this loader.
     * @return the singleton instance of this loader.
     */
    public static final BitmapLoader getInstance() {
        return instance;
    }


    /** load a bitmap from the assets or from a url
     * @param imageUrl  the url of the bitmap to load
     * @return  the loaded bitmap, or null if the url is empty
     * @throws IOException  if there are network or i/o related failures
     * @throws InterruptedException if interrupted.
     */
    public final synchronized Bitmap loadImage(String imageUrl)
                                                    throws IOException, InterruptedException {
        Bitmap bitmap = null;

        // An empty or null url skips loading and returns null, so callers must handle a null
        // bitmap.
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                // Only a leading "assets" prefix selects the resource path; any other string,
                // including a malformed one, is treated as a url.
                if (imageUrl.startsWith("assets")) {
                    bitmap = ImageLoader.loadBitmapFromResource(imageUrl);
                } else {
                    bitmap = ImageLoader.loadBitmapFromUrl(imageUrl);
                }
            } catch (OutOfMemoryError oome) {
                // The partially built bitmap is recycled before rethrowing so the error does not
                // keep its memory pinned.
                if (null != bitmap) {
                    ImageLoader.recycleBitmap(bitmap);
                    bitmap = null;
                }
                Logger.error("!E0120: AdUtilities.allocImage", oome);
                throw oome;
            }
        }

        return bitmap;
    } // end of loadImage()

    /** load a bitmap from the assets or from a url, scaled to the passed size
     * @param imageUrl  the url of the bitmap to load
     * @param resizedHeight    the size to scale the bitmap to
     * @return  the loaded bitmap, or null if the url is empty
     * @throws IOException  if there are network or i/o related failures
     */
    public final synchronized Bitmap loadScaledImage(String imageUrl, int resizedHeight)
                                                                    throws IOException {
        Bitmap bitmap = null;
        // Unlike loadImage, failures here are not caught; any error from the scaled loaders
        // reaches the caller directly.
        if (!TextUtils.isEmpty(imageUrl)) {

            if (imageUrl.startsWith("assets")) {
                bitmap = ImageLoader.loadScaledBitmapFromResource(imageUrl,
                                                                                resizedHeight);
            } else {
                bitmap = ImageLoader.loadScaledBitmapFromUrl(imageUrl,
                                                                                resizedHeight);
            }
        }

        return bitmap;
    } // end of loadScaledImage()


    /** release memory of the bitmap.
     * @param bitmap the bitmap to release sources
     * @return  always true
     */
    public final synchronized boolean recycle(Bitmap bitmap) {
        // The result is always true whatever the recycle call does, so it carries no success
        // information.
        ImageLoader.recycleBitmap(bitmap);
        return true;
    } // end of recycle()

} // end of the class BitmapLoader
