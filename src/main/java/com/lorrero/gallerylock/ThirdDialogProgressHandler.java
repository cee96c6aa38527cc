package com.lorrero.gallerylock;

/**
 * Drives progress dialog 74, rotating the selection, as DialogProgressHandler drives dialog 4.
 */
final class ThirdDialogProgressHandler extends DialogProgressHandler {

    ThirdDialogProgressHandler(GalleryActivity galleryactivity) {
        super(galleryactivity, 74);
    }
}
