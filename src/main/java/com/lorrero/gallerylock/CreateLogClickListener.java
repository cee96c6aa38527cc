/*
 * Builds a diagnostic report when its preference is clicked and hands it to an email app. It
 * gathers the folder and media rows loaded through GalleryLockHelper, the entries in the protected
 * folder, the version and SD root settings, heap and external storage figures, and device build
 * and carrier details. It writes all of this through AppLog.writeSystemInfo, then sends the system
 * info and exception log files as attachments with ACTION_SEND_MULTIPLE. The report is rebuilt on
 * every click.
 */
package com.lorrero.gallerylock;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.Preference;
import android.telephony.TelephonyManager;

import com.lorrero.gallerylock.model.FolderInfo;
import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.GalleryLockHelper;
import com.lorrero.gallerylock.util.MemoryStats;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

final class CreateLogClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    CreateLogClickListener(SettingsActivity act) {
        activity = act;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // TelephonyManager supplies the SIM and network operator codes for the MCC2 and MCC3 lines
        // further down.
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        // Each buffer starts with the header row of its model type, and the loops below append
        // each item's toString after it, so the rows line up under their headers.
        StringBuffer strAlbumRows = new StringBuffer(new FolderInfo().getRowHeader());
        StringBuffer strMediaRows = new StringBuffer(new MediaItem().getRowHeader());

        Iterator iter = GalleryLockHelper.loadFolderList(activity).iterator();
        while (iter.hasNext()) {
            FolderInfo item = (FolderInfo) iter.next();
            strAlbumRows.append(item.toString());
        }

        iter = GalleryLockHelper.loadAllMediaFiles(activity).iterator();
        while (iter.hasNext()) {
            MediaItem mediaitem = (MediaItem) iter.next();

            // mask the .glk extension as .k
            String medialine = mediaitem.toString().replaceAll("\\.glk", "\\.k");
            strMediaRows.append(medialine);
        }

        // physical file
        StringBuffer strPhisicalFiles = new StringBuffer();
        String strNomediaPath = "";
        // Only the top level of the protected folder is listed, one line per entry with the
        // extension masked the same way: a.glk of 2048 bytes gives "- a.k (2048)bytes".
        File basedir = new File(AppConfig.protectedPath);
        if (basedir.exists()) {
            File[] fileArr = basedir.listFiles();
            for (int i = 0; i < fileArr.length; i++) {
                strPhisicalFiles.append(
                        "- "
                                + fileArr[i].getName().replaceAll("\\.glk", "\\.k")
                                + " ("
                                + fileArr[i].length()
                                + ")bytes \n");
            }
        } else {
            // When the folder does not exist, listFiles returns null, so strNomediaPath is set to
            // the folder path and the report shows where the folder was expected; when it exists,
            // the protected path line stays empty.
            File[] fileArr = basedir.listFiles();
            if (fileArr == null || fileArr.length == 0) {
                strNomediaPath = AppConfig.protectedPath;
            }
        }

        StringBuffer deviceInfo = new StringBuffer();
        deviceInfo.append("\n\n#Device info:");
        deviceInfo.append("\n  Board: " + Build.BOARD);
        deviceInfo.append("\n  Brand: " + Build.BRAND);
        deviceInfo.append("\n  Device: " + Build.DEVICE);
        deviceInfo.append("\n  Display: " + Build.DISPLAY);
        deviceInfo.append("\n  Fingerprint: " + Build.FINGERPRINT);
        deviceInfo.append("\n  Host: " + Build.HOST);
        deviceInfo.append("\n  ID: " + Build.ID);
        deviceInfo.append("\n  Model: " + Build.MODEL);
        deviceInfo.append("\n  Product: " + Build.PRODUCT);
        deviceInfo.append("\n  Tags: " + Build.TAGS);
        deviceInfo.append("\n  Type: " + Build.TYPE);
        deviceInfo.append("\n  User: " + Build.USER);
        deviceInfo.append("\n  Version Incremental: " + Build.VERSION.INCREMENTAL);
        deviceInfo.append("\n  Version Release: " + Build.VERSION.RELEASE);
        deviceInfo.append("\n  Version SDK: " + Build.VERSION.SDK);
        // mcc comes from the resource configuration, while getSimOperator and getNetworkOperator
        // return operator codes that begin with the country code, so the three lines can be
        // compared.
        deviceInfo.append(
                "\n  MCC: " + activity.getResources().getConfiguration().mcc);
        deviceInfo.append("\n  MCC2: " + tm.getSimOperator());
        deviceInfo.append("\n  MCC3: " + tm.getNetworkOperator());
        deviceInfo.append("\n  Country: " + activity.getResources().getConfiguration().locale.getCountry());


        StringBuffer packageInfo = new StringBuffer();
        packageInfo.append(
                "\n\n#Gallery Lock version :" + GalleryLockHelper.getVersionName(activity));
        // The free-version flag is negated, so this line reads true for the paid build.
        packageInfo.append("\n\n#Pro? :" + !AppConfig.isFreeVersion);
        packageInfo.append("\n\n#SD card root :" + activity.settings.getChooseSdRoot());
        packageInfo.append("\n\n#Folder row datas :\n" + strAlbumRows.toString());
        packageInfo.append("\n\n#Media row datas :\n" + strMediaRows.toString());
        packageInfo.append("\n\n#Media protected path :" + strNomediaPath);
        packageInfo.append("\n\n#Phisical files in protected:\n" + strPhisicalFiles.toString());

        // Each figure is bytes divided by 1048576 and truncated, so 3,000,000 bytes prints as 2MB.
        // Allocation is total heap minus free heap; external space comes from MemoryStats, and the
        // LSize line prints AppConfig.cacheTrimHeapMb as it is.
        String commaMemorystatus =
                "TOTAL MEMORY : "
                        + Runtime.getRuntime().totalMemory() / 1048576L
                        + "MB"
                        + "\nMAX MEMORY : "
                        + Runtime.getRuntime().maxMemory() / 1048576L
                        + "MB"
                        + "\nFREE MEMORY : "
                        + Runtime.getRuntime().freeMemory() / 1048576L
                        + "MB"
                        + "\nALLOCATION MEMORY : "
                        + (Runtime.getRuntime().totalMemory()
                                - Runtime.getRuntime().freeMemory())
                                / 1048576L
                        + "MB"
                        + "\nLSize = "
                        + AppConfig.cacheTrimHeapMb
                        + "MB"
                        + "\nTotal External MEMORY = "
                        + MemoryStats.getExternalAvailableBytes() / 1048576L
                        + "MB"
                        + "\n";

        // packageInfo already holds the folder and media rows, so the written text runs package
        // info, then memory, then device info.
        AppLog.writeSystemInfo(packageInfo.append("\n\n#Memory Info:\n" + commaMemorystatus).append(deviceInfo.toString()).toString());

        ArrayList<Uri> uris = new ArrayList<Uri>();
        // The files where AppLog writes its logs, in external storage (/sdcard on a device). A
        // missing file leaves a dangling attachment.
        uris.add(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "gl_system_info.log")));
        uris.add(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "gl_exception.log")));

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("plain/text");
        // The recipient is the developer_email string resource, and createChooser lets the user
        // pick the sending app on every click.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {activity.getResources().getString(R.string.developer_email)});
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        activity.startActivity(Intent.createChooser(intent, "Choose Email application."));

        // Returning false leaves the click reported as not handled.
        return false;
    }
}
