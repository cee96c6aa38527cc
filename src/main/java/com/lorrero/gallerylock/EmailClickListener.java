/*
 * Opens an email draft to the developer address, with a short device summary in the body: model,
 * product, app version, free or paid build, chosen SD root, mobile country code and country.
 * Unlike the log report, it attaches no files and uses ACTION_SENDTO with a mailto URI, so apps
 * that handle mailto links are the ones offered.
 */
package com.lorrero.gallerylock;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.preference.Preference;

import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.GalleryLockHelper;

final class EmailClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity activity;

    EmailClickListener(SettingsActivity act) {
        activity = act;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        StringBuffer deviceInfo = new StringBuffer();

        deviceInfo.append("\n#Model: " + Build.MODEL);
        deviceInfo.append("\n#Product: " + Build.PRODUCT);
        deviceInfo.append(
                "\n#Gallery Lock version :" + GalleryLockHelper.getVersionName(activity));
        deviceInfo.append("\n#Pro? :" + !AppConfig.isFreeVersion);
        deviceInfo.append("\n#SD card root :" + activity.settings.getChooseSdRoot());
        deviceInfo.append(
                "\n#MCC: " + activity.getResources().getConfiguration().mcc);
        deviceInfo.append("\n#Country: " + activity.getResources().getConfiguration().locale.getCountry());

        Uri uri = Uri.parse("mailto:" + activity.getResources().getString(R.string.developer_email));
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // The device lines follow a marker line asking the user to keep them, and the whole body
        // goes in as EXTRA_TEXT.
        intent.putExtra(Intent.EXTRA_TEXT, "---Don't remove below infos.---\n [Device Infos] "
                + deviceInfo.toString() + "\n\n");
        activity.startActivity(intent);
        return false;
    }
}
