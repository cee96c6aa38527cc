package com.lorrero.gallerylock;

/**
 * Drives progress dialog 76, copying the selection to share it, as DialogProgressHandler drives
 * dialog 4.
 */
final class CopyProgressHandler extends DialogProgressHandler {

    CopyProgressHandler(GalleryActivity activity) {
        super(activity, 76);
    }
}
