package com.lorrero.gallerylock;

/**
 * Drives progress dialog 74, rotating the selection, as DialogProgressHandler drives dialog 4.
 */
final class RotateProgressHandler extends DialogProgressHandler {

    RotateProgressHandler(GalleryActivity activity) {
        super(activity, 74);
    }
}
