/*
 * Hides and restores a gallery app's images and videos, and handles the storage, screen, network
 * and navigation chores around that, all as static methods. Media is copied into a protected
 * folder under a .glk or .glh name, recorded through GalleryDao, checked by length and then
 * deleted at its source. Restore runs the same path backwards, and backup, folder moves and a
 * device-wide scan for orphaned protected files reuse the same copy routines. Nearly every path
 * comes from static AppConfig fields that initPathConfig derives from the stored SD root, so that
 * call must come before any file work. Long operations report through Android Handlers: what 0
 * marks a start or a total, 1 marks progress or the end of a scan, and 2 marks a directory being
 * entered. Network checks are gated by preference timestamps and either run on the calling thread
 * or start a plain Thread with a task object.
 */
package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.ExifInterface;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrero.gallerylock.BaseActivity;
import com.lorrero.gallerylock.FolderActivity;
import com.lorrero.gallerylock.InfoActivity;
import com.lorrero.gallerylock.MainActivity;
import com.lorrero.gallerylock.PasswordActivity;
import com.lorrero.gallerylock.PatternPasswordActivity;
import com.lorrero.gallerylock.R;
import com.lorrero.gallerylock.SettingsActivity;
import com.lorrero.gallerylock.SlideShowActivity;
import com.lorrero.gallerylock.model.FolderInfo;
import com.lorrero.gallerylock.model.MediaItem;
import com.lorrero.gallerylock.provider.FolderDatabase;
import com.lorrero.gallerylock.provider.GalleryDao;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TreeMap;

public final class GalleryLockHelper {

    public static HashMap sCache;

    /**
     * Resolves every activity that answers ACTION_DIAL, with no flags, and returns their class
     * names in the order the PackageManager lists them. The array length equals the match count,
     * so a device with no dialer gives an empty array rather than null.
     */
    public static String[] getDialerActivityNames(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        String[] result = new String[list.size()];
        int i = 0;
        for (ResolveInfo res : list) {
            result[i] = res.activityInfo.name;
            i++;
        }
        return result;
    }

    /**
     * Relies on getMccFromSim returning 0 when the configuration, the SIM operator and the network
     * operator all fail to give a three-digit prefix. Any other value counts as having a country
     * code.
     */
    public static boolean hasMobileCountryCode(final Context context) {
        int mcc = getMccFromSim(context);
        return mcc != 0;
    }

    /**
     * True when the configuration's mobile country code is 450 or the locale's country is "KR".
     * With mcc 0, as when the configuration has no value, the locale alone decides.
     */
    public static boolean isKorea(Context context) {
        return context.getResources().getConfiguration().mcc == 450
                || context.getResources().getConfiguration().locale.getCountry().equals("KR");
    }

    /**
     * Only the free build ever starts the check; in the paid build isWaitTimeout stays false. The
     * next check is due at the stored "ad_type_check_time" plus getLimitCount() minutes when
     * isKorea is true, or plus one hour otherwise. A limit count of 30 gives 30 * 60 * 1000 =
     * 1,800,000 ms. A missing timestamp reads as 0, so the first call is always due.
     */
    public static void checkAdType(Context context) {
        final PreferenceStore preferenceUtils = new PreferenceStore(context);
        final boolean isKorea = isKorea(context);

        boolean isWaitTimeout = false;
        if (AppConfig.isFreeVersion) {
            long modifiedTime = preferenceUtils.prefs.getLong("ad_type_check_time", 0);
            long waitTime = isKorea(context) ? modifiedTime + preferenceUtils.getLimitCount() * 60 * 1000 : modifiedTime + 1000 * 60 * 60;

            isWaitTimeout = waitTime <= System.currentTimeMillis();
        }

        if (isWaitTimeout && isNetworkConnected(context)) {
            // The request runs on a new thread, and AdTypeRunnable receives the same
            // PreferenceStore and the precomputed isKorea flag, so the caller returns at once.
            Thread thread = new Thread(new AdTypeRunnable(context, isKorea, preferenceUtils));

            thread.start();
        }
    }

    public static void fetchRemoteData(Context context) {
        final PreferenceStore preferenceUtils = new PreferenceStore(context);

        // Both fetch methods share the same gate: isTmpToBeDelete6Elapsed must report true, and a
        // Wi-Fi or mobile connection must be up. fetchRemoteCommand renews that gate with
        // markTmpToBeDelete6Now.
        if (preferenceUtils.isTmpToBeDelete6Elapsed()) {
            if (isNetworkConnected(context)) {
                Thread thread = new Thread(new RemoteCommandRunnable(context, preferenceUtils));
                thread.start();
            }
        }
    }

