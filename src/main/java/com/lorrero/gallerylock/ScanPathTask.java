/*
 * Scans from AppConfig.deviceRoot for MP3 folders on a background thread, filling a map through
 * GalleryLockHelper.scanMp3Directories. When the activity has an mp3ScanHandler, it posts message
 * 0 before the scan and message 1 after it. It then sorts the folders and rewrites the MP3 path
 * list preference. A final manual-entry item with the value "direct_enter" ends the list.
 */
package com.lorrero.gallerylock;

import android.os.Handler;
import android.os.Message;

import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.GalleryLockHelper;
import com.lorrero.gallerylock.util.MapValueComparator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ScanPathTask implements Runnable
{
    final ScanPathClickListener parent;
    ScanPathTask(final ScanPathClickListener parent)
    {
        this.parent=parent;
        
    }

    @Override
    public final void run()
    {
        List<String> nameList = new ArrayList<String>();
        List<String> keyList = new ArrayList<String>();
        
        final SettingsActivity activity = this.parent.activity ;
        Handler mp3ScanHandler = parent.activity.mp3ScanHandler;
        // Filled by the scan, this map links each folder path to the number of songs found there.
        HashMap<String, Integer> mp3Path = new HashMap<String, Integer>();
        if (mp3ScanHandler != null)
        {
            Message msg = new Message();
            msg.what = 0;
            mp3ScanHandler.sendMessageDelayed(msg, 100);
        }
        GalleryLockHelper.scanMp3Directories(activity, AppConfig.deviceRoot, mp3Path, mp3ScanHandler);
        if (mp3ScanHandler != null)
        {
            AppLog.error(activity, "#### END ####");
            Message msg = new Message();
            msg.what = 1;
            mp3ScanHandler.sendMessageDelayed(msg, 100);
        }
        // The TreeMap is ordered by MapValueComparator over the song counts, most songs first, and
        // by path where the counts are equal.
        TreeMap<String,Integer> sorterMap=new TreeMap(new MapValueComparator(mp3Path));
        sorterMap.putAll(mp3Path);
        
        for (String key : sorterMap.keySet())
        {
            // Example: a folder /sdcard/Music with 12 songs gets the label "/sdcard/Music (12
            // songs)" and the value "/sdcard/Music".
            nameList.add(key + " (" + sorterMap.get(key) + " songs)");
            keyList.add(key);
        }
        nameList.add(parent.activity.getResources().getString(R.string.msg_enter_sd_path));
        // Mp3PathChangeListener matches this value to open its manual path dialog.
        keyList.add("direct_enter");

        parent.activity.mp3PathPreference.setEntries(nameList.toArray(new String[nameList.size()]));
        parent.activity.mp3PathPreference.setEntryValues(keyList.toArray(new String[nameList.size()]));
        
    }

}
