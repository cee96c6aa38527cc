package com.lorrero.gallerylock;

/**
 * Drives progress dialog 76, copying the selection to share it, as DialogProgressHandler drives
 * dialog 4.
 */
final class FifthDialogProgressHandler extends DialogProgressHandler {

    FifthDialogProgressHandler(GalleryActivity galleryactivity) {
        super(galleryactivity, 76);
    }
}
