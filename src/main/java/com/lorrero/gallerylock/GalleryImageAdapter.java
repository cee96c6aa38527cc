package com.lorrero.gallerylock;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.GalleryLockHelper;

/**
 * The viewer's strip: one square thumbnail for each of the activity's items. An item's id is its
 * record id, so after a delete the picture that moves into the shown position counts as a new
 * selection.
 */
final class GalleryImageAdapter extends BaseAdapter {
    final SlideShowActivity activity;
    private final Context context;

    GalleryImageAdapter(SlideShowActivity act, Context ctx) {
        activity = act;
        context = ctx;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The Gallery also asks for a position past the end: a selection made once the folder is empty.
        return position < activity.items.size() ? activity.items.get(position).getId() : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            int size = GalleryLockHelper.dpToPixel(activity, 60);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageBitmap(BitmapFactory.decodeFile(AppConfig.squareThumbnailPath + "/"
                + activity.items.get(position).getFileName()));
        return imageView;
    }
}
