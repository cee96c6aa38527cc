package com.lorrero.gallerylock;

/**
 * Drives progress dialog 73, moving the selection, as DialogProgressHandler drives dialog 4.
 */
final class MoveItemsProgressHandler extends DialogProgressHandler {

    MoveItemsProgressHandler(GalleryActivity activity) {
        super(activity, 73);
    }
}
