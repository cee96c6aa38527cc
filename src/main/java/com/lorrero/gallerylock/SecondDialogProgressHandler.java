package com.lorrero.gallerylock;

/**
 * Drives progress dialog 72, un-hiding the selection, as DialogProgressHandler drives dialog 4.
 */
final class SecondDialogProgressHandler extends DialogProgressHandler {

    SecondDialogProgressHandler(GalleryActivity galleryactivity) {
        super(galleryactivity, 72);
    }
}