    /**
     * Unlike fetchRemoteData, this performs the request on the calling thread. It sends the app's
     * version code string as the version query parameter.
     */
    public static void fetchRemoteCommand(final Context context) {
        final PreferenceStore preferenceUtils = new PreferenceStore(context);

        if (preferenceUtils.isTmpToBeDelete6Elapsed()) {
            if (isNetworkConnected(context)) {
                try {
                    String line = NetworkUtils.getData(context, "https://app-service.example/service/command/gallerylock/gl_cmd.jsp?version=" + getVersionCodeString(context));
                    AppLog.debug(context, "line " + line);

                    // The response line is written to preferences only when it differs from the
                    // stored one, so repeated identical answers cause no write.
                    if (!preferenceUtils.getTmpToBeDelete8().equals(line)) {
                        preferenceUtils.setTmpToBeDelete8(line);
                        AppLog.debug(context, "remote Command change to " + line);
                    }

                    // The timestamp is renewed only after a successful request. An exception skips
                    // it, so the next call passes the gate again and retries.
                    preferenceUtils.markTmpToBeDelete6Now();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counts rows of the legacy media content URI whose TMP_1 column is not "sample"; a null TMP_1
     * counts as a real file. The free build skips the query and returns 0. Any failure, including
     * a null cursor, is swallowed and returns the count reached so far.
     */
    public static int countNonSampleFiles(Context context) {
        int cnt = 0;
        if (!AppConfig.isFreeVersion) {
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = null;
            try {
                cursor = cr.query(AppConfig.contentUriMedia, null, null, null, null);

                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String tmp1 = cursor.getString(cursor.getColumnIndex("TMP_1"));
                    AppLog.error(context, "tmp1:" + tmp1);

                    if (!"sample".equals(tmp1)) {
                        cnt++;
                    }
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (cursor != null) cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cnt;
    }

    /**
     * Runs only while the chosen SD root preference is blank, so a root picked earlier is never
     * overwritten. If the default external root already holds data/GalleryLock, the Environment
     * external storage directory is stored. Otherwise each entry of AppConfig.sdCardPaths is tried
     * in order, and the first one holding a data/GalleryLock directory wins. With candidates A and
     * B where only B has the folder, B is stored.
     */
    public static void initializeSdCardPath(Context context) {
        final PreferenceStore preferenceUtils = new PreferenceStore(context);

        if ("".equals(preferenceUtils.getChooseSdRoot().trim())) {
            String root = "";

            File cntFolderDir = new File(AppConfig.externalStorageRoot + "/data/GalleryLock");
            if (!cntFolderDir.exists()) {
                for (int i = 0; i < AppConfig.sdCardPaths.length; i++) {
                    root = AppConfig.sdCardPaths[i];
                    cntFolderDir = new File(root + "/data/GalleryLock");
                    if (cntFolderDir.exists() && cntFolderDir.isDirectory()) {
                        break;
                    }
                    // Resetting root after each miss means that when no candidate matches, the
                    // loop ends with an empty root rather than the last candidate tried.
                    root = "";
                }
            } else {
                AppLog.error(context, "GalleryLockConstants.SD_CARD:" + AppConfig.externalStorageRoot);
                root = Environment.getExternalStorageDirectory().toString();
            }
            preferenceUtils.setChooseSdRoot(root);

            // Fallback for the no-match case, so a scan that found nothing still stores the
            // external storage directory.
            if ("".equals(preferenceUtils.getChooseSdRoot().trim())) {
                preferenceUtils.setChooseSdRoot(Environment.getExternalStorageDirectory().toString());
            }

            AppLog.debug(context, "initializeSdCardPath() ... ok ==>" + preferenceUtils.getChooseSdRoot());
        }
    }


    /**
     * Prefers the telephony device id. When that is null or empty, it builds one from the Wi-Fi
     * MAC address with colons removed, framed by "7" and "15", so aa:bb:cc:dd:ee:ff becomes
     * 7aabbccddeeff15. If the Wi-Fi lookup throws, the telephony value, null or empty, is returned
     * unchanged.
     */
    public static String getDeviceIdentifier(Context context) {
        String deviceId = "";
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        deviceId = telephonyManager.getDeviceId();
        if (deviceId == null || "".equals(deviceId)) {
            try {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wInfo = wifi.getConnectionInfo();
                deviceId = "7" + wInfo.getMacAddress().replace(":", "") + "15";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return deviceId;
    }

    /**
     * Reads only the configuration value, which is 0 when unset. Unlike getMccFromSim, it does not
     * fall back to the SIM or network operator.
     */
    public static int getMobileCountryCode(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.mcc;
    }

    public static void shareRecommendation(Context context) {
        String shareTitle = context.getResources().getString(R.string.dialog_share_with_friend_title);

        // In the share text, every "@1" becomes the language code and every "@2" the device
        // identifier.
        String textMsg = context.getResources().getString(R.string.msg_event_share_recommend)
                .replaceAll("@1", "" + context.getResources().getConfiguration().locale.getLanguage())
                .replaceAll("@2", "" + getDeviceIdentifier(context));

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, textMsg);
        // The context must be an Activity, because the chooser is launched with
        // startActivityForResult and request code 1.
        final Intent chooserIntent = Intent.createChooser(intent, shareTitle);
        ((Activity) context).startActivityForResult(chooserIntent, 1);
    }

    /**
     * Sends a probe with an 8 second timeout (1000 * 8 ms) and returns true only when the body is
     * exactly "alive". Any other body is logged, and any exception yields false.
     */
    public static boolean isServerAlive(Context context) {
        boolean isAlive = false;

        try {
            String result = NetworkUtils.getDataWithTimeout(context, "http://app-service.example/service/checkServerAlive.jsp", 1000 * 8);

            if ("alive".equals(result)) {
                isAlive = true;
            } else {
                AppLog.error(context, "Server is not alive :" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isAlive;
    }

    /**
     * Same probe with the database check type, true only for the exact answer "db_ok".
     */
    public static boolean isServerDbAlive(Context context) {
        boolean isAlive = false;

        try {
            String result = NetworkUtils.getDataWithTimeout(context, "http://app-service.example/service/checkServerAlive.jsp?checkType=db", 1000 * 8);

            if ("db_ok".equals(result)) {
                isAlive = true;
            } else {
                AppLog.error(context, "Server DB is not alive :" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isAlive;
    }

    /**
     * Posts one encoded record of the form deviceId|mcc|device as the q parameter; identifier X,
     * country code 0 and device d give X|0|d. On failure the connection-error toast is posted to
     * the UI thread, so the context must be an Activity.
     */
    public static void reportDeviceRecord(Context context) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            InputChangeClickListener encryptionUtils = new InputChangeClickListener();

            StringBuilder sb = new StringBuilder();
            sb.append(getDeviceIdentifier(context) + "|");
            sb.append(getMobileCountryCode(context) + "|");
            sb.append(Build.DEVICE);

            AppLog.error(context, "query:" + sb.toString());

            params.put("q", encryptionUtils.encode(sb.toString()));
            NetworkUtils.postData2(context, "http://app-service.example/service/event/gallerylock/insertRecMaster.jsp", params);
        } catch (Exception e) {
            e.printStackTrace();

            ((Activity) context).runOnUiThread(new ConnectErrorToast(context));
        }
    }

    /**
     * Each music method starts MusicService with an "action" extra naming the command.
     * startService creates the service if needed and otherwise delivers the intent to the running
     * instance.
     */
    public static void playMusic(Context context) {
        Intent intent = new Intent(context, MusicService.class);
        intent.putExtra("action", MusicService.ACTION_PLAY);
        context.startService(intent);
    }

    public static void pauseMusic(Context context) {
        Intent intent = new Intent(context, MusicService.class);
        intent.putExtra("action", MusicService.ACTION_PAUSE);
        context.startService(intent);
    }

    public static void skipToNextMusic(Context context) {
        Intent intent = new Intent(context, MusicService.class);
        intent.putExtra("action", MusicService.ACTION_NEXT);
        context.startService(intent);
    }

    public static void skipToPreviousMusic(Context context) {
        Intent intent = new Intent(context, MusicService.class);
        intent.putExtra("action", MusicService.ACTION_PREVIOUS);
        context.startService(intent);
    }

    /**
     * Stops the service outright instead of sending a command, so no action extra is set. A later
     * command call starts a new instance.
     */
    public static void stopMusicService(Context context) {
        Intent intent = new Intent(context, MusicService.class);
        context.stopService(intent);
    }

    public static void refreshMusicState(Context context) {
        Intent intent = new Intent(context, MusicService.class);
        intent.putExtra("action", MusicService.ACTION_REFRESH_STATE);
        context.startService(intent);
    }


    public static void reloadMusicTracks(Context context) {
        Intent intent = new Intent(context, MusicService.class);
        intent.putExtra("action", MusicService.ACTION_RELOAD_TRACKS);
        context.startService(intent);
    }


    /**
     * Paid build only. Asks for the service through an implicit action string, and any failure to
     * start it is printed and ignored.
     */
    public static void startProcessManagerService2(Context context) {
        if (!AppConfig.isFreeVersion) {
            try {
                Intent serviceIntent = new Intent("com.lorrero.processmanager.gallerylock.service");
                context.startService(serviceIntent);

                AppLog.info(context, "Request to start Process Manager Service..");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the rows of GalleryDao.queryNonSample as MediaItem objects. The result is null if
     * opening or querying the DAO throws, and the DAO is closed in every case.
     */
    private static ArrayList loadGalleryList(Context context) {
        ArrayList list = null;

        AppLog.debug(context, "retrieveGalleryList");

        GalleryDao gdao = new GalleryDao(context);

        try {
            gdao.open();

            Cursor cursor = gdao.queryNonSample();
            list = CursorConverter.toMediaItems(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                gdao.close();
            } catch (Exception e) {
            }
        }

        return list;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. FLAG_ACTIVITY_CLEAR_TOP
     * finishes the activities stacked above an existing MainActivity in that task.
     */
    private static void startMainActivity(Context context) {
        Intent i = new Intent(context, com.lorrero.gallerylock.MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * The current language is saved under "origin_locale" before English is forced. Saving it
     * afterwards would store "en", and restoreOriginLocale could not return to the user's
     * language. commit writes synchronously, so the value is stored before the configuration
     * changes.
     */
    private static void saveAndSetEnglishLocale(Context context) {
        PreferenceStore preferenceUtils = new PreferenceStore(context);
        SharedPreferences.Editor editor = preferenceUtils.prefs.edit();
        editor.putString("origin_locale", context.getResources().getConfiguration().locale.getLanguage());
        editor.commit();

        // Set English
        Configuration config = context.getResources().getConfiguration();
        config.locale = new Locale("en");
        // The shared Configuration is edited in place and pushed back with null display metrics,
        // which leaves the metrics unchanged. Only resources loaded after this call use English.
        context.getResources().updateConfiguration(config, null);
    }

    private static void restoreOriginLocale(Context context) {
        PreferenceStore preferenceUtils = new PreferenceStore(context);

        Configuration config = context.getResources().getConfiguration();
        // With no saved value, the default "" builds the root locale rather than restoring a
        // language.
        config.locale = new Locale(preferenceUtils.prefs.getString("origin_locale", ""));
        context.getResources().updateConfiguration(config, null);
    }

    /**
     * Maps style types 1 to 4 to their folder drawables. Any other value returns -1, which is not
     * a resource id, so callers must check for it.
     */
    public static int getFolderStyleDrawable(int styleType) {
        int drawableRes = -1;

        switch (styleType) {
            case 1:
                drawableRes = R.drawable.folder_style1;
                break;
            case 2:
                drawableRes = R.drawable.folder_style2;
                break;
            case 3:
                drawableRes = R.drawable.folder_style3;
                break;
            case 4:
                drawableRes = R.drawable.folder_style4;
                break;
            default:
                break;
        }

        return drawableRes;
    }

    public static int dpToPixel(Activity context, int dpValue) {
        // Converts dp to pixels by dp * dpi / 160, adding 0.5 before the int cast so the result
        // rounds. 97 dp at 240 dpi gives 145.5 + 0.5 = 146, where plain truncation would give 145.
        return (int) (dpValue * (ScreenSizeUtils.getDensityDpi(context) / 160.0f) + 0.5f);
    }

    /**
     * Checks every .glk or .glh file on the device against the database and can move orphans to
     * the recover folder. It loads the file table into a name-to-folder map and the folder table
     * into a set of ids, then posts what 0. It walks AppConfig.deviceRoot with scanMissingFiles,
     * posts what 1 and returns how many orphans were found. With doSync false it only counts, and
     * an exception returns the count reached so far.
     */
    public static int syncMissingFiles(Context context, boolean doSync, Handler scanProgressHandler, Handler recoveredFileHandler) {
        FolderDatabase fdb = new FolderDatabase(context);
        GalleryDao gdao = new GalleryDao(context);

        HashMap valueMap = new HashMap();
        // Seeded with Integer 0 because scanMissingFiles unboxes and increments this entry on each
        // hit. valueMap is the mutable counter shared across the whole recursion.
        valueMap.put("missingCnt", 0);
        try {
            gdao.open();
            fdb.open();

            Cursor fileMapCursor = gdao.queryAll();
            Cursor folderCursor = fdb.queryAllFolders();
            HashMap fileMap = new HashMap();
            HashMap folderIdMap = new HashMap();

            for (int i = 0; i < fileMapCursor.getCount(); i++) {
                fileMapCursor.moveToPosition(i);

                // Null folder ids are stored as "" so the scan can treat a record without a folder
                // the same way as one whose folder is gone.
                fileMap.put(fileMapCursor.getString(fileMapCursor.getColumnIndex("FILE_NAME")), DateStringUtils.nullToEmpty(fileMapCursor.getString(fileMapCursor.getColumnIndex("FOLDER_ID"))));
            }
            fileMapCursor.close();

            for (int i = 0; i < folderCursor.getCount(); i++) {
                folderCursor.moveToPosition(i);

                // Only the keys matter: the scan asks containsKey for a record's folder id, so the
                // values are placeholders.
                folderIdMap.put(folderCursor.getString(folderCursor.getColumnIndex("_id")), "");
            }
            folderCursor.close();

            File dir = new File(AppConfig.recoverPath);
            // The recover folder must exist before any orphan is copied into it during the scan.
            if (!dir.exists()) dir.mkdirs();

            if (scanProgressHandler != null) {
                final Message msg = new Message();
                msg.what = 0;
                scanProgressHandler.sendMessageDelayed(msg, 100);
            }
            scanMissingFiles(context, AppConfig.deviceRoot, valueMap, fileMap, folderIdMap, doSync, scanProgressHandler, recoveredFileHandler);
            if (scanProgressHandler != null) {
                AppLog.error(context, "#### END ####");

                final Message msg = new Message();
                msg.what = 1;
                scanProgressHandler.sendMessageDelayed(msg, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                gdao.close();
                fdb.close();
            } catch (Exception e) {
            }
        }

        return (Integer) valueMap.get("missingCnt");
    }

    /**
     * Unfiltered query of AppConfig.mediaStoreUri with all columns; the caller owns and must close
     * the cursor.
     */
    private static Cursor queryMediaFiles(ContentResolver cr) {
        return cr.query(AppConfig.mediaStoreUri, null, null, null, null);
    }

    /**
     * Deep Copy Method
     *
     * @return FolderInfo object deeply copied information from argument
     */
    public static FolderInfo copyFolderInfo(FolderInfo input) {
        // Copies only folder id, style type, name and number into a new FolderInfo; any other
        // property keeps the new object's default.
        FolderInfo newObject = new FolderInfo();

        newObject.setFolderId(input.getFolderId());
        newObject.setStyleType(input.getStyleType());
        newObject.setFolderName(input.getFolderName());
        newObject.setNumber(input.getNumber());

        return newObject;
    }

    /**
     * Deep Copy Method
     *
     * @return MediaItem object deeply copied information from argument
     */
    public static MediaItem copyMediaItem(MediaItem origin) {
        // Copies nine properties. Title, description, size, picasa id, latitude and longitude,
        // which the move methods set, are not carried over to the copy.
        MediaItem newObject = new MediaItem();

        newObject.setFileName(origin.getFileName());
        newObject.setFolderId(origin.getFolderId());
        newObject.setCaption(origin.getCaption());
        newObject.setRecordId(origin.getRecordId());
        newObject.setMediaType(origin.getMediaType());
        newObject.setDateTaken(origin.getDateTaken());
        newObject.setFilePath(origin.getFilePath());
        newObject.setMimeType(origin.getMimeType());
        newObject.setCategory(origin.getCategory());

        return newObject;
    }

    /**
     * utility method for deep copying Object
     */
    private static Object deepCopy(Object input) {

        // Clones through Java serialization: the object graph is written to an in-memory byte
        // array and read back as new objects. Every object in the graph must be Serializable.
        // Otherwise, or on any stream error, the exception is printed and null is returned.
        Object returnValue = null;

        // Writing the object out to a byte array then reading a separate copy
        // back in clones it.
        ObjectOutputStream out = null;
        ObjectInputStream in = null;

        try {
            final ByteArrayOutputStream bo_stream =
                    new ByteArrayOutputStream();
            out = new ObjectOutputStream(bo_stream);

            out.writeObject(input);
            out.flush();

            final ByteArrayInputStream bos_stream =
                    new ByteArrayInputStream(bo_stream.toByteArray());
            in = new ObjectInputStream(bos_stream);
            returnValue = in.readObject();
        } catch (Exception e) {
            System.out.println("Exception in ObjectCloner = " + e);
        } finally {
            try {
                if (out != null) out.close();
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return returnValue;
    }

    /**
     * managedQuery ties the cursor to the activity's lifecycle, so it is not closed here. The
     * first row's DATA column, the file path, is returned; a URI with no row makes getString fail
     * on the invalid position.
     */
    public static String getFilePathFromUri(Activity activity, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Reads the DATA column of the first row, which moveToNext reaches from the initial position
     * -1. A null or empty cursor raises an Exception with the message "cursor is null". Every
     * error is printed and rethrown, and the cursor is closed in all cases.
     */
    private static String getDataPathFromUri(Context context, Uri uri) throws Exception {
        String fileName = "";

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);

        try {
            if (cursor == null || cursor.getCount() == 0) {
                throw new Exception("cursor is null");
            }

            cursor.moveToNext();
            fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) try {
                cursor.close();
            } catch (Exception e) {
            }
        }

        return fileName;
    }

    /**
     * mediaId must be numeric, since it is parsed as a long for the mini-thumbnail query; a
     * NumberFormatException reaches the caller. With a thumbnail row, its DATA path is returned,
     * falling back to the original media path only if reading that column throws. With no row, the
     * result is "".
     */
    private static String getThumbnailPath(Context context, String mediaId, Uri uri) throws Exception {
        ContentResolver cr = context.getContentResolver();
        String thumbnailPath = "";

        Cursor thumbnailsCursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(cr,
                Long.parseLong(mediaId),
                MediaStore.Images.Thumbnails.MINI_KIND,
                null);

        if (thumbnailsCursor != null && thumbnailsCursor.moveToNext()) {
            try {
                thumbnailPath = thumbnailsCursor.getString(thumbnailsCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
            } catch (Exception e) {
                thumbnailPath = getDataPathFromUri(context, uri);
            }
        }

        if (thumbnailsCursor != null) try {
            thumbnailsCursor.close();
        } catch (Exception e) {
        }

        return thumbnailPath;
    }

    /**
     * Backs up one folder, or all records from loadGalleryList when folderId is empty, into a
     * timestamped zip under AppConfig.backupPath. The protected file sizes are summed, and at
     * least twice that much free external space is required, because files are first copied into a
     * staging folder and then compressed. So 300 MB of files need 600 MB free. Without that space
     * a toast is shown and "" is returned; otherwise the zip path is returned.
     */
    public static String backupGallery(Context context, String folderId, String folderName, Handler copyHandler, Handler zipHandler) {
        String fileName = "";
        long totalFileSize = 0;
        List<MediaItem> list = new ArrayList<MediaItem>();

        boolean isAll = "".equals(folderId);

        if (isAll) {
            list = (List<MediaItem>) loadGalleryList(context);

            fileName = AppConfig.backupPath + "/GalleryLock_Backup_" + DateStringUtils.formatFileDate(System.currentTimeMillis()) + ".zip";
        } else {
            list = (List<MediaItem>) loadFilesByFolder(context, folderId);

            fileName = AppConfig.backupPath + "/GalleryLock_Backup_" + folderName + "_" + DateStringUtils.formatFileDate(System.currentTimeMillis()) + ".zip";
        }

        for (MediaItem info : list) {
            File localFile = new File(AppConfig.protectedPath + "/" + info.getFileName());
            totalFileSize += localFile.length();
        }

        AppLog.error(context, "available memory:" + MemoryStats.getExternalAvailableBytes());
        if (MemoryStats.getExternalAvailableBytes() < totalFileSize * 2) {
            ((Activity) context).runOnUiThread(new LowSpaceToast(context, totalFileSize));
            fileName = "";
        } else {
            File fastcopyFolder = new File(AppConfig.backupTempPath);
            if (!fastcopyFolder.exists()) {
                fastcopyFolder.mkdirs();
            }

            // count starts the loop at 1, so the first copy posts the total to copyHandler, which
            // must not be null when the list has items. Files are staged under their display
            // names, so two items with the same display name share one staging file. A failed
            // single copy is skipped.
            int count = 0;
            for (MediaItem info : list) {
                try {
                    String displayName = info.getDisplayName();
                    String srcFileName = AppConfig.protectedPath + "/" + info.getFileName();
                    String destFileName = AppConfig.backupTempPath + "/" + displayName;

                    count++;
                    copyFileWithProgress(context, srcFileName, destFileName, list.size(), count, copyHandler, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Compress Backup File
            try {
                // Compression failures show an error toast, and the staging folder is deleted
                // afterwards in either case.
                ZipUtils.compress(AppConfig.backupTempPath, fileName, zipHandler);
            } catch (Exception e) {
                e.printStackTrace();

                ((Activity) context).runOnUiThread(new ErrorToast(context));
            }

            // Remove Temp Folder
            File tempFolder = new File(AppConfig.backupTempPath);
            deleteRecursively(tempFolder);
        }

        return fileName;
    }

    /**
     * Like loadFilesByFolder, but hands sortOrder and filterBy through to the DAO; null on
     * failure.
     */
    public static ArrayList retrieveGalleryListByFolder(Context context, String folderId, String sortOrder, String filterBy) {
        ArrayList list = null;

        AppLog.debug(context, "retrieveGalleryList");

        GalleryDao gdao = new GalleryDao(context);
        try {
            gdao.open();

            Cursor cursor = gdao.queryByFolderFiltered(folderId, sortOrder, filterBy);

            list = CursorConverter.toMediaItems(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                gdao.close();
            } catch (Exception e) {
            }
        }

        return list;
    }

    /**
     * Returns cnt and endDate from the stored preference map as strings, where a missing entry
     * becomes "null". Under userCarrotCnt it adds the server's answer to an encoded device
     * identifier. On any failure the connection-error toast is posted and the exception is
     * rethrown, so the context must be an Activity and the caller must handle the error.
     */
    public static HashMap buildUserCarrotData(Context context, Callback callback) {
        PreferenceStore preferenceUtils = new PreferenceStore(context);

        HashMap endDateValueMap = null, valueMap = new HashMap();
        try {
            endDateValueMap = preferenceUtils.getCntAndEndDate();

            valueMap.put("cnt", "" + endDateValueMap.get("cnt"));
            valueMap.put("endDate", "" + endDateValueMap.get("endDate"));

            HashMap params = new HashMap();
            InputChangeClickListener ecu = new InputChangeClickListener();
            params.put("q", ecu.encode(GalleryLockHelper.getDeviceIdentifier(context)));
            String userCarrotCnt = NetworkUtils.postData2(context, "http://app-service.example/service/event/gallerylock/retrieveRecUserData.jsp", params);

            valueMap.put("userCarrotCnt", userCarrotCnt);
        } catch (Exception e) {
            e.printStackTrace();

            ((Activity) context).runOnUiThread(new ConnectErrorToast(context));
            throw e;
        }

        return valueMap;
    }

    /**
     * Returns the ActivityInfo of every activity matching the intent and logs each class name; the
     * list is empty when none match.
     */
    private static List getActivitiesForIntent(Context context, Intent intent) {
        List resolved = new ArrayList();
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> results = pm.queryIntentActivities(intent, 0);

        for (ResolveInfo result : results) {
            ActivityInfo info = result.activityInfo;

            AppLog.debug(context, "activity:" + info.name);

            resolved.add(info);
        }

        return resolved;
    }

    /**
     * Walks the whole file system from / with scanMp3Directories on the calling thread, bracketed
     * by what 0 and what 1 messages. It then copies the counts into a TreeMap ordered by a
     * MapValueComparator built over the count map.
     */
    public static TreeMap scanMp3Folders(Context context, Handler handler) {
        HashMap<String, Integer> mediaFileCountInDir = new HashMap<String, Integer>();

        if (handler != null) {
            final Message msg = new Message();
            msg.what = 0;
            handler.sendMessageDelayed(msg, 100);
        }

        scanMp3Directories(context, "/", mediaFileCountInDir, handler);

        if (handler != null) {
            AppLog.error(context, "#### END ####");

            final Message msg = new Message();
            msg.what = 1;
            handler.sendMessageDelayed(msg, 100);
        }

        //sorting
        TreeMap result = new TreeMap(new MapValueComparator(mediaFileCountInDir));
        result.putAll(mediaFileCountInDir);

        return result;
    }

    /**
     * Creates the protected folder if needed and writes a one-byte .nomedia file into it. The
     * Android media scanner skips directories that contain that file, so protected files stay out
     * of other gallery apps. Errors are printed and ignored.
     */
    public static void createProtectedNoMediaFile() {
        File saveDir = new File(AppConfig.protectedPath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        FileOutputStream fos = null;
        try {
            // Creating a .nomedia marker file in the protected folder
            fos = new FileOutputStream(new File(AppConfig.protectedPath + "/.nomedia"));
            fos.write(1);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts base sizes from dp to pixels and passes each, with three factors, to
     * ScreenSizeUtils.scaleForScreen, which decides which factor applies. The results become
     * shared AppConfig sizes. The preview, popup, icon and row sizes are passed as raw numbers
     * without the dp conversion.
     */
    public static void initScreenSizes(Activity context) {
        AppLog.error(context, "GalleryLockHelper.pixelFromDp ==>" + GalleryLockHelper.dpToPixel(context, 155));
        // base sizes converted from dp to pixels
        final int WIDTH_1 = dpToPixel(context, 130);
        final int HEIGHT_1 = dpToPixel(context, 97);
        final int WIDTH_2 = dpToPixel(context, 152);
        final int HEIGHT_2 = dpToPixel(context, 127);
        final int WIDTH_3 = dpToPixel(context, 152);
        final int HEIGHT_3 = dpToPixel(context, 152);
        final int WIDTH_4 = dpToPixel(context, 93);
        final int HEIGHT_4 = dpToPixel(context, 70);
        final int WIDTH_5 = dpToPixel(context, 101);
        final int HEIGHT_5 = dpToPixel(context, 101);
        final int WIDTH_6 = dpToPixel(context, 80);
        final int HEIGHT_6 = dpToPixel(context, 60);

        AppConfig.thumbWidth = ScreenSizeUtils.scaleForScreen(context, WIDTH_1, 1.2f, 1.3f, 1.7f);
        AppConfig.thumbHeight = ScreenSizeUtils.scaleForScreen(context, HEIGHT_1, 1.2f, 1.3f, 1.7f);
        AppConfig.folderWidth = ScreenSizeUtils.scaleForScreen(context, WIDTH_2, 1.07f, 1.2f, 1.7f);
        AppConfig.folderHeight = ScreenSizeUtils.scaleForScreen(context, HEIGHT_2, 1.07f, 1.2f, 1.7f);
        AppConfig.squareWidth = ScreenSizeUtils.scaleForScreen(context, WIDTH_3, 1.1f, 1.24f, 1.2f);
        AppConfig.squareHeight = ScreenSizeUtils.scaleForScreen(context, HEIGHT_3, 1.1f, 1.24f, 1.2f);
        AppConfig.smallThumbWidth = ScreenSizeUtils.scaleForScreen(context, WIDTH_4, 1.2f, 1.3f, 1.7f);
        AppConfig.smallThumbHeight = ScreenSizeUtils.scaleForScreen(context, HEIGHT_4, 1.2f, 1.3f, 1.7f);
        AppConfig.itemWidth = ScreenSizeUtils.scaleForScreen(context, WIDTH_5, 1.1f, 1.2f, 1.7f);
        AppConfig.itemHeight = ScreenSizeUtils.scaleForScreen(context, HEIGHT_5, 1.1f, 1.2f, 1.7f);
        AppConfig.smallItemWidth = ScreenSizeUtils.scaleForScreen(context, WIDTH_6, 1.1f, 1.14f, 1.2f);
        AppConfig.smallItemHeight = ScreenSizeUtils.scaleForScreen(context, HEIGHT_6, 1.1f, 1.14f, 1.2f);

        AppConfig.previewWidth = ScreenSizeUtils.scaleForScreen(context, 180, 1.0f, 1.3f, 1.5f);
        AppConfig.previewHeight = ScreenSizeUtils.scaleForScreen(context, 135, 1.0f, 1.3f, 1.5f);
        AppConfig.popupWidth = ScreenSizeUtils.scaleForScreen(context, 190, 1.0f, 1.3f, 1.3f);
        AppConfig.popupHeight = ScreenSizeUtils.scaleForScreen(context, 190, 1.0f, 1.3f, 1.3f);
        AppConfig.largePopupWidth = ScreenSizeUtils.scaleForScreen(context, 250, 1.0f, 1.3f, 1.3f);
        AppConfig.largePopupHeight = ScreenSizeUtils.scaleForScreen(context, 250, 1.0f, 1.3f, 1.3f);

        AppConfig.iconSize = ScreenSizeUtils.scaleForScreen(context, 40, 1.2f, 1.3f, 1.3f);
        AppConfig.rowHeight = ScreenSizeUtils.scaleForScreen(context, 70, 1.1f, 1.2f, 1.3f);
        // The default and black-grid column widths reuse the thumbnail and item widths, so they
        // change together.
        AppConfig.defaultColumnWidth = AppConfig.thumbWidth;
        AppConfig.blackGridColumnWidth = AppConfig.itemWidth;

        String screenSizeStr = ScreenSizeUtils.getScreenSizeName(context);

        // Large and extra-large screens switch to the black_grid and focus view modes.
        if ("LARGE".equals(screenSizeStr) || "XLARGE".equals(screenSizeStr)) {
            AppConfig.currentViewGrid = "black_grid";
            AppConfig.currentViewList = "focus";
        }

        // Large heap mode turns on only for screens that are not large, and only when the maximum
        // heap exceeds 70 MB. The cache trim is then 85 percent of the heap, truncated, so a 128
        // MB heap gives 108.
        if (MemoryStats.getMaxHeapMb() > 70 && !("LARGE".equals(screenSizeStr) || "XLARGE".equals(screenSizeStr))) {
            AppConfig.largeHeapMode = true;
            AppConfig.cacheTrimHeapMb = (int) (MemoryStats.getMaxHeapMb() * 0.85f);
        }
    }

    /**
     * Adds a sample picture to a folder. It inserts a record in the "sample" category as a jpeg
     * image under the protected folder, then writes a thumbnail and the protected file from the
     * drawable. With useRandom, the name becomes sample_<millis>.glk and nextInt(4) + 1 picks one
     * of the four sample drawables. The files are written even if the record insert failed.
     */
    public static void saveSampleDrawable(Activity activity, long folderId, String sampleFileName, int sampleResource, boolean useRandom) throws FileNotFoundException {
        GalleryDao gdao = new GalleryDao(activity);
        int imageResource = sampleResource;
        String fileName = sampleFileName;

        try {
            gdao.open();

            if (useRandom) {
                fileName = "sample_" + System.currentTimeMillis() + ".glk";

                Random generator = new Random();
                int index = generator.nextInt(4) + 1;

                switch (index) {
                    case 1:
                        imageResource = R.drawable.sample_pic1;
                        break;
                    case 2:
                        imageResource = R.drawable.sample_pic2;
                        break;
                    case 3:
                        imageResource = R.drawable.sample_pic3;
                        break;
                    case 4:
                        imageResource = R.drawable.sample_pic4;
                        break;
                    default:
                        imageResource = -1;
                        break;
                }
            }

            MediaItem item = new MediaItem();
            item.setFileName(fileName);
            item.setFilePath(AppConfig.protectedPath + "/" + fileName);
            item.setMimeType("image/jpeg");
            item.setMediaType(1);
            item.setFolderId("" + folderId);
            // The "sample" category is what deleteMediaItems and restoreFolderMediaListTo test to
            // leave these pictures alone.
            item.setCategory("sample");

            gdao.insertItem(item);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                gdao.close();
            } catch (Exception e) {
            }
        }

        ThumbnailHelper.saveDrawableToThumbnail(activity, fileName, imageResource);

        ThumbnailHelper.saveDrawableToProtectedFolder(activity, fileName, imageResource);
    }

    /**
     * Moves one picked image into the protected folder. It reads the image's metadata from the
     * content URI, builds thumbnails, inserts the record and copies the file. Only after checking
     * that both lengths match does it delete the original from the MediaStore and from disk.
     * Because the source is deleted last, an earlier failure leaves it in place while the catch
     * removes the protected copy and the new record.
     */
    public static void moveImageToProtected(Activity activity, Intent data, String folderId, boolean imageSharedFromOtherApp) {
        String step = "";
        String fileName = "", dataPath = "";
        long id = 0;

        GalleryDao gdao = null;
        try {
            Uri uri = Uri.parse(data.getData().toString());
            // mediaId is the last path segment of the URI, for example 42 for a URI ending in /42.
            String mediaId = uri.toString().substring(uri.toString().lastIndexOf("/") + 1, uri.toString().length());
            String title = "", description = "", pictureId = "", latitude = "", longitude = "";
            long size = 0;

            ContentResolver cr = activity.getContentResolver();
            Cursor cursor = cr.query(uri, null, null, null, null);

            if (cursor == null || cursor.getCount() == 0) {
                throw new Exception("cursor's count is zero");
            }
            // Rejects an empty protected path, or one equal to the GalleryLock root, so files are
            // not written straight into that root.
            if ("".equals(AppConfig.protectedPath) || AppConfig.protectedPath.equals(AppConfig.galleryLockPath)) {
                cursor.close();
                throw new Exception("protected path is null " + AppConfig.protectedPath);
            }

            // moveToNext from position -1 selects the first row.
            cursor.moveToNext();

            String orgFilePath = "";
            String mimeType = "";
            String datetaken = "";
            orgFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
            datetaken = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
            // These columns are optional. If reading one throws, the values read before it are
            // kept, the rest stay "" or 0, and longitude is reset to "".
            try {
                title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.TITLE));
                description = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DESCRIPTION));
                size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
                pictureId = cursor.getString(cursor.getColumnIndex("picasa_id"));
                latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                longitude = cursor.getString(cursor.getColumnIndex("longitude"));
            } catch (Exception e) {
                e.printStackTrace();
                longitude = "";
            }

            if (cursor != null) try {
                cursor.close();
            } catch (Exception e) {
            }

            // A zero size from the MediaStore is replaced by the file's length when the file
            // exists.
            if (size == 0) {
                File orgFile = new File(orgFilePath);

                if (orgFile.exists()) {
                    size = orgFile.length();
                }
            }

            dataPath = orgFilePath;
            AppLog.debug(activity, "mediaId." + mediaId);

            // An exception here, such as for a non-numeric media id, sends control to the catch
            // before any file or record exists.
            getThumbnailPath(activity, mediaId, uri);

            // The base name lies between the last slash and the last dot, so /x/IMG_1.jpg gives
            // IMG_1 and the protected name IMG_1.glk. A name without a dot makes substring throw,
            // which aborts the move.
            String baseName = dataPath.substring(dataPath.lastIndexOf("/") + 1, dataPath.lastIndexOf("."));

            fileName = baseName + ".glk";

            // On a name clash, the current time in milliseconds is appended, giving for example
            // IMG_1_<millis>.glk, rather than overwriting the existing protected file.
            if (new File(AppConfig.protectedPath + "/" + fileName).exists()) {
                fileName = baseName + "_" + System.currentTimeMillis() + ".glk";
            }

            ThumbnailHelper.saveImageThumbnails(activity, dataPath, fileName);

            // step accumulates markers such as step1step2, so the exception log shows how far the
            // move got before failing.
            step += "step" + 1;
            MediaItem item = new MediaItem();
            item.setCaption("");
            item.setFileName(fileName);
            // The record keeps the original path so a restore can write the file back where it
            // came from.
            item.setFilePath(dataPath);
            item.setMimeType(mimeType);
            item.setDateTaken(datetaken);
            item.setMediaType(1);
            item.setFolderId(folderId);
            item.setTitle(title);
            item.setDescription(description);
            item.setSize(size);
            item.setPicasaId(pictureId);
            item.setLatitude(latitude);
            item.setLongitude(longitude);

            gdao = new GalleryDao(activity);
            gdao.open();
            // The record is inserted before the copy so its id is known for the rollback in the
            // catch.
            id = gdao.insertItem(item);

            step += "step" + 2;
            copyFile(activity, dataPath, AppConfig.protectedPath + "/" + fileName);
            step += "step" + 3;

            File orgFile = new File(AppConfig.protectedPath + "/" + fileName);
            File moveToFile = new File(dataPath);
            // A length mismatch after copying is treated as a failed copy and triggers the
            // rollback, so the source is not deleted.
            if (orgFile.length() != moveToFile.length()) {
                throw new Exception("file size is not same!");
            }

            step += "step" + 4;

            if (orgFile.exists() && orgFile.isFile()) {
                step += "step" + 5;
                // Failures while deleting the original are only recorded as 5-2 in step. The file
                // is already protected and recorded, so the move still counts as done.
                try {
                    activity.getContentResolver().delete(uri, null, null);
                    deleteFile(activity, dataPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    step += "step" + "5-2";
                }
                step += "step" + 6;
            }

            step += "step" + 7;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.writeException(activity, "moveToGalleryLockImage() :" + step + ":" + AppLog.stackTraceToString(e.fillInStackTrace()));

            // Rollback removes the protected copy and the inserted record. If the failure came
            // before the record was inserted, gdao is still null, and the resulting exception is
            // caught and printed.
            try {
                deleteFile(activity, AppConfig.protectedPath + "/" + fileName);
            } catch (Exception e1) {
                e.printStackTrace();
            }

            try {
                gdao.deleteById(id);
            } catch (Exception e1) {
                e.printStackTrace();
            }

            // The error toast is skipped when the image came from another app's share action.
            if (!imageSharedFromOtherApp) activity.runOnUiThread(new HideImageErrorToast(activity));
        } finally {
            if (gdao != null) {
                try {
                    gdao.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Video counterpart of moveImageToProtected, using the .glh extension and media type 2. It
     * copies through copyFileForRestore with the caller's handler, which reports progress in
     * thousands of bytes and checks the length itself. The optional columns are read without a
     * guard, so a missing column aborts the move through the catch.
     */
    public static void moveVideoToProtected(Activity activity, Intent data, String folderId, boolean videoSharedFromOtherApp, Handler handler) {
        String step = "";
        String fileName = "", dataPath = "";
        long id = 0;
        GalleryDao gdao = null;

        try {
            Uri uri = Uri.parse(data.getData().toString());
            String mediaId = uri.toString().substring(uri.toString().lastIndexOf("/") + 1, uri.toString().length());
            ContentResolver cr = activity.getContentResolver();
            Cursor cursor = cr.query(uri, null, null, null, null);
            AppLog.debug(activity, "cursor.getCount():" + cursor.getCount());

            if (cursor == null || cursor.getCount() == 0) {
                throw new Exception("cursor's count is zero");
            }

            cursor.moveToNext();

            String orgFilePath = "";
            String mimeType = "";
            String datetaken = "";
            orgFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
            datetaken = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.TITLE));
            String description = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DESCRIPTION));
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
            String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
            String longitude = cursor.getString(cursor.getColumnIndex("longitude"));

            if (cursor != null) try {
                cursor.close();
            } catch (Exception e) {
            }

            dataPath = orgFilePath;

            step += "step" + 1;

            // Same base-name rule as for images: /x/VID_2.mp4 becomes VID_2.glh, or
            // VID_2_<millis>.glh when that name is taken.
            String baseName = dataPath.substring(dataPath.lastIndexOf("/") + 1, dataPath.lastIndexOf("."));

            fileName = baseName + ".glh";

            if (new File(AppConfig.protectedPath + "/" + fileName).exists()) {
                fileName = baseName + "_" + System.currentTimeMillis() + ".glh";
            }

            ThumbnailHelper.saveVideoToThumbnail(activity, dataPath, fileName);

            step += "step" + 2;
            MediaItem item = new MediaItem();
            item.setCaption("");
            item.setFileName(fileName);
            item.setFilePath(dataPath);
            item.setMimeType(mimeType);
            item.setDateTaken(datetaken);
            item.setMediaType(2);
            item.setFolderId(folderId);
            item.setTitle(title);
            item.setDescription(description);
            item.setSize(size);
            item.setPicasaId("");
            item.setLatitude(latitude);
            item.setLongitude(longitude);

            gdao = new GalleryDao(activity);
            gdao.open();
            // Inserted before the copy so the catch can delete the record by id.
            id = gdao.insertItem(item);

            step += "step" + 3;
            copyFileForRestore(activity, dataPath, AppConfig.protectedPath + "/" + fileName, handler);

            File orgFile = new File(AppConfig.protectedPath + "/" + fileName);
            File moveToFile = new File(dataPath);
            if (orgFile.length() != moveToFile.length()) {
                throw new Exception("file size is not same!");
            }

            step += "step" + 4;
            if (orgFile.exists() && orgFile.isFile()) {
                step += "step" + 5;
                try {
                    activity.getContentResolver().delete(uri, null, null);
                    deleteFile(activity, dataPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    step += "step" + "5-2";
                }
                step += "step" + 6;
            }

            step += "step" + 7;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.writeException(activity, "moveToGalleryLockVideo() :" + step + ":" + AppLog.stackTraceToString(e.fillInStackTrace()));

            try {
                deleteFile(activity, AppConfig.protectedPath + "/" + fileName);
            } catch (Exception e1) {
                e.printStackTrace();
            }

            try {
                gdao.deleteById(id);
            } catch (Exception e1) {
                e.printStackTrace();
            }

            if (!videoSharedFromOtherApp) activity.runOnUiThread(new HideVideoErrorToast(activity));
        } finally {
            if (gdao != null) {
                try {
                    gdao.close();
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Copies the named asset into the app's private files directory in 1 KB chunks, opening it
     * world-readable so the package installer, running as another app, can read it. It then asks
     * the system to view the file with the package-archive MIME type. IOExceptions are printed,
     * and the install is not started.
     */
    public static void installApk(Activity activity, String apkName) {

        try {
            InputStream in = activity.getAssets().open(apkName);
            FileOutputStream out = activity.openFileOutput(apkName,
                    Context.MODE_WORLD_READABLE);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            out.close();
            in.close();

            File fileLocation = activity.getFileStreamPath(apkName);

            Uri path = Uri.fromFile(fileLocation);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(path, "application/vnd.android.package-archive");
            activity.startActivity(installIntent);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Protects a file just written by the camera. Title and size come from the file, GPS latitude
     * and longitude from its EXIF data. It builds video or image thumbnails, inserts the record,
     * copies the file, compares lengths and deletes the source. On failure only the inserted
     * record is removed and an error toast is posted.
     */
    public static void moveTakenPhotoToProtected(Activity activity, String dataPath, String folderId, boolean isVideo, boolean deleteFromCamera) {
        GalleryDao gdao = null;
        String step = "";
        String fileName = "";
        long id = 0;

        try {
            AppLog.info(activity, "Take Pic filePath: " + dataPath);
            File orgFile = new File(dataPath);
            AppLog.info(activity, "Take Pic filePath exist?" + orgFile.exists());

            String timeInMillis = "" + System.currentTimeMillis();
            ExifInterface exif = ThumbnailHelper.openExif(dataPath);

            String title = DateStringUtils.getFileNameWithoutExtension(orgFile.getName());
            String description = "";
            long size = orgFile.length();
            String latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String mimeType;
            String pictureId = "";
            int mediaType;

            // Same guard as for picked images: an empty protected path, or one equal to the
            // GalleryLock root, aborts before any file is written.
            if ("".equals(AppConfig.protectedPath) || AppConfig.protectedPath.equals(AppConfig.galleryLockPath)) {
                throw new Exception("protected path is null " + AppConfig.protectedPath);
            }

            if (isVideo) {
                mimeType = "video/mp4";
                mediaType = 2;
                title = DateStringUtils.getFileNameWithoutExtension(orgFile.getName());

                fileName = title + ".glh";

                if (new File(AppConfig.protectedPath + "/" + fileName).exists()) {
                    fileName = title + "_" + System.currentTimeMillis() + ".glh";
                }

                ThumbnailHelper.saveVideoToThumbnail(activity, dataPath, fileName);
            } else {
                mimeType = "image/jpeg";
                mediaType = 1;
                title = DateStringUtils.getFileNameWithoutExtension(orgFile.getName());
                fileName = title + ".glk";

                if (new File(AppConfig.protectedPath + "/" + fileName).exists()) {
                    fileName = title + "_" + System.currentTimeMillis() + ".glk";
                }

                AppLog.debug(activity, "Make thumbnail from orgin imagefile:" + dataPath);
                ThumbnailHelper.saveImageThumbnails(activity, dataPath, fileName);
            }

            step += "step" + 1;
            MediaItem item = new MediaItem();
            item.setCaption("");
            item.setFileName(fileName);
            // The stored original path is the camera folder plus the file's own name, not
            // dataPath, so a restore places the file in AppConfig.cameraPath even if it was
            // captured elsewhere.
            item.setFilePath(AppConfig.cameraPath + "/" + DateStringUtils.getFileNameWithExtension(dataPath));
            item.setMimeType(mimeType);
            // The capture time recorded is the current time in milliseconds, not a value read from
            // the file.
            item.setDateTaken(timeInMillis);
            item.setMediaType(mediaType);
            item.setFolderId(folderId);
            item.setTitle(title);
            item.setDescription(description);
            item.setSize(size);
            item.setPicasaId(pictureId);
            item.setLatitude(latitude);
            item.setLongitude(longitude);

            gdao = new GalleryDao(activity);
            gdao.open();
            id = gdao.insertItem(item);

            step += "step" + 2;
            copyFile(activity, dataPath, AppConfig.protectedPath + "/" + fileName);
            step += "step" + 3;

            File protectedFile = new File(AppConfig.protectedPath + "/" + fileName);
            File moveToFile = new File(dataPath);

            if (protectedFile.length() != moveToFile.length()) {
                throw new Exception("file size is not same!");
            }

            step += "step" + 4;

            // Only the file on disk is deleted; no MediaStore row is removed here, unlike on the
            // picked-media paths.
            if (protectedFile.exists() && protectedFile.isFile()) {
                step += "step" + 5;

                deleteFile(activity, dataPath);
                step += "step" + 6;
            }

            step += "step" + 7;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.writeException(activity, "moveToGalleryLockImageAfterTakePhoto() :" + step + ":" + AppLog.stackTraceToString(e.fillInStackTrace()));

            try {
                gdao.deleteById(id);
            } catch (Exception e1) {
                e.printStackTrace();
            }
            activity.runOnUiThread(new HideCapturedErrorToast(activity));
        } finally {
            if (gdao != null) {
                try {
                    gdao.close();
                } catch (Exception e) {
                }
            }
        }

    }


    /**
     * When more were uploaded than downloaded, every # in the message becomes the difference, so 5
     * uploads and 3 downloads show 2. The sound plays at full volume, priority 0, no loop and
     * normal rate. Otherwise ProApprovalTask runs on a new thread. The context must be an Activity
     * because of the cast.
     */
    public static void showCarrotResult(Context context, int uploadCnt, int downloadCnt, SoundPool soundPool, int soundId) {
        if (uploadCnt > downloadCnt) {
            String msg = ((Activity) context).getResources().getString(R.string.msg_err_event_carrot)
                    .replaceAll("#", "" + (uploadCnt - downloadCnt));

            if (soundPool != null) {
                try {
                    soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Thread(new ProApprovalTask(context)).start();
        }
    }


    /**
     * Deletes the record first, then the protected file and both thumbnails. The file deletions
     * run even when the database step fails, and deleteFile skips missing files silently.
     */
    public static void removeProtectedFile(Context context, int id, String fileName) {
        GalleryDao gdao = new GalleryDao(context);
        try {
            gdao.open();
            gdao.deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                gdao.close();
            } catch (Exception e) {
            }
        }

        deleteFile(context, AppConfig.protectedPath + "/" + fileName);
        deleteFile(context, AppConfig.thumbnailPath + "/" + fileName);
        deleteFile(context, AppConfig.squareThumbnailPath + "/" + fileName);
    }

    /**
     * Passes true to sendLockServiceAction before handing the file to an external viewer. The URI
     * is the string of AppConfig.contentUriLock followed directly by the absolute protected path.
     * It carries the item's original MIME type, since the .glk or .glh name says nothing about the
     * content.
     */
    public static void viewMediaItem(Context context, MediaItem item) {
        sendLockServiceAction(context, true);

        Uri uriString = Uri.parse(AppConfig.contentUriLock.toString() + AppConfig.protectedPath + "/" + item.getFileName());

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(uriString, item.getMimeType());
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(i);
    }


    /**
     * Reverses the move. It inserts a MediaStore row for the original path and copies the
     * protected file back there. Only once that file exists does it delete the record, the
     * protected file and both thumbnails. If any step before that throws, the file at the original
     * path is deleted and a restore-error toast is shown, so the context must be an Activity.
     */
    public static void restoreMediaItem(Context context, MediaItem item, Handler handler) {
        GalleryDao galleryDao = null;

        try {
            // Insert to media store
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, item.getFilePath());
            values.put(MediaStore.Images.Media.TITLE, item.getFilePath().substring(item.getFilePath().lastIndexOf("/") + 1, item.getFilePath().length()));
            values.put(MediaStore.Images.Media.MIME_TYPE, item.getMimeType());
            values.put(MediaStore.Video.Media.DATE_TAKEN, item.getDateTaken());
            // The Images and Video TITLE constants name the same column, so the item's title put
            // here replaces the file-name value put above; for /x/IMG_1.jpg that earlier value was
            // IMG_1.jpg.
            values.put(MediaStore.Video.Media.TITLE, item.getTitle());
            values.put(MediaStore.Video.Media.DESCRIPTION, item.getDescription());
            values.put(MediaStore.Video.Media.SIZE, Long.valueOf(item.getSize()));
            values.put(MediaStore.Video.Media.LATITUDE, item.getLatitude());
            values.put(MediaStore.Video.Media.LONGITUDE, item.getLongitude());

            final Uri contentUri;
            // Type 1 goes to the external images table with its picasa id, and type 2 to the video
            // table; any other type leaves the URI null.
            if (item.getMediaType() == 1) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                values.put("picasa_id", item.getPicasaId());
            } else if (item.getMediaType() == 2) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                contentUri = null;
            }

            context.getContentResolver().insert(contentUri, values);

            // Copy file
            copyFileForRestore(context, AppConfig.protectedPath + "/" + item.getFileName(), item.getFilePath(), null);

            // Delete the protected files once the restored file exists
            File file = new File(item.getFilePath());
            // This check guards the deletions: if the copy did not produce a file, the protected
            // copy and its record stay untouched.
            if (file.exists() && file.isFile()) {
                try {
                    galleryDao = new GalleryDao(context);
                    galleryDao.open();
                    galleryDao.deleteById(item.getRecordId());

                    deleteFile(context, AppConfig.protectedPath + "/" + item.getFileName());
                    deleteFile(context, AppConfig.thumbnailPath + "/" + item.getFileName());
                    deleteFile(context, AppConfig.squareThumbnailPath + "/" + item.getFileName());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (galleryDao != null) {
                        try {
                            galleryDao.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            try {
                deleteFile(context, item.getFilePath());
                ((Activity) context).runOnUiThread(new RestoreErrorToast(context));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Recursively mirrors a file or directory tree, creating missing directories and copying each
     * file through copyFile, which also checks the length. One empty message 0 is posted per
     * copied file. IOExceptions leave through rethrowUnchecked without a throws clause, so the
     * first failure aborts the rest of the tree. A source that is neither a file nor a directory,
     * such as a missing path, is ignored.
     */
    public static void copyFileOrDirectory(Context context, File srcFile, File dstFile, Handler handler) {
        if (srcFile.isDirectory()) {
            if (!dstFile.exists()) {
                dstFile.mkdirs();
                AppLog.debug(context, dstFile.getAbsolutePath() + " created.");
            }
            String filesList[] = srcFile.list();
            for (int i = 0; i < filesList.length; i++) {
                copyFileOrDirectory(context, new File(srcFile, filesList[i]),
                        new File(dstFile, filesList[i]), handler);
            }
        } else if (srcFile.isFile()) {
            try {
                copyFile(context, srcFile.getAbsolutePath(), dstFile.getAbsolutePath());

                if (!dstFile.exists()) {
                    throw new IOException("Copy.. but file is not exist." + dstFile);
                } else {
                    if (handler != null)
                        handler.sendEmptyMessageDelayed(0, 100);
                }

            } catch (IOException e) {
                throw rethrowUnchecked(e);
            }
        }
    }

    public static void deleteFolder(Context context, String folderId) {
        // Each file's record, protected copy and thumbnails are removed first. The deletes by
        // folder id afterwards remove any remaining media rows and then the folder row itself.
        ArrayList<MediaItem> itemList = loadFilesInFolder(context, folderId);

        for (int i = 0; i < itemList.size(); i++) {
            MediaItem item = itemList.get(i);
            removeProtectedFile(context, item.getRecordId(), item.getFileName());
        }

        GalleryDao gdao = new GalleryDao(context);
        try {
            gdao.open();
            gdao.deleteByFolder(folderId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                gdao.close();
            } catch (Exception e) {
            }
        }

        FolderDatabase fdb = new FolderDatabase(context);
        try {
            fdb.open();
            fdb.deleteByFolderId(folderId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            fdb.close();
        }
    }

    public static void updateFileRecord(Context context, String recordId, String folderId) {
        GalleryDao gdao = new GalleryDao(context);
        try {
            gdao.open();

            // Moving a file between folders is only this record change; the protected file stays
            // where it is.
            gdao.updateFolderId(recordId, folderId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                gdao.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Routes through copyFileForRestore without a handler, so every copy made this way gets the
     * length check but no progress messages.
     */
    static void copyFile(Context context, String src, String dst) throws IOException {
        copyFileForRestore(context, src, dst, null);
    }

    /*
     * Copies one file, reporting the total count on the first file and
     * the current count after each transferred chunk.
     */
    public static void copyFileWithProgress(Context context, String src, String dst, int totalFileCount, int currFileCount, Handler handler, boolean ignoreMissingCopy) throws IOException {
        // For the first file (currFileCount 1), it posts what 0 with the total file count to the
        // handler unconditionally, so the handler must not be null then. After every chunk of up
        // to 32 KB, it posts what 1 with the file's index, not a byte count, so a 70 KB file sends
        // three messages with the same index. If the destination disappears mid-copy,
        // ignoreMissingCopy true only logs it, and false throws IOException.
        FileChannel inChannel = null, outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();

            if (currFileCount == 1) {
                final Message msg2 = new Message();
                msg2.what = 0;
                msg2.obj = totalFileCount;
                handler.sendMessage(msg2);
            }

            long size = inChannel.size();
            long position = 0;
            while (position < size) {
                // transferTo returns how many bytes actually moved, so position advances by that
                // amount rather than by the requested 32 * 1024.
                position += inChannel.transferTo(position, 32 * 1024, outChannel);

                if (!new File(dst).exists()) {
                    AppLog.error(context, "File copyed " + src + "-->" + dst);
                    if (!ignoreMissingCopy) {
                        throw new IOException("Copy.. but file is not exist." + dst);
                    }
                }

                AppLog.debug(context, "File copyed " + src + "-->" + dst);

                if (handler != null) {
                    final Message msg = new Message();
                    msg.what = 1;
                    msg.obj = currFileCount;
                    handler.sendMessageDelayed(msg, 100);
                }
            }
        } finally {
            if (inChannel != null) inChannel.close();
            if (outChannel != null) outChannel.close();
        }
    }

    /**
     * Copies the whole tree to the new location and deletes the source only after the copy
     * returns. It then rebuilds the AppConfig paths from the stored SD root, so the paths follow
     * the move only if that preference already names the new root. A copy failure propagates
     * unchecked before the source is touched.
     */
    public static void moveFolder(Context context, String srcFolder, String dstFolder, Handler handler) {
        try {
            GalleryLockHelper.copyFileOrDirectory(context, new File(srcFolder), new File(dstFolder), handler);
            GalleryLockHelper.deleteRecursively(new File(srcFolder));

            PreferenceStore preferenceUtils = new PreferenceStore(context);
            initPathConfig(preferenceUtils);
        } catch (Exception e) {
            throw e;
        }
    }

    /*
     * Counts mp3 files per directory, walking the tree from the given directory
     */
    public static void scanMp3Directories(Context context, String directoryName, HashMap mediaFileCountInDir, Handler handler) {
        // Counts .mp3 files per parent directory, keyed by that directory's path, so a folder with
        // two songs maps to 2. Directories whose absolute path begins with a listed prefix are not
        // entered. The test is a plain string prefix, so /data also excludes a folder named
        // /datafiles. Each entered directory is announced with what 2 and its path under the
        // bundle key "path". Unreadable directories give a null listing and are skipped.
        File directory = new File(directoryName);
        // get all the files from a directory
        File[] fList = directory.listFiles();

        if (fList != null) {
            for (int i = 0; i < fList.length; i++) {

                if (fList[i].isDirectory()) {
                    String fullPath = fList[i].getAbsolutePath();

                    if (fullPath.startsWith("/sys") || fullPath.startsWith("/acct") || fullPath.startsWith("/cache")
                            || fullPath.startsWith("/config") || fullPath.startsWith("/data") || fullPath.startsWith("/dev")
                            || fullPath.startsWith("/efs") || fullPath.startsWith("/etc") || fullPath.startsWith("/factory")
                            || fullPath.startsWith("/lib") || fullPath.startsWith("/preload") || fullPath.startsWith("/proc")
                            || fullPath.startsWith("/root") || fullPath.startsWith("/sbin") || fullPath.startsWith("/system") || fullPath.startsWith("/vendor")
                            || fullPath.startsWith("/sdcard")) {
                    } else {
                        if (handler != null) {
                            Bundle b = new Bundle();
                            b.putString("path", fullPath);

                            final Message msg = new Message();
                            msg.what = 2;
                            msg.setData(b);
                            handler.sendMessageDelayed(msg, 100);
                        }

                        scanMp3Directories(context, fList[i].getAbsolutePath(), mediaFileCountInDir, handler);
                    }
                } else {
                    String name = fList[i].getName();
                    String fullPath = fList[i].getParent();
                    String extension = "";
                    int dotIndex = name.lastIndexOf(".");

                    if (dotIndex != -1) {
                        extension = name.substring(dotIndex + 1, name.length());
                    }

                    // The extension compare ignores case, so Song.MP3 counts; a file without a dot
                    // has an empty extension.
                    if ("mp3".equalsIgnoreCase(extension)) {
                        if (mediaFileCountInDir.containsKey(fullPath)) {
                            final int val = ((Integer) mediaFileCountInDir.get(fullPath)).intValue() + 1;
                            mediaFileCountInDir.put(fullPath, val);
                        } else {
                            mediaFileCountInDir.put(fullPath, 1);
                        }
                    }
                }
            }
        }
    }

    /*
     * Finds protected files outside the GalleryLock folder, or protected files
     * without a valid record, and optionally recovers them to the recover folder.
     */
    private static void scanMissingFiles(Context context, String directoryName, HashMap valueMap, HashMap fileMap, HashMap folderIdMap, boolean doSync, Handler scanProgressHandler, Handler recoveredFileHandler) {
        // get all the files from a directory
        File[] fList = new File(directoryName).listFiles();

        // Visits every file below the directory with the same prefix exclusions as
        // scanMp3Directories, announcing each entered directory with what 2. A file counts as
        // orphaned in one of two ways. The first is a .glk or .glh name outside
        // sdRootPath/data/GalleryLock, logged with "-". The second is a protected-named file under
        // the protected folder whose record is missing, has an empty folder id or points to a
        // folder id not in folderIdMap, logged with "---".
        if (fList != null) {
            for (int i = 0; i < fList.length; i++) {
                File file = fList[i];

                if (file.isDirectory()) {
                    String fullPath = file.getAbsolutePath();

                    if (fullPath.startsWith("/sys") || fullPath.startsWith("/acct") || fullPath.startsWith("/cache")
                            || fullPath.startsWith("/config") || fullPath.startsWith("/data") || fullPath.startsWith("/dev")
                            || fullPath.startsWith("/efs") || fullPath.startsWith("/etc") || fullPath.startsWith("/factory")
                            || fullPath.startsWith("/lib") || fullPath.startsWith("/preload") || fullPath.startsWith("/proc")
                            || fullPath.startsWith("/root") || fullPath.startsWith("/sbin") || fullPath.startsWith("/system") || fullPath.startsWith("/vendor")
                            || fullPath.startsWith("/sdcard")) {
                    } else {
                        if (scanProgressHandler != null) {
                            Bundle b = new Bundle();
                            b.putString("path", fullPath);

                            final Message msg = new Message();
                            msg.what = 2;
                            msg.setData(b);
                            scanProgressHandler.sendMessageDelayed(msg, 100);
                        }

                        scanMissingFiles(context, file.getAbsolutePath(), valueMap, fileMap, folderIdMap, doSync, scanProgressHandler, recoveredFileHandler);
                    }
                } else {
                    String name = file.getName();

                    String nameWoEx = "", extension = "";

                    // nameWoEx drops only the last extension, so a.b.glk gives a.b, while
                    // extension keeps its leading dot and gives .glk.
                    int dotIndex = name.lastIndexOf(".");
                    if (dotIndex != -1) {
                        nameWoEx = name.substring(0, name.lastIndexOf("."));
                    } else {
                        nameWoEx = name;
                    }
                    dotIndex = name.lastIndexOf(".");

                    if (dotIndex != -1) {
                        extension = name.substring(name.lastIndexOf("."), name.length());
                    }

                    String logPrefix = null;
                    // The first test looks at directoryName, so a file inside the GalleryLock tree
                    // is judged only by the record check below.
                    if (!directoryName.startsWith(AppConfig.sdRootPath + "/data/GalleryLock") && isProtectedFileName(name)) {
                        logPrefix = "-";
                    } else if (directoryName.startsWith(AppConfig.protectedPath)
                            && (!fileMap.containsKey(name)
                            || fileMap.containsKey(name) && "".equals(fileMap.get(name))
                            || !folderIdMap.containsKey(fileMap.get(name)))
                            && isProtectedFileName(name)) {
                        logPrefix = "---";
                    }

                    if (logPrefix != null) {
                        // Orphans are counted whether or not doSync is set, so a dry run and a
                        // sync report the same number.
                        valueMap.put("missingCnt", ((Integer) valueMap.get("missingCnt")) + 1);
                        AppLog.error(context, logPrefix + file.getAbsolutePath());
                        if (doSync) {
                            // Recovered images become .jpg and videos .mp4 in the recover folder,
                            // so a.glk becomes recover/a.jpg. The protected file is deleted only
                            // after its copy succeeds, and an existing recovered file of the same
                            // name is overwritten.
                            if (".glk".equals(extension)) {
                                try {
                                    copyFile(context, directoryName + "/" + name, AppConfig.recoverPath + "/" + nameWoEx + ".jpg");
                                    deleteFile(context, directoryName + "/" + name);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else if (".glh".equals(extension)) {
                                try {
                                    copyFile(context, directoryName + "/" + name, AppConfig.recoverPath + "/" + nameWoEx + ".mp4");
                                    deleteFile(context, directoryName + "/" + name);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // One message is posted per orphan when syncing, even if its copy
                            // failed.
                            if (recoveredFileHandler != null)
                                recoveredFileHandler.sendEmptyMessageDelayed(0, 100);
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores items one after another on the calling thread and posts an empty message 0 with a
     * one-second delay after each, so the handler must not be null. Each item's own errors are
     * handled inside restoreMediaItem.
     */
    public static void restoreMediaList(Context context, ArrayList<MediaItem> mediaItemList, Handler handler) {
        for (int i = 0; i < mediaItemList.size(); i++) {
            MediaItem item = mediaItemList.get(i);

            restoreMediaItem(context, item, null);

            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * First posts what 0 with the map size, so the handler must not be null despite the later
     * checks. Items in the "sample" category are skipped but still counted, so the what 1 values
     * run from 1 to the size. With three items of which one is a sample, the messages carry 1, 2
     * and 3 while only two files are removed. Items are processed in HashMap iteration order.
     */
    public static void deleteMediaItems(Context context, HashMap<String, MediaItem> destMediaItemMap, Handler handler) {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = destMediaItemMap.size();
        handler.sendMessage(msg);

        int copyedCnt = 1;
        for (String key : destMediaItemMap.keySet()) {
            MediaItem mediaItem = destMediaItemMap.get(key);

            if ("sample".equals(mediaItem.getCategory())) {
                if (handler != null) {
                    msg = new Message();
                    msg.what = 1;
                    msg.obj = copyedCnt++;
                    handler.sendMessageDelayed(msg, 100);
                }
                continue;
            }

            removeProtectedFile(context, mediaItem.getRecordId(), mediaItem.getFileName());

            if (handler != null) {
                msg = new Message();
                msg.what = 1;
                msg.obj = copyedCnt++;
                handler.sendMessageDelayed(msg, 100);
            }
        }
    }

    /**
     * Same progress pattern as deleteMediaItems, but each non-sample item is moved to folderId by
     * changing its record; no file is copied or moved.
     */
    public static void restoreFolderMediaListTo(Context context, HashMap<String, MediaItem> destMediaItemMap, String folderId, Handler handler) {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = destMediaItemMap.size();
        handler.sendMessage(msg);

        int copyedCnt = 1;
        for (String key : destMediaItemMap.keySet()) {
            MediaItem mediaItem = destMediaItemMap.get(key);

            if ("sample".equals(mediaItem.getCategory())) {
                if (handler != null) {
                    msg = new Message();
                    msg.what = 1;
                    msg.obj = copyedCnt++;
                    handler.sendMessageDelayed(msg, 100);
                }
                continue;
            }

            GalleryLockHelper.updateFileRecord(context, "" + mediaItem.getRecordId(), folderId);

            if (handler != null) {
                msg = new Message();
                msg.what = 1;
                msg.obj = copyedCnt++;
                handler.sendMessageDelayed(msg, 100);
            }


        }
    }

    public static void startThumbnailRebuild(FolderActivity activity, Handler handler) {
        new Thread(new ThumbnailRebuildTask(activity, handler)).start();
    }

    /**
     * Derives every storage path from the stored SD root. With root /mnt/sdcard, the protected
     * folder is /mnt/sdcard/data/GalleryLock/protected and the temp folder is its .temp child.
     * Backup staging is .temp/backup, backups go to /mnt/sdcard/GalleryLockBackup and recovered
     * files to /mnt/sdcard/DCIM/recover. Methods that touch files read these fields, so this must
     * run before them and again whenever the root changes.
     */
    public static void initPathConfig(PreferenceStore preferenceUtils) {
        AppConfig.sdRootPath = preferenceUtils.getChooseSdRoot();
        AppConfig.cameraPath = AppConfig.sdRootPath + "/DCIM/Camera";
        AppConfig.galleryLockPath = AppConfig.sdRootPath + "/data/GalleryLock";
        AppConfig.thumbnailPath = AppConfig.galleryLockPath + "/thumbnail";
        AppConfig.squareThumbnailPath = AppConfig.galleryLockPath + "/thumbnail_square";
        AppConfig.protectedPath = AppConfig.galleryLockPath + "/protected";
        AppConfig.tempPath = AppConfig.galleryLockPath + "/protected/.temp";
        AppConfig.backupTempPath = AppConfig.galleryLockPath + "/protected/.temp/backup";
        AppConfig.backupPath = AppConfig.sdRootPath + "/GalleryLockBackup";
        AppConfig.folderPath = AppConfig.galleryLockPath + "/folder";
        AppConfig.recoverPath = AppConfig.sdRootPath + "/DCIM/recover";
        AppConfig.backupDir = AppConfig.backupPath;
        // The alias fields are assigned from the fields just computed, so after this call the
        // aliases and the originals agree.
        AppConfig.vaultDir = AppConfig.primaryFolderPath = AppConfig.protectedPath;
        AppConfig.secondaryFolderPath = AppConfig.thumbnailPath;
        AppConfig.cameraDir = AppConfig.cameraPath;
    }

    /**
     * Adds 1 to the Integer under "cnt" for each regular file in the tree. The caller must seed
     * "cnt" with an Integer, or the unboxing fails.
     */
    public static void countFiles(File directory, HashMap valueMap) throws IOException {
        if (directory.isDirectory()) {
            String files[] = directory.list();
            for (int i = 0; i < files.length; i++) {
                countFiles(new File(directory, files[i]), valueMap);
            }
        } else if (directory.isFile()) {
            valueMap.put("cnt", ((Integer) valueMap.get("cnt")).intValue() + 1);
        }
    }

    /**
     * Same as createProtectedNoMediaFile, but for the directory passed in.
     */
    public static void createThumbnailNoMediaFile(String saveDir) {
        File saveDirFile = new File(saveDir);
        if (!saveDirFile.exists()) {
            saveDirFile.mkdirs();
        }

        FileOutputStream fos = null;
        try {
            // Creating a .nomedia marker file in the given folder
            fos = new FileOutputStream(new File(saveDir + "/.nomedia"));
            fos.write(1);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks only the first entry of the running task list and reports true when its top
     * activity's package name contains "launcher" in any letter case.
     */
    public static boolean isLauncherOnTop(ActivityManager am) {
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(2);
        if (taskInfo.get(0).topActivity.getPackageName().toLowerCase().contains("launcher")) return true;

        return false;
    }


    /**
     * Only the exact MEDIA_MOUNTED state counts, so a read-only mount is treated as absent. In
     * that case a toast is shown, ActivityFinishTask runs four seconds later on the Timer's own
     * thread, and false is returned.
     */
    public static boolean isSdCardMounted(Context context) {
        boolean sdCardMounted = false;
        try {
            String state = Environment.getExternalStorageState();

            if (!state.contentEquals(Environment.MEDIA_MOUNTED)) {
                Toast
                        .makeText(
                                context.getApplicationContext(),
                                context.getResources().getString(R.string.msg_sdcard_err),
                                Toast.LENGTH_SHORT).show();

                Timer timer = new Timer();
                timer.schedule(
                        new ActivityFinishTask(context),
                        4 * 1000);
            } else {
                sdCardMounted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdCardMounted;
    }

    /**
     * Deletes children depth-first before the directory itself and returns only whether that final
     * delete worked; a missing path returns false. Call it only with a directory, since listFiles
     * returns null for a plain file.
     */
    public static boolean deleteRecursively(File directory) {
        boolean deleted = false;
        if (directory.exists()) {
            File[] files = directory.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    file.delete();
                }
            }

            deleted = directory.delete();
        }

        return deleted;
    }

    /**
     * Lists the candidates from AppConfig.sdCardPaths that exist as directories, in their
     * configured order. Optionally appends the localized manual-entry label as the last element,
     * which callers can recognise by its position.
     */
    public static String[] getSdCardPaths(Context context, boolean addWriteOwnPathMenu) {
        List<String> list = new ArrayList<String>();

        for (int i = 0; i < AppConfig.sdCardPaths.length; i++) {
            String storagePath = AppConfig.sdCardPaths[i];

            File f = new File(storagePath);
            if (f.exists() && f.isDirectory()) {
                list.add(storagePath);
            }
        }

        if (addWriteOwnPathMenu) list.add(context.getResources().getString(R.string.msg_enter_sd_path));
        return list.toArray(new String[list.size()]);
    }

    /**
     * Looks up the package of the top task's top activity and asks whether it declares a MAIN
     * activity with the HOME and DEFAULT categories. The result is true when the foreground app is
     * a home screen app.
     */
    private static boolean hasHomeActivity(Context context) {
        ActivityManager actvityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();

        List<ActivityManager.RunningTaskInfo> procInfos = actvityManager
                .getRunningTasks(1);
        ComponentName componentInfo = procInfos.get(0).topActivity;

        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.addCategory(Intent.CATEGORY_DEFAULT);
        homeIntent.setPackage(componentInfo.getPackageName());
        List<ResolveInfo> resolved = packageManager.queryIntentActivities(
                homeIntent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo home : resolved) {
            AppLog.debug(context, "==>" + home.activityInfo.applicationInfo.className);
        }

        return resolved.size() > 0;
    }

    /**
     * Paid build only. Copies the activity title into the R.id.title TextView, which the current
     * layout must contain.
     */
    private static void setTitleText(Context context) {
        Activity activity = (Activity) context;
        if (!AppConfig.isFreeVersion) {
            TextView textTitle = (TextView) activity.findViewById(R.id.title);
            textTitle.setText("" + activity.getTitle());
        }
    }

    /**
     * Free build only. The count from countNonSample is raised by one for the item about to be
     * added and compared with a limit of 5. So 4 stored items give 5 and still pass, while 5
     * stored items give 6 and reach the limit. Any failure leaves reached false.
     */
    private static boolean isFreeLimitReached(Context context) {
        boolean reached = false;

        if (AppConfig.isFreeVersion) {
            GalleryDao gdao = new GalleryDao(context);
            Cursor cursor = null;

            try {
                gdao.open();
                int cnt = 0;
                cursor = gdao.countNonSample();

                if (cursor != null && cursor.moveToNext()) {
                    cnt = cursor.getInt(0);
                }

                cnt++;

                int defaultLimit = 5;
                if (cnt > defaultLimit) {
                    reached = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (cursor != null) cursor.close();
                } catch (Exception e) {
                }

                try {
                    gdao.close();
                } catch (Exception e) {
                }
            }
        }

        return reached;
    }


    private static void openDialer(Context context) {
        Intent dial = new Intent(Intent.ACTION_DIAL);
        dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dial);
    }

    /**
     * In the free build, at most once every 24 hours and only with a connection, it reads one line
     * of the form A,B from a status page. The flag is set when B is "true" and the installed
     * version code is at most A, so 120,true on version 118 sets it; the check time is recorded in
     * both outcomes. In any build, a stored true flag shows a non-cancelable dialog whose button
     * opens the store, on every call until a later check clears the flag.
     */
    private static void checkBombStatus(Context context) {
        PreferenceStore ph = new PreferenceStore(context);
        if (AppConfig.isFreeVersion) {
            SharedPreferences prefs = ph.prefs;
            long lastAppAdRequest = prefs.getLong("tmp_tobedelete3", 0);

            // The wait is 1000 * 60 * 60 * 24 = 86,400,000 ms after the stored request time. A
            // missing time reads as 0, so the first call is always due.
            boolean isWaitTimeout = (lastAppAdRequest + (1000 * 60 * 60 * 24)) > System.currentTimeMillis() ? false : true;

            if (isWaitTimeout) {
                if (isNetworkConnected(context)) {
                    try {
                        String getDataURL = "http://app-status.example/gl_bomb.html";
                        URL url = new URL(getDataURL);
                        URLConnection connection = url.openConnection();
                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(connection.getInputStream()));

                        String line = in.readLine();
                        if (line != null) {
                            String[] data = line.split(",");
                            int versionCode = context.getPackageManager()
                                    .getPackageInfo(context.getPackageName(), 0).versionCode;
                            Log.i("versionCode", "" + versionCode);
                            Log.i("line", "" + line);

                            if (data[1].equals("true") && versionCode <= Integer.parseInt(data[0])) {
                                ph.setTmpToBeDelete4(true);
                                ph.recordTmpToBeDelete3();

                                Log.i("asdf", "bomb");
                            } else {
                                ph.setTmpToBeDelete4(false);
                                ph.recordTmpToBeDelete3();
                            }

                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();

                    } catch (IOException e) {
                        e.printStackTrace();

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (ph.prefs.getBoolean("tmp_tobedelete4", false)) {
            Dialog d = new AlertDialog.Builder(context).setMessage(R.string.dialog_unlimited_free_alert1).setPositiveButton(
                    android.R.string.ok, new MarketLinkListener(context)).setCancelable(false).create();
            d.show();
        }
    }

    /**
     * Prefers the configuration's mobile country code. When that is 0, it takes the first three
     * digits of the SIM operator, for example 310 from 31026, and then of the network operator if
     * the SIM value cannot be parsed. If both fail, the result stays 0.
     */
    private static int getMccFromSim(final Context context) {
        int mcc = context.getResources().getConfiguration().mcc;

        if (mcc == 0) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            try {
                String simOperator = telephonyManager.getSimOperator();
                AppLog.debug(context, "getSimCountryIso():" + simOperator);

                mcc = Integer.parseInt(simOperator.substring(0, 3));
            } catch (Exception e) {
                e.printStackTrace();

                String operator = telephonyManager.getNetworkOperator();

                try {
                    AppLog.debug(context, "getNetworkOperator():" + operator);
                    mcc = Integer.parseInt(operator.substring(0, 3));
                } catch (Exception e1) {
                }
            }
        }

        return mcc;
    }

    /**
     * Maps 1 to 4 to the sample pictures, matching the switch in saveSampleDrawable; other values
     * return -1.
     */
    private static int getSamplePicDrawable(final int randomInt) {
        int imgRes = -1;

        switch (randomInt) {
            case 1:
                imgRes = R.drawable.sample_pic1;
                break;
            case 2:
                imgRes = R.drawable.sample_pic2;
                break;
            case 3:
                imgRes = R.drawable.sample_pic3;
                break;
            case 4:
                imgRes = R.drawable.sample_pic4;
                break;
        }

        return imgRes;
    }


    /**
     * Inverse of dpToPixel, but truncating: 721 px at 320 dpi gives 360 dp, and converting back
     * gives 720 px, so a round trip can lose a pixel.
     */
    public static int pixelToDp(Activity context, int px) {
        return (int) (px * (160f / ScreenSizeUtils.getDensityDpi(context)));
    }

    /**
     * Returns every folder row as FolderInfo objects, or null if the database cannot be opened or
     * read.
     */
    public static ArrayList loadFolderList(Context context) {
        ArrayList list = null;
        FolderDatabase fdb = new FolderDatabase(context);

        try {
            fdb.open();

            Cursor cursor = fdb.queryAllFolders();
            list = CursorConverter.toFolderInfos(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fdb.close();
            } catch (Exception e) {
            }
        }
        return list;
    }

    /**
     * Returns the rows GalleryDao.queryByFolder gives for the folder, or null on failure.
     * deleteFolder walks this list to remove each file.
     */
    public static ArrayList loadFilesInFolder(Context context, String folderId) {
        ArrayList list = null;

        AppLog.debug(context, "retrieveGalleryList");

        GalleryDao gdao = new GalleryDao(context);

        try {
            gdao.open();

            Cursor cursor = gdao.queryByFolder(folderId);
            list = CursorConverter.toMediaItems(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                gdao.close();
            } catch (Exception e) {
            }
        }

        return list;
    }

    /**
     * Same .nomedia marker as createProtectedNoMediaFile, for the temp folder that holds shared
     * copies and backup staging files.
     */
    public static void createTempNoMediaFile() {
        File saveDir = new File(AppConfig.tempPath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        FileOutputStream fos = null;
        try {
            // Creating a .nomedia marker file in the temp folder
            fos = new FileOutputStream(new File(AppConfig.tempPath + "/.nomedia"));
            fos.write(1);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs raw display values alongside dp conversions. The "pixel" lines convert pixels to dp and
     * back, so they can differ from the raw width and height by the truncation in pixelToDp.
     */
    public static void logDisplayInfo(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);

        AppLog.info(activity,
                new StringBuffer(
                        "\n"
                                + "----------------------------------------------------"
                                + "\n"
                                + "Window display id: " + display.getDisplayId() + "\n"
                                + "Window orientation: " + display.getOrientation() + "\n"
                                + "Window width: " + display.getWidth() + "\n"
                                + "Window height: " + display.getHeight() + "\n"
                                + "Window pixel format: " + display.getPixelFormat() + "\n"
                                + "Window refresh rate: " + display.getRefreshRate() + "\n"
                                + "Window width pixels: " + displaymetrics.widthPixels + "\n"
                                + "Window height pixels: " + displaymetrics.heightPixels + "\n"
                                + "Window density: " + displaymetrics.density + "\n"
                                + "Window densityDpi: " + displaymetrics.densityDpi + "\n"
                                + "Window width DP: " + GalleryLockHelper.pixelToDp(activity, display.getWidth()) + "\n"
                                + "Window height DP: " + GalleryLockHelper.pixelToDp(activity, display.getHeight()) + "\n"
                                + "Window width pixel: " + GalleryLockHelper.dpToPixel(activity, GalleryLockHelper.pixelToDp(activity, display.getWidth())) + "\n"
                                + "Window height pixel: " + GalleryLockHelper.dpToPixel(activity, GalleryLockHelper.pixelToDp(activity, display.getHeight())) + "\n"
                                + "Device Size Type: " + ScreenSizeUtils.getScreenSizeName(activity) + "\n"
                                + "----------------------------------------------------")
                        .toString());
    }

    /**
     * Passes true to sendLockServiceAction before starting the slideshow, which receives the start
     * position, folder id and slideshow flag as extras. No NEW_TASK flag is set, so the context
     * must be an Activity.
     */
    public static void startSlideShow(Context context, int position, String folderId) {
        sendLockServiceAction(context, true);

        Intent i = new Intent(context, SlideShowActivity.class);
        i.putExtra("imagePositionToShow", position);
        i.putExtra("folderId", folderId);
        i.putExtra("isSlideShowMode", true);
        context.startActivity(i);
    }

    /**
     * Paid build only. Copies legacy folders from AppConfig.contentUriFolder into FolderDatabase,
     * remembering each old id and its new id. It then copies legacy media rows into GalleryDao
     * with their folder ids translated, posting an empty message per row. The legacy media rows
     * are deleted only after every row was copied; any exception skips that delete, so a later run
     * reads them again.
     */
    public static void importLegacyData(Context context, Handler handler) {
        if (!AppConfig.isFreeVersion) {
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = null, gCursor = null;

            HashMap<String, Integer> folderIdMap = new HashMap<String, Integer>();

            GalleryDao gdao = null;
            FolderDatabase fdb = null;

            FolderInfo info;
            MediaItem mInfo;

            try {
                cursor = cr.query(AppConfig.contentUriFolder, null, null, null, null);
                fdb = new FolderDatabase(context);

                fdb.open();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    info = new FolderInfo();

                    info.setFolderName(cursor.getString(cursor.getColumnIndex("FOLDER_NAME")));
                    info.setStyleType(cursor.getInt(cursor.getColumnIndex("FOLDER_STYLE_TYPE")));

                    int id = (int) fdb.insertFolder(info);
                    folderIdMap.put(cursor.getString(cursor.getColumnIndex("_id")), id);
                }

                gdao = new GalleryDao(context);
                gdao.open();

                gCursor = cr.query(AppConfig.contentUriMedia, null, null, null, null);

                for (int idx = 0; idx < gCursor.getCount(); idx++) {
                    gCursor.moveToPosition(idx);

                    AppLog.error(context, "import ==>" + gCursor.getString(gCursor.getColumnIndex("FILE_NAME")));

                    mInfo = new MediaItem();

                    mInfo.setFileName(gCursor.getString(gCursor.getColumnIndex("FILE_NAME")));
                    mInfo.setFilePath(gCursor.getString(gCursor.getColumnIndex("ORG_FILE_PATH")));
                    mInfo.setMimeType(gCursor.getString(gCursor.getColumnIndex("ORG_MIME_TYPE")));
                    mInfo.setMediaType(gCursor.getInt(gCursor.getColumnIndex("MEDIA_TYPE")));
                    // An old folder id missing from the map concatenates to the string "null".
                    mInfo.setFolderId("" + folderIdMap.get(gCursor.getString(gCursor.getColumnIndex("FOLDER_ID"))));

                    gdao.insertItem(mInfo);

                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(0, 100);
                    }
                }

                // Only the media rows are deleted from the legacy provider; the legacy folder rows
                // are left.
                cr.delete(AppConfig.contentUriMedia, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (gCursor != null) {
                        gCursor.close();
                    }
                    if (fdb != null) {
                        fdb.close();
                    }
                    if (gdao != null) {
                        gdao.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the protected file into the temp folder under getDisplayName() rather than its
     * protected name, and shares that copy as a file URI through a chooser. Failures are printed,
     * and nothing is shared.
     */
    public static void shareMediaItem(Context context, MediaItem mediaItem) {
        try {
            copyFile(context, AppConfig.protectedPath + "/" + mediaItem.getFileName(), AppConfig.tempPath + "/" + mediaItem.getDisplayName());

            Uri uri = Uri.fromFile(new File(AppConfig.tempPath + "/" + mediaItem.getDisplayName()));

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType(mediaItem.getMimeType());
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.menu_share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateFolderRecord(Context context, String styleType, String folderId) {
        FolderDatabase fdb = new FolderDatabase(context);

        try {
            fdb.open();

            fdb.updateFolderStyle(folderId, styleType);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fdb.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Copies in chunks of up to 32 KB. With a handler, it first posts what 0 with the size in
     * thousands of bytes, then what 1 with the bytes copied so far, in the same unit, after every
     * chunk. A 100,000-byte file posts 100, then 32, 65, 98 and 100. Afterwards the destination
     * must exist with the source's length, or an IOException is thrown.
     */
    private static void copyFileForRestore(Context context, String src, String dst, Handler handler) throws IOException {
        FileChannel inChannel = null, outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();

            if (handler != null) {
                final Message msg2 = new Message();
                msg2.what = 0;
                msg2.obj = new Double(inChannel.size() / 1000L).intValue();
                handler.sendMessage(msg2);
            }

            long size = inChannel.size();
            long position = 0;
            while (position < size) {
                position += inChannel.transferTo(position, 32 * 1024, outChannel);

                if (handler != null) {
                    final Message msg = new Message();
                    msg.what = 1;
                    msg.obj = new Double(position / 1000L).intValue();
                    handler.sendMessageDelayed(msg, 100);
                }
            }

            File dstFile = new File(dst);
            File srcFile = new File(src);

            if (!dstFile.exists() || dstFile.length() != srcFile.length()) {
                AppLog.error(context, "File copyed " + src + "-->" + dst);
                throw new IOException("Copy.. but file is not exist." + dst);
            }

            AppLog.debug(context, "File copyed " + src + "-->" + dst);
        } finally {
            if (inChannel != null) inChannel.close();
            if (outChannel != null) outChannel.close();
        }
    }

    /**
     * Starts ShareFilesTask on a new thread, so the caller returns at once.
     */
    public static void shareMediaItems(Context context, HashMap<String, MediaItem> destMediaItemMap, Handler handler) {
        new Thread(new ShareFilesTask(destMediaItemMap, context, handler)).start();
    }


    /**
     * 서비스에 메시지 전달
     */
    public static void sendLockServiceAction(Context context, boolean isFocused) {
        // Sends the lock service an "action" extra of 21 when isFocused is true and 22 otherwise,
        // through an implicit service intent. Start failures are printed and ignored, so callers
        // continue either way.
        try {
            final Intent serviceIntent = new Intent("com.lorrero.lock.service");

            if (isFocused) {
                serviceIntent.putExtra("action", 21);
            } else {
                serviceIntent.putExtra("action", 22);
            }

            context.startService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for an existing regular file; a directory with that name gives false.
     */
    public static boolean isExistingFile(String fileName) {
        File file = new File(fileName);
        return file.isFile() && file.exists();
    }

    /**
     * Load all file list
     *
     * @param context
     * @return
     */
    public static ArrayList loadAllMediaFiles(Context context) {
        // Returns the rows of GalleryDao.queryAll as MediaItems, or null on failure.
        ArrayList list = null;

        AppLog.debug(context, "retrieveGalleryList");

        GalleryDao gdao = new GalleryDao(context);

        try {
            gdao.open();

            Cursor cursor = gdao.queryAll();
            list = CursorConverter.toMediaItems(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                gdao.close();
            } catch (Exception e) {
            }
        }

        return list;
    }

    /**
     * Load protected file list except sample
     *
     * @param context
     * @param folderId
     * @return
     */
    public static ArrayList loadFilesByFolder(Context context, String folderId) {
        // Used by backupGallery for a single folder; null on failure.
        ArrayList list = null;

        AppLog.debug(context, "retrieveGalleryList");

        GalleryDao gdao = new GalleryDao(context);

        try {
            gdao.open();

            Cursor cursor = gdao.queryFolderNonSample(folderId);
            list = CursorConverter.toMediaItems(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                gdao.close();
            } catch (Exception e) {
            }
        }

        return list;
    }


    /**
     * Passes the sort order through to the DAO; null on failure.
     */
    public static ArrayList loadImagesInFolderSorted(Context context, String folderId, String sortOrder) {
        ArrayList list = null;
        GalleryDao gdao = new GalleryDao(context);

        try {
            gdao.open();

            Cursor cursor = gdao.queryImagesByFolderSorted(folderId, sortOrder);
            list = CursorConverter.toMediaItems(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                gdao.close();
            } catch (Exception e) {
            }
        }

        return list;
    }

    public static void startBackgroundTask() {
        new Thread(new BackgroundTask()).start();
    }


    /**
     * Both keys are full thumbnail paths, the same ones removeProtectedFile deletes, so cached
     * entries for a removed file can be dropped.
     */
    public static void evictCachedThumbnails(String fileName) {

        CacheHolder.instance.evict(AppConfig.thumbnailPath + "/" + fileName);
        CacheHolder.instance.evict(AppConfig.squareThumbnailPath + "/" + fileName);
    }

    /**
     * Maps "folderId_" plus each folder id to its file count as a string, so folder 3 with 7 files
     * gives folderId_3 mapped to "7". The map is created only after the query returns.
     */
    public static HashMap getFolderFileCounts(Context context) {
        GalleryDao gdao = new GalleryDao(context);
        Cursor cursor = null;
        HashMap folderCountMap = null;

        try {
            gdao.open();
            cursor = gdao.countPerFolder();

            folderCountMap = new HashMap();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                folderCountMap.put("folderId_" + cursor.getString(cursor.getColumnIndex("FOLDER_ID")), cursor.getString(cursor.getColumnIndex("filecnt")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();

            try {
                gdao.close();
            } catch (Exception e) {
            }
        }

        return folderCountMap;
    }

    /**
     * Keys are file_0, file_1 and so on in cursor order, each holding the first column of that
     * row.
     */
    public static HashMap getFileNamesInFolder(Context context, String folderId) {
        GalleryDao gdao = new GalleryDao(context);
        Cursor cursor = null;
        HashMap fileNameMap = null;

        try {
            gdao.open();

            cursor = gdao.queryRecentInFolder(folderId);

            fileNameMap = new HashMap();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                fileNameMap.put("file_" + i, cursor.getString(0));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();

            try {
                gdao.close();
            } catch (Exception e) {
            }
        }

        return fileNameMap;
    }


    /**
     * Creates the folder directory and any missing parents; an existing directory is left as it
     * is.
     */
    public static void createFolderDirectory() {
        File fastcopyFolder = new File(AppConfig.folderPath);
        if (!fastcopyFolder.exists()) {
            fastcopyFolder.mkdirs();
        }
    }


    /**
     * NEW_TASK allows a non-Activity context, and the package name and action string travel as
     * extras for PasswordActivity.
     */
    public static void openPasswordActivity(Context context, String packageName, String actionString) {
        Intent intent = new Intent(context, PasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("package_name", packageName);
        intent.putExtra("action", actionString);

        context.startActivity(intent);
    }

    private static boolean hasThumbnail(String fileName) {
        File thumbNailFile = new File(AppConfig.thumbnailPath + "/" + fileName);
        return thumbNailFile.exists();
    }


    /**
     * Returns "" if the database step fails.
     */
    public static String getLastFileNameInFolder(Context context, String folderId) {
        GalleryDao gdao = new GalleryDao(context);
        String f = "";

        try {
            gdao.open();

            f = gdao.lastFileName(folderId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                gdao.close();
            } catch (Exception e) {
            }
        }

        return f;
    }

    /**
     * Starts FreeVersionTask only in the free build.
     */
    public static void startFreeVersionTask() {
        if (AppConfig.isFreeVersion) {
            new Thread(new FreeVersionTask()).start();
        }
    }

    public static void openFolderActivity(Context context) {
        Intent i = new Intent(context, FolderActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * File.renameTo does not cross mount points, so a move between storages does not happen; the
     * log line is written either way.
     */
    private static void moveFile(Context context, String src, String dst) {
        File orgFile = new File(src);

        orgFile.renameTo(new File(dst));
        AppLog.debug(context, "File moved " + src + "-->" + dst);
    }

    private static boolean hasSquareThumbnail(final String fileName) {
        File square = new File(AppConfig.squareThumbnailPath + "/" + fileName);
        return square.exists();
    }

    /**
     * The value is returned from inside the try, and the finally block still closes the DAO before
     * the caller gets it. null means the lookup threw.
     */
    public static HashMap getLatestFileInfo(Context context, String folderId) {
        GalleryDao gdao = new GalleryDao(context);

        try {
            gdao.open();

            return gdao.latestFileInfo(folderId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                gdao.close();
            } catch (Exception e) {
            }
        }

        return null;
    }

    public static void runFolderTask() {
        new Thread(new FolderTask()).start();
    }

    public static void openSettings(Context context) {
        Intent i = new Intent(context.getApplicationContext(),
                SettingsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    private static boolean fileExists(String fileName) {
        File orgFile = new File(fileName);
        return orgFile.exists();
    }

    public static void runLegacyImportTask() {
        new Thread(new LegacyImportTask()).start();
    }

    public static void openInfo(Context context) {
        Intent i = new Intent(context.getApplicationContext(),
                InfoActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Shows a network error toast when neither Wi-Fi nor mobile data is connected. Otherwise
     * LicenseRegisterTask runs on a new thread with the registration id.
     */
    public static void checkNetworkAndRun(Context context, String regId) {
        PreferenceStore preferenceUtils = new PreferenceStore(context);
        boolean korea = isKorea(context);

        if (!isNetworkConnected(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.msg_err_network), Toast.LENGTH_SHORT).show();
        } else {
            Thread thread = new Thread(new LicenseRegisterTask(context, regId, preferenceUtils));
            thread.start();
        }
    }


    private static void openPatternPassword(Context context, String packageName, String actionString) {
        Intent intent = new Intent(context, PatternPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("package_name", packageName);
        intent.putExtra("action", actionString);

        context.startActivity(intent);
    }

    /**
     * True when the name exactly equals one of AppConfig.tempFileNames; the search stops at the
     * first match.
     */
    private static boolean isInStringList(String nameWoExtension) {
        boolean f = false;

        String tmpFileName = null;
        for (int i = 0; i < AppConfig.tempFileNames.length; i++) {
            tmpFileName = AppConfig.tempFileNames[i];

            if (tmpFileName.equals(nameWoExtension)) {
                f = true;
                break;
            }
        }

        return f;
    }

    /**
     * Finishes all tracked activities and the given one when the home-exit
     * option is on and the top task has a home activity.
     *
     * @param context
     */
    public static void finishAllActivities(Context context) {
        // Skipped unless the home-exit preference is on and hasHomeActivity finds a home app in
        // front. Every tracked activity is finished, the tracking list is cleared so it holds no
        // finished activities, and then the calling activity finishes. All exceptions are
        // swallowed.
        try {
            PreferenceStore preferenceUtils = new PreferenceStore(context);

            AppLog.debug(context, "" + preferenceUtils.isUseHomeExit());

            if (preferenceUtils.isUseHomeExit() && hasHomeActivity(context)) {
                try {
                    for (int i = 0; i < BaseActivity.openActivities.size(); i++) {
                        Activity activity = (Activity) BaseActivity.openActivities.get(i);
                        activity.finish();

                        AppLog.error(context, "finish!");
                    }
                    BaseActivity.openActivities.clear();

                    ((Activity) context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * A missing file is skipped; for an existing one, the log line records the delete attempt.
     */
    private static void deleteFile(Context context, String fileName) {
        File targetFile = new File(fileName);

        if (targetFile.exists()) {
            targetFile.delete();
            AppLog.debug(context, "File deleted -->" + fileName);
        }
    }

    private static boolean thumbnailDirExists() {
        File thumbnailDir = new File(AppConfig.thumbnailPath);
        return thumbnailDir.exists();
    }

    /**
     * The suffix test is case-sensitive, so A.GLK does not count; null gives false.
     */
    private static boolean isProtectedFileName(String file) {
        return file != null && (file.endsWith(".glk") || file.endsWith(".glh"));
    }


    /**
     * Opens the home screen as a new task without finishing any activity.
     */
    public static void goHome(Context context) {
        Intent home = new Intent();
        home.setAction(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
    }

    private static boolean squareThumbnailDirExists() {
        File thumbnailDir = new File(AppConfig.squareThumbnailPath);
        return thumbnailDir.exists();
    }

    /**
     * Unlike the dialog in checkBombStatus, this one can be cancelled, and the caller must show
     * it.
     */
    public static Dialog createNoticeDialog(Context context) {
        Dialog dialog
                = new AlertDialog.Builder(context).
                setTitle("NOTICE").
                setMessage(R.string.dialog_unlimited_free_alert1).
                setPositiveButton(
                        android.R.string.ok
                        , new MarketLinkListener(context)
                ).
                create();

        return dialog;
    }

    /**
     * Check for network connectivity
     *
     * @param context
     * @return true if connected
     */
    public static boolean isNetworkConnected(Context context) {
        // Only Wi-Fi and mobile networks are considered; any other transport counts as not
        // connected.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()
                || conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
    }


    /**
     * Extract the version name from manifest file
     *
     * @param context of application
     * @return version name
     */
    public static String getVersionName(Context context) {
        // Returns "" when the package lookup fails.
        String versionName = "";

        try {
            versionName = context
                    .getPackageManager().getPackageInfo(
                            context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static String getVersionCodeString(Context context) {
        // Returns the version code as a string, or "" on failure; fetchRemoteCommand sends it as a
        // query parameter.
        String versionCode = "";

        try {
            versionCode = "" + (context
                    .getPackageManager().getPackageInfo(
                            context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Extract the version code from manifest file
     *
     * @param context of application
     * @return version code
     */
    public static int getVersionCode(Context context) {
        // Returns -1 when the package lookup fails.
        int versionCode = -1;

        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * The lock service gets true before the store page opens and false right after startActivity
     * returns, which is before the user has left the store.
     */
    public static void openMarketForLock(Context context) {
        sendLockServiceAction(context, true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorrero.gallerylock"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        sendLockServiceAction(context, false);
    }

    public static void openMarketForSelf(Context context) {
        sendLockServiceAction(context, true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        sendLockServiceAction(context, false);
    }

    /**
     * The package name from PackageInfo equals context.getPackageName() when the lookup succeeds.
     * If it fails, the store URI ends in an empty id.
     */
    public static void openMarketForPackage(Context context) {
        String pkgName = "";

        try {
            pkgName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        sendLockServiceAction(context, true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        sendLockServiceAction(context, false);
    }

    /**
     * True when either of the two named packages is installed; only the second lookup failing sets
     * false.
     */
    public static boolean isAppLockInstalled(Context context) {
        boolean installed = true;

        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo("com.lorrero.applock", 0);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                pInfo = context.getPackageManager().getPackageInfo("com.lorrero.applocklite", 0);
            } catch (PackageManager.NameNotFoundException e1) {
                installed = false;
            }
        }

        return installed;
    }

    /**
     * True only when the named package is found.
     */
    public static boolean isProcessManagerInstalled(Context context) {
        boolean installed = false;

        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo("com.lorrero.processmanager.gallerylock", 0);
            AppLog.error(context, "===> pInfo:" + pInfo);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return installed;
    }


    /**
     * Opens the store page for a fixed package without notifying the lock service.
     */
    public static void openAppLockLite(Context context) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.lorrero.applocklite"));
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(marketIntent);
    }

    /**
     * Same as saveAndSetEnglishLocale, applied only when the "use_en_locale" preference is true;
     * the current language is saved before English is forced.
     */
    public static void applyEnglishLocaleIfNeeded(Context context) {
        PreferenceStore preferenceUtils = new PreferenceStore(context);
        boolean isEnglish = preferenceUtils.prefs.getBoolean("use_en_locale", false);

        if (isEnglish) {
            PreferenceStore ph = new PreferenceStore(context);
            SharedPreferences.Editor editor = ph.prefs.edit();
            editor.putString("origin_locale", context.getResources().getConfiguration().locale.getLanguage());
            editor.commit();

            // Set English
            Configuration config = context.getResources().getConfiguration();
            config.locale = new Locale("en");
            context.getResources().updateConfiguration(config, null);
        }
    }

    /**
     * Paid build only. Sets the activity's title to its own current title as a string.
     */
    public static void setActivityTitle(Context context) {
        Activity activity = (Activity) context;
        if (!AppConfig.isFreeVersion) {
            activity.setTitle("" + activity.getTitle());
        }
    }


    /**
     * Broadcasts MEDIA_MOUNTED for the external storage root as a file URI.
     */
    public static void notifyMediaMounted(Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
        context.sendBroadcast(intent);
    }


    public static void openAppLockLiteMarket(Context context) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorrero.applocklite"));
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(marketIntent);
    }


    /**
     * 메인 액티비티 비활성화
     */
    public static void disableMainActivity(Context context) {
        // While the MainActivity component is disabled, intents can no longer start it.
        // DONT_KILL_APP keeps the app's process alive while the setting changes, and
        // enableMainActivity undoes it.
        final ComponentName componentName = new ComponentName(context.getPackageName(), com.lorrero.gallerylock.MainActivity.class.getName());

        context.getPackageManager().setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * 메인 액티비티 활성화
     */
    public static void enableMainActivity(Context context) {
        // Sets the component back to enabled. The setting persists across restarts until it is
        // changed again.
        final ComponentName componentName = new ComponentName(context.getPackageName(), com.lorrero.gallerylock.MainActivity.class.getName());

        context.getPackageManager().setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    // Lets a checked exception propagate from a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original checked exception is thrown unchanged. The declared return type lets callers
        // write throw rethrowUnchecked(e), which ends the branch for the compiler.
        throw (T) thrown;
    }
}
