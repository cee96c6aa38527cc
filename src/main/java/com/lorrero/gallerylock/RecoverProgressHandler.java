package com.lorrero.gallerylock;

/**
 * Drives progress dialog 72, un-hiding the selection, as DialogProgressHandler drives dialog 4.
 */
final class RecoverProgressHandler extends DialogProgressHandler {

    RecoverProgressHandler(GalleryActivity activity) {
        super(activity, 72);
    }
}
