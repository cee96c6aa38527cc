/*
 * Grid adapter over the activity's folders list. Each cell holds a name and an icon, and every
 * getView call starts a thread with a GridThumbnailLoader that fills them on the UI thread.
 */
package com.lorrero.gallerylock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrero.gallerylock.model.FolderInfo;

public final class FolderGridAdapter extends BaseAdapter {
    final FolderActivity activity;
    private LayoutInflater inflater;

    public FolderGridAdapter(FolderActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        return activity.folders.size();
    }

    public final Object getItem(int i) {
        return activity.folders.get(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder viewholder;
        // A new cell is inflated and its holder, with the name and icon views, is stored in the
        // tag; recycled cells reuse that holder.
        if (view == null) {
            view = inflater.inflate(R.layout.folder_grid, null);
            viewholder = new ViewHolder(activity);
            viewholder.nameView = (TextView) view
                    .findViewById(R.id.text);
            viewholder.iconView = (ImageView) view
                    .findViewById(R.id.icon);
            viewholder.item = new FolderInfo();
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        FolderInfo folderinfo = (FolderInfo) activity.folders.get(i);
        // One thread is started per call, also for recycled cells, so scrolling back over a cell
        // starts a new load each time.
        new Thread(new GridThumbnailLoader(this, folderinfo
                , viewholder.nameView
                , viewholder.iconView)).start();
        viewholder.item = folderinfo;
        return view;
    }
}
