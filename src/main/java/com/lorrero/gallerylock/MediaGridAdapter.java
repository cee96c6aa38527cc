package com.lorrero.gallerylock;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.ImageLoadCallback;
import com.lorrero.gallerylock.util.ImageLoader;

/**
 * Lists the activity's items for the list and the two grids: a row with the thumbnail and the
 * name in the list, the thumbnail alone in the grids (the square one in the black grid). The
 * thumbnails are decoded by an ImageLoader thread; in edit mode each gets the check mark of its
 * selection state.
 */
public final class MediaGridAdapter extends BaseAdapter implements ImageLoadCallback {
    final GalleryActivity activity;
    final ImageLoader loader;
    private final LayoutInflater inflater;

    public MediaGridAdapter(GalleryActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        loader = new ImageLoader(this);
        loader.start();
    }

    public final int getCount() {
        return activity.items.size();
    }

    public final Object getItem(int i) {
        return activity.items.get(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        final String mode = activity.settings.getListingMode(activity.folderId);
        ItemViewHolder holder;
        if (view == null) {
            holder = new ItemViewHolder();
            if ("list".equals(mode)) {
                view = inflater.inflate(R.layout.gallery_list_item, null);
                holder.nameView = (TextView) view.findViewById(R.id.text);
            } else {
                view = inflater.inflate(R.layout.gallery_grid_item, null);
            }
            holder.iconView = (ImageView) view.findViewById(R.id.icon);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        MediaItem item = (MediaItem) activity.items.get(i);
        holder.item = item;
        holder.iconView.setImageBitmap(null);
        if (holder.nameView != null) {
            holder.nameView.setText(item.getBaseName());
        }
        String folder = "black_grid".equals(mode) ? AppConfig.squareThumbnailPath : AppConfig.thumbnailPath;
        loader.load(folder + "/" + item.getFileName(), holder, i, item);
        return view;
    }

    /** On the loader thread: marks the selection state in edit mode, then shows the bitmap. */
    public final void onImageLoaded(ItemViewHolder holder, int position, MediaItem item, Bitmap bitmap) {
        if (activity.isEditMode) {
            activity.overlayBitmap(activity, bitmap, activity.selectedItems.containsKey("" + position)
                    ? GalleryActivity.checkOnBitmap : GalleryActivity.checkOffBitmap);
        }
        activity.runOnUiThread(new ItemThumbnailUpdate(holder, item, bitmap));
    }
}
