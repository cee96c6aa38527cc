package com.lorrero.gallerylock;

/**
 * Drives progress dialog 75, deleting the selection, as DialogProgressHandler drives dialog 4.
 */
final class DeleteItemsProgressHandler extends DialogProgressHandler {

    DeleteItemsProgressHandler(GalleryActivity activity) {
        super(activity, 75);
    }
}
