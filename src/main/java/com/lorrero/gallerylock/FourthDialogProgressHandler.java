package com.lorrero.gallerylock;

/**
 * Drives progress dialog 75, deleting the selection, as DialogProgressHandler drives dialog 4.
 */
final class FourthDialogProgressHandler extends DialogProgressHandler {

    FourthDialogProgressHandler(GalleryActivity galleryactivity) {
        super(galleryactivity, 75);
    }
}
