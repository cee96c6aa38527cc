/*
 * Handles grid taps in two modes. Outside edit mode, an image MIME type opens SlideShowActivity at
 * the item's index among media-type-1 items, after sendLockServiceAction(context, true). Any other
 * type goes to viewMediaItem. In edit mode, the tap toggles the position's entry in selectedItems
 * and redraws the thumbnail with a check-on or check-off overlay.
 */
package com.lorrero.gallerylock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.GalleryLockHelper;

import java.util.Iterator;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	final GalleryActivity activity;

	GridItemClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		ItemViewHolder holder = (ItemViewHolder) view.getTag();
    	if (!activity.isEditMode) {
    		// index of the clicked item counted among the images only
    		int i = -1;
    		// The loop visits items 0 through position and counts those with media type 1;
    		// starting i at -1 makes the result zero-based. Example: types [1, 2, 1, 1] and
    		// position 2 give i = 0, 0, then 1, and the loop stops at the fourth item.
    		int j = 0;
    		Iterator iterator = activity.items.iterator();
    		while (true) {
    			int k;
				if (!iterator.hasNext())
					break;
    			MediaItem item = (MediaItem) iterator.next();
    			if (position >= j) {
    				k = i;
    				if (item.getMediaType() == 1)
    					k = i + 1;
    				j++;
    				i = k;
				} else {
					break;
				}
			}
    		MediaItem item = holder.item;
    		if(item.getMimeType().startsWith("image")){
    			Context context = view.getContext();
    			String folderId = activity.folderId;
    			GalleryLockHelper.sendLockServiceAction(context, true);
    			Intent intent = new Intent(context, SlideShowActivity.class);
    			intent.putExtra("imagePositionToShow", i);
    			intent.putExtra("folderId", folderId);
    			context.startActivity(intent);
    			activity.onLeaveToViewer();
    		}else{
    			GalleryLockHelper.viewMediaItem(view.getContext(),item);
    			
    		}
		} else {
			// The thumbnail is decoded again from disk, from squareThumbnailPath in the black_grid
			// listing mode and from thumbnailPath otherwise. The overlay therefore starts from an
			// unmarked image rather than the one already on screen.
			String listingMode = activity.settings.getListingMode(activity.folderId);
			Bitmap realBmp = null;
			if("black_grid".equals(listingMode)){
				realBmp = BitmapFactory.decodeFile(AppConfig.squareThumbnailPath + "/" + holder.item.getFileName());
			}else{
				realBmp = BitmapFactory.decodeFile(AppConfig.thumbnailPath + "/" + holder.item.getFileName());
			}
			
			// A mutable copy is needed because the check overlay is drawn onto the bitmap, and a
			// decoded file may not be mutable. A missing or undecodable thumbnail gets no check mark.
			Bitmap resultBmp = realBmp == null ? null : realBmp.copy(Bitmap.Config.ARGB_8888, true);
			// Selection keys are the adapter position as a string, such as "3", so tapping the
			// same cell again finds and removes the entry.
			if (activity.selectedItems.containsKey("" + position)) {
				if (resultBmp != null)
					activity.overlayBitmap(activity, resultBmp, GalleryActivity.checkOffBitmap);
				activity.selectedItems.remove("" + position);			
			} else {
				if (resultBmp != null)
					activity.overlayBitmap(activity, resultBmp, GalleryActivity.checkOnBitmap);
				activity.selectedItems.put("" + position, GalleryLockHelper.copyMediaItem(holder.item));
			}
			AppLog.debug(this, "mSelectedMediaVoList size:" + activity.selectedItems.size());
			// If no thumbnail could be decoded, resultBmp is null and the icon is cleared.
			holder.iconView.setImageBitmap(resultBmp);
		}
        
	}

}
