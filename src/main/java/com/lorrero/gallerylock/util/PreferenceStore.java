/*
 * Wraps the context's default SharedPreferences: each setter opens an editor, writes one key and
 * commits, and each getter reads with a built-in default, so a key that was never written behaves
 * like a first-run value. Timestamp keys store System.currentTimeMillis(), and their check methods
 * compare the stored time against fixed periods. Remote settings arrive as one comma-separated
 * string under tmp_tobedelete8. Field getters split that string on every call and fall back to
 * their own default when a field is missing or malformed. getEffectiveAdType and isAdCheckDue
 * combine the stored ad configuration with GalleryLockHelper.isKorea to choose a type and a
 * re-check interval.
 */
package com.lorrero.gallerylock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import com.lorrero.gallerylock.R;

import java.util.HashMap;
import java.util.Random;

public final class PreferenceStore {
	/**
	 * Set once in the constructor; no value is cached in fields, so every read goes back to the
	 * preferences.
	 */
	SharedPreferences prefs;

	public PreferenceStore(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public final void setVersionCode(int versionCode) {
		Editor edit = prefs.edit();
		edit.putInt("versionCode", versionCode);
		// commit() writes synchronously before returning, and every setter in this class uses the
		// same pattern, so a read right after a setter call sees the new value.
		edit.commit();
	}

	/**
	 * Restores the same "7777" that getPwd and enableDefaultLock use. Context.deleteFile returns
	 * false rather than throwing when the gesture key file does not exist.
	 */
	public final void resetPassword(Context ct) {
		Editor edit = prefs.edit();
		edit.putString("pwd", "7777");

		edit.commit();
		ct.deleteFile("perfect_applock_gesture.key");
	}

	public final void setAdType(String adType) {
		Editor edit = prefs.edit();
		edit.putString("ad_type", adType);

		edit.commit();
	}

	public final void setAdTypeEng(String adTypeEng) {
		Editor edit = prefs.edit();
		edit.putString("ad_type_eng", adTypeEng);

		edit.commit();
	}

	private void updateAdSwitchCheckTime() {
		Editor edit = prefs.edit();
		edit.putLong("ad_switch_check_time", System.currentTimeMillis());

		edit.commit();
	}

	public final void updateAdTypeCheckTime() {
		Editor edit = prefs.edit();
		edit.putLong("ad_type_check_time", System.currentTimeMillis());

		edit.commit();
	}

	public final void markTmpToBeDelete6Now() {
		Editor edit = prefs.edit();
		edit.putLong("tmp_tobedelete6", System.currentTimeMillis());

		edit.commit();
	}

	public final boolean isTmpToBeDelete6Elapsed() {
		long tmp_tobedelete6 = prefs.getLong("tmp_tobedelete6", 0);
		// A timestamp that was never recorded reads as 0, and 0 plus 7,200,000 ms (two hours) lies
		// in the past, so this returns true until markTmpToBeDelete6Now has run.
		return tmp_tobedelete6 + 2 * 60 * 60 * 1000 <= System.currentTimeMillis();
	}

	public final void recordTmpToBeDelete3() {
		Editor edit = prefs.edit();
		edit.putLong("tmp_tobedelete3", System.currentTimeMillis());

		edit.commit();
	}

	public final boolean isTmpToBeDelete3Elapsed() {
		long toBeDeleteTimeIfZero = prefs.getLong("tmp_tobedelete3", 0);

		// 86,400,000 ms is one day. As with every check of this kind, an unrecorded key (0) counts
		// as elapsed.
		return toBeDeleteTimeIfZero + 1 * 24 * 60 * 60 * 1000 <= System.currentTimeMillis();
	}

	public final boolean isTmpToBeDelete4() {
		return prefs.getBoolean("tmp_tobedelete4", false);
	}

	public final void setTmpToBeDelete4(boolean isTmpToBeDelete4) {
		Editor edit = prefs.edit();
		edit.putBoolean("tmp_tobedelete4", isTmpToBeDelete4);

		edit.commit();
	}

	public final boolean isToBeDelete5PeriodPassed() {
		long toBeDeleteTime5 = prefs.getLong("tmp_tobedelete5", 0);

		// 1,555,200,000 ms is 18 days after the time stored by recordTmpToBeDelete5.
		return toBeDeleteTime5 + 1555200000L <= System.currentTimeMillis();
	}

	private long getTmpToBeDelete() {
		return prefs.getLong("tmp_tobedelete", 0);
	}

	/**
	 * Unlike the record* methods, this stores a future deadline rather than the current time, so
	 * the check below tests whether now has passed it.
	 */
	public final void scheduleTmpToBeDelete() {
		// five days from now
		long deadline = System.currentTimeMillis() + 432000000L;
		Editor edit = prefs.edit();
		edit.putLong("tmp_tobedelete", deadline);

		edit.commit();
	}

	private boolean isTmpToBeDeleteExpired() {
		long toBeDeleteTime = prefs.getLong("tmp_tobedelete", 0);

		// Both conditions are required: a deadline that is unset (0) or already past still gives
		// false unless AppConfig.flagA is set.
		return System.currentTimeMillis() > toBeDeleteTime && AppConfig.flagA;
	}

	public final void recordTmpToBeDelete5() {
		Editor edit = prefs.edit();
		edit.putLong("tmp_tobedelete5", System.currentTimeMillis());

		edit.commit();
	}

	public final long getTmpToBeDelete5() {
		return prefs.getLong("tmp_tobedelete5", 0);
	}

	private boolean isToBeDelete5Click() {
		long toBeDeleteTime5 = prefs.getLong("tmp_tobedelete5", 0);

		// 1,900,800,000 ms is 22 days after the same tmp_tobedelete5 timestamp used above.
		return toBeDeleteTime5 + 1900800000L <= System.currentTimeMillis();
	}

	public final void incrementRunCount() {
		Editor edit = prefs.edit();
		// Reads through getRunCount, whose default is 0, so the first call stores 1.
		edit.putInt("run_cnt", getRunCount() + 1);

		edit.commit();
	}

	public final int getRunCount() {
		return prefs.getInt("run_cnt", 0);
	}

	public final void incrementTmpToBeDelete12() {
		Editor edit = prefs.edit();
		edit.putInt("tmp_tobedelete12", getTmpToBeDelete12() + 1);

		edit.commit();
	}

	public final int getTmpToBeDelete12() {
		return prefs.getInt("tmp_tobedelete12", 0);
	}

	public final void resetTmpToBeDelete12() {
		Editor edit = prefs.edit();
		edit.putInt("tmp_tobedelete12", 0);

		edit.commit();
	}

	public final void recordTmpToBeDelete2() {
		Editor edit = prefs.edit();
		edit.putLong("tmp_tobedelete2", System.currentTimeMillis());

		edit.commit();
	}

	public final long getTmpToBeDelete2() {
		return prefs.getLong("tmp_tobedelete2", 0);
	}

	public final boolean isTmpToBeDelete2Elapsed() {
		long toBeDeleteTime2 = prefs.getLong("tmp_tobedelete2", 0);

		// 864,000,000 ms is ten days. The product is computed in int and fits in that range.
		return toBeDeleteTime2 + 10 * 24 * 60 * 60 * 1000 <= System.currentTimeMillis();
	}

	public final void setTmpToBeDelete7(String tmpToBeDelete7Val) {
		Editor edit = prefs.edit();
		edit.putString("tmp_tobedelete7", tmpToBeDelete7Val);

		edit.commit();
	}

	/**
	 * The stored text is passed through InputChangeClickListener.decode and split on "_". If the
	 * decoded text is x_y, this returns y. It returns "" when there are fewer than two parts or
	 * when decoding throws.
	 */
	public final String getSecondSegment() {
		String value = "";

		try {
			String val7 = prefs.getString("tmp_tobedelete7", "");

			val7 = InputChangeClickListener.decode(val7);
			String[] val7Segment = val7.split("_");

			if (val7Segment != null && val7Segment.length >= 2) {
				value = val7Segment[1];
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;

	}

	/**
	 * The same decode and split as getSecondSegment, but it returns the first part. It also
	 * requires at least two parts, so decoded text without "_" gives "" and not the whole text.
	 */
	public final String getFirstSegment() {
		String value = "";

		try {
			String val7 = prefs.getString("tmp_tobedelete7", "");

			val7 = InputChangeClickListener.decode(val7);
			String[] val7Segment = val7.split("_");

			if (val7Segment != null && val7Segment.length >= 2) {
				value = val7Segment[0];
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;

	}

	public final void markTmpToBeDelete10_2() {
		Editor edit = prefs.edit();
		edit.putBoolean("tmp_tobedelete10_2", true);

		edit.commit();
	}

	public final boolean isTmpToBeDelete10_2() {
		return prefs.getBoolean("tmp_tobedelete10_2", false);
	}

	public final void markTmpToBeDelete11() {
		Editor edit = prefs.edit();
		edit.putBoolean("tmp_tobedelete11", true);

		edit.commit();
	}

	public final boolean isTmpToBeDelete11() {
		return prefs.getBoolean("tmp_tobedelete11", false);
	}


	public final void incrementFakePopupCount() {
		Editor edit = prefs.edit();
		// Reads the count directly with default 0, so the first increment stores 1.
		edit.putInt("FakePopupCnt", prefs.getInt("FakePopupCnt", 0) + 1);

		edit.commit();
	}

	public final int getFakePopupCount() {
		return prefs.getInt("FakePopupCnt", 0);
	}

	public final String getVersion() {
		return prefs.getString("version", "");
	}

	public final int getVersionCode() {
		// -1 means no version code has been stored yet.
		return prefs.getInt("versionCode", -1);
	}

	public final String getChooseSdRoot() {
		return prefs.getString("choose_sdroot", "");
	}

	public final void setChooseSdRoot(String filePath) {
		Editor edit = prefs.edit();
		edit.putString("choose_sdroot", filePath);

		edit.commit();
	}

	public final void setVersion(String curVersionName) {
		Editor edit = prefs.edit();
		edit.putString("version", curVersionName);

		edit.commit();
	}

	/**
	 * After this call, isFirstStart returns false. It keeps returning false until the key is
	 * written as true again.
	 */
	public final void clearFirstStart() {
		Editor edit = prefs.edit();
		edit.putBoolean("firstStart", false);

		edit.commit();
	}

	private void markFirstStartDone() {
		Editor edit = prefs.edit();
		edit.putBoolean("firstStart", true);

		edit.commit();
	}

	public final void saveOriginLocale(Context parent) {
		Editor edit = prefs.edit();
		edit.putString("origin_locale", parent.getResources().getConfiguration().locale.getLanguage());

		edit.commit();
	}

	public final String getOriginLocale() {
		return prefs.getString("origin_locale", "");
	}

	public final boolean isAutoLogin() {
		return prefs.getBoolean("auto_login", false);
	}

	public final boolean isEnablePassword() {
		return prefs.getBoolean("enable_password", true);
	}

	/**
	 * The fallback "7777" matches the value written by resetPassword and enableDefaultLock.
	 */
	public final String getPwd() {
		return prefs.getString("pwd", "7777");
	}

	public final boolean isFirstStart() {
		return prefs.getBoolean("firstStart", true);
	}

	/**
	 * MainActivity's first run (folders and samples); its own key, since FolderActivity clears
	 * firstStart when it has shown the info screen.
	 */
	public final boolean isFirstRun() {
		return prefs.getBoolean("firstRun", true);
	}

	public final void setFirstRunDone() {
		Editor edit = prefs.edit();
		edit.putBoolean("firstRun", false);

		edit.commit();
	}

	public final boolean isPwdFaceTransparent() {
		return prefs.getBoolean("pwd_face_transparent", true);
	}

	public final boolean isPwdFaceHideBtn() {
		return prefs.getBoolean("pwd_face_hide_btn", false);
	}

	private void setPwdFaceHideBtn(boolean isPwdFaceHideBtn) {
		Editor edit = prefs.edit();
		edit.putBoolean("pwd_face_hide_btn", isPwdFaceHideBtn);

		edit.commit();
	}

	public final boolean isPwdFaceHideIcon() {
		return prefs.getBoolean("pwd_face_hide_icon", false);
	}

	public final boolean isPwdFaceHideMsg() {
		return prefs.getBoolean("pwd_face_hide_msg", false);
	}

	public final String getPwdFaceMsg(Context ct) {
		// When no custom message has been stored, the default text is resolved from the string
		// resource on each call.
		return prefs.getString("pwd_face_msg", ct.getResources().getString(R.string.msg_password_hint));
	}

	private void setPwdFaceMsg(String msg) {
		Editor edit = prefs.edit();
		edit.putString("pwd_face_msg", msg);

		edit.commit();
	}

	public final String getLockIcon() {
		return prefs.getString("lockicon", "");
	}

	private void setLockIcon(String path) {
		Editor edit = prefs.edit();
		edit.putString("lockicon", path);

		edit.commit();
	}

	private void removeKey(String key) {
		Editor edit = prefs.edit();
		edit.remove(key);

		edit.commit();
	}

	public final String getPasswordFindHint() {
		return prefs.getString("password_find_hint", "");
	}

	public final boolean isInitSampleGallery() {
		return prefs.getBoolean("initSampleGallery", false);
	}

	public final void markInitSampleGallery() {
		Editor edit = prefs.edit();
		edit.putBoolean("initSampleGallery", true);

		edit.commit();
	}

	public final boolean isImportNeverShown() {
		return prefs.getBoolean("importNeverShown", false);
	}

	public final void markImportShown() {
		Editor edit = prefs.edit();
		edit.putBoolean("importNeverShown", true);

		edit.commit();
	}

	private boolean isShareWithFriendsNeverShown() {
		return prefs.getBoolean("shareWithFriendsNeverShown", false);
	}

	private void markShareWithFriendsShown() {
		Editor edit = prefs.edit();
		edit.putBoolean("shareWithFriendsNeverShown", true);

		edit.commit();
	}

	/**
	 * Returns true only after markEventShown has run; the key it reads is named eventNeverShown.
	 */
	public final boolean isEventShown() {
		return prefs.getBoolean("eventNeverShown", false);
	}

	public final void markEventShown(boolean tmp) {
		Editor edit = prefs.edit();
		edit.putBoolean("eventNeverShown", true);

		edit.commit();
	}

	public final boolean isPollNeverShown() {
		return prefs.getBoolean("pollNeverShown", false);
	}

	public final void markPollShown() {
		Editor edit = prefs.edit();
		edit.putBoolean("pollNeverShown", true);

		edit.commit();
	}

	public final boolean isGridModeShown() {
		return prefs.getBoolean("gridModeNeverShown", false);
	}

	public final void markGridModeShown(boolean tmp) {
		Editor edit = prefs.edit();
		edit.putBoolean("gridModeNeverShown", true);

		edit.commit();
	}

	public final boolean isMultiModeShown() {
		return prefs.getBoolean("multiModeNeverShown", false);
	}

	public final void markMultiModeShown(boolean tmp) {
		Editor edit = prefs.edit();
		edit.putBoolean("multiModeNeverShown", true);

		edit.commit();
	}

	public final boolean isMultiHideShown() {
		return prefs.getBoolean("multiHideNeverShown", false);
	}

	public final void markMultiHideShown(boolean tmp) {
		Editor edit = prefs.edit();
		edit.putBoolean("multiHideNeverShown", true);

		edit.commit();
	}

	public final boolean isNotiIconEnabled() {
		// Any value other than "2", including an unset key, counts as enabled.
		return !"2".equals(prefs.getString("noti_icon2", ""));
	}

	public final void setNotiIconOne() {
		Editor edit = prefs.edit();
		edit.putString("noti_icon2", "1");

		edit.commit();
	}

	public final void setNotiIconTwo() {
		Editor edit = prefs.edit();
		edit.putString("noti_icon2", "2");

		edit.commit();
	}

	public final boolean isHiddenHint() {
		return prefs.getBoolean("hidden_hint", false);
	}

	public final boolean isUseEnLocale() {
		return prefs.getBoolean("use_en_locale", false);
	}

	public final boolean isUseAutoMediaScan() {
		return prefs.getBoolean("use_auto_media_scan", true);
	}

	public final boolean isUseDrawPath() {
		return prefs.getBoolean("use_draw_path", true);
	}

	public final String getFilterBy(String id) {
		// One key per id. A stored empty string is mapped to FILTER_ALL, the same as a missing
		// key.
		String val = prefs.getString("filterBy_" + id, "FILTER_ALL");

		if ("".equals(val))
			val = "FILTER_ALL";

		return val;
	}

	public final void setFilterBy(String id, String val) {
		Editor edit = prefs.edit();
		edit.putString("filterBy_" + id, val);

		edit.commit();
	}

	public final void removeFilterBy(String id) {
		Editor edit = prefs.edit();
		edit.remove("filterBy_" + id);
		edit.commit();
	}

	public final String getSortOrder(String id) {
		// Mirrors getFilterBy: a missing key or an empty value both give SORT_ID.
		String val = prefs.getString("sortOrder_" + id, "SORT_ID");

		if ("".equals(val))
			val = "SORT_ID";

		return val;
	}

	public final void setSortOrder(String id, String val) {
		Editor edit = prefs.edit();
		edit.putString("sortOrder_" + id, val);

		edit.commit();
	}

	public final void removeSortOrder(String id) {
		Editor edit = prefs.edit();
		edit.remove("sortOrder_" + id);
		edit.commit();
	}

	public final String getListingMode(String id) {
		// An unset listing mode falls back to AppConfig.currentViewGrid, while the folder view
		// falls back to AppConfig.currentViewList.
		String val = prefs.getString("listing_mode_" + id, AppConfig.currentViewGrid);

		if ("".equals(val))
			val = AppConfig.currentViewGrid;

		return val;
	}

	public final String getFolderViewMode() {
		return prefs.getString("folder_view_mode", AppConfig.currentViewList);
	}

	public final void setFolderViewMode(String val) {
		Editor edit = prefs.edit();
		edit.putString("folder_view_mode", val);

		edit.commit();
	}

	public final void setListingMode(String id, String val) {
		Editor edit = prefs.edit();
		edit.putString("listing_mode_" + id, val);

		edit.commit();
	}

	public final void removeListingMode(String id) {
		Editor edit = prefs.edit();
		edit.remove("listing_mode_" + id);
		edit.commit();
	}

	private boolean isStealthMode() {
		return prefs.getBoolean("stealth_mode", false);
	}

	public final boolean isUsePattern() {
		return prefs.getBoolean("use_pattern", false);
	}

	public final boolean isRandomOrder() {
		return prefs.getBoolean("random_order", false);
	}

	public final boolean isMp3AutoEnable() {
		return prefs.getBoolean("mp3_auto_enable", true);
	}

	public final boolean isMp3Random() {
		return prefs.getBoolean("mp3_random", false);
	}

	public final boolean isMp3ShowBar() {
		return prefs.getBoolean("mp3_show_bar", true);
	}

	public final String getMp3Path() {
		return prefs.getString("mp3_path", "");
	}

	public final void setMp3Path(String path) {
		Editor edit = prefs.edit();
		edit.putString("mp3_path", path);

		edit.commit();
	}

	public final boolean isUseVibra() {
		return prefs.getBoolean("use_vibra", false);
	}

	public final boolean isUseScreenOff() {
		return prefs.getBoolean("use_screen_off", true);
	}

	public final boolean isUseHomeExit() {
		return prefs.getBoolean("use_home_exit", true);
	}

	public final boolean isUseFakePopup() {
		return prefs.getBoolean("use_fake_popup", false);
	}

	public final int getChooseWallpaper() {
		// The value is stored as a string. A non-integer value makes Integer.parseInt throw
		// NumberFormatException, which is not caught here.
		return Integer.parseInt(prefs.getString("choose_wallpaper", "1"));
	}

	public final void setChooseWallpaper(String wallpaperNo) {
		Editor edit = prefs.edit();
		edit.putString("choose_wallpaper", wallpaperNo);

		edit.commit();
	}

	public final String getGalleryWallpaper() {
		return prefs.getString("gallery_wallpaper", "");
	}

	public final void setGalleryWallpaper(String wallpaperPath) {
		Editor edit = prefs.edit();
		edit.putString("gallery_wallpaper", wallpaperPath);

		edit.commit();
	}

	public final int getSlideshowIntervalMs() {
		// Converts seconds to milliseconds and adds 500 ms. For example, "4" gives 4 * 1000 + 500
		// = 4,500. A non-integer value throws, as in getChooseWallpaper.
		return Integer.parseInt(prefs.getString("slideshow_seconds", "4")) * 1000 + 500;
	}

	// comma-separated remote settings; the getters below read single fields of it
	public final String getTmpToBeDelete8() {
		// When the key is unset, "".split(",") yields a single empty field. Every indexed getter
		// below then falls back to its default, and isVersionUpdateNeeded returns false.
		String t = prefs.getString("tmp_tobedelete8", "");
		return t;
	}

	public final void setTmpToBeDelete8(String val) {
		Editor edit = prefs.edit();
		edit.putString("tmp_tobedelete8", val);
		edit.commit();
	}

	private String getAdType() {
		return prefs.getString("ad_type", "1:2:3:4=0:5:5:0");
	}

	private String getAdTypeEng() {
		return prefs.getString("ad_type_eng", "5:6:7:9=0:5:0:5");
	}

	// config is "type:type:...=weight:weight:..."; a type is picked by weight out of 10
	public final String getEffectiveAdType(Context context) {
		// The region picks both the configuration key and the fallback type: "1" for Korea, "6"
		// otherwise.
		boolean isKorea = GalleryLockHelper.isKorea(context);

		String adTypeEng = "";
		String adType = "";

		if (isKorea) {
			// The Korean path reads ad_type with default "1:2:3:4=0:5:5:0". The other path reads
			// ad_type_eng directly with an eight-type default.
			adType = getAdType();

		} else {
			adType = prefs.getString("ad_type_eng", "6:7:8:9:11:12:13:14=2:1:1:2:1:1:1:1");

		}

		AppLog.error("asdf", "adConfig:" + adType);

		boolean isAdTypeNormal = true;
		try {

			// A value without "=" is treated as a single type. It is read again from the same key,
			// this time with default "1" or "6".
			if (adType == null || adType.indexOf("=") == -1) {
				isAdTypeNormal = true;
			} else {
				isAdTypeNormal = false;
			}

			if (isAdTypeNormal) {

				if (isKorea) {
					adTypeEng = prefs.getString("ad_type", "1");

				} else {
					adTypeEng = prefs.getString("ad_type_eng", "6");

				}
			} else {
				Random r = new Random();

				String[] adTypeMap = adType.split("=")[0].split(":");
				String[] rates = adType.split("=")[1].split(":");
				int totalRate = 0;

				// rndNo is 0 to 9, and weights are added up until rndNo falls below the running
				// total. With "1:2:3:4=0:5:5:0", the totals are 0, 5 and 10. So rndNo 0 to 4 picks
				// "2", and rndNo 5 to 9 picks "3".
				int rndNo = r.nextInt(10);

				for (int i = 0; i < rates.length; i++) {
					int rate = Integer.parseInt(rates[i]);
					totalRate += rate;
					if (rndNo < totalRate) {

						adTypeEng = adTypeMap[i];
						break;
					}

				}
			}

		} catch (Exception e) {
			// Reached on a non-numeric weight, or on more weights than types
			// (ArrayIndexOutOfBoundsException); the regional fallback type is used.
			e.printStackTrace();

			if (isKorea) {
				adTypeEng = "1";
			} else {
				adTypeEng = "6";
			}

		}

		if (isKorea) {

			try {
				// After "=" and ":" are removed, the result must parse as an int, otherwise "1" is
				// used. An empty string or a number too large for int also fails parseInt, so it
				// is replaced here as well.
				Integer.parseInt(adTypeEng.replaceAll("=", "").replaceAll(":", ""));
			} catch (Exception e) {
				adTypeEng = "1";
			}
			if ("".equals(adTypeEng)) {
				adTypeEng = "1";
			}
		} else {
			try {
				Integer.parseInt(adTypeEng.replaceAll("=", "").replaceAll(":", ""));
			} catch (Exception e) {
				adTypeEng = "6";
			}
			if ("".equals(adTypeEng)) {
				adTypeEng = "6";
			}
		}

		return adTypeEng;
	}

	public final int getLimitCount() {
		String tmp_tobedelete8 = getTmpToBeDelete8();
		int limit = 20;
		try {
			// Field 1 of the remote settings. The limit stays 20 when the field is absent or not
			// an integer.
			tmp_tobedelete8 = tmp_tobedelete8.split(",")[1];
			limit = Integer.parseInt(tmp_tobedelete8);
		} catch (Exception e) {
			limit = 20;
		}

		return limit;
	}

	public final boolean isFlagAtIndex2() {
		String tmp_tobedelete8 = getTmpToBeDelete8();
		boolean flagA = false;

		try {
			// Field 2 counts as true only when it is exactly "Y". A missing field leaves false.
			flagA = "Y".equals(tmp_tobedelete8.split(",")[2]);

		} catch (Exception e) {

		}

		return flagA;
	}

	/**
	 * Fields 3 and 4 are returned under the keys "cnt" and "endDate". The result is null when
	 * either field is missing or empty. split drops trailing empty fields, so "…,5," has no field
	 * 4 and also ends in null.
	 */
	public final HashMap getCntAndEndDate() {
		String tmp_tobedelete8 = getTmpToBeDelete8();
		HashMap map = new HashMap();
		String cnt = "";
		String endDate = "";

		try {
			cnt = tmp_tobedelete8.split(",")[3];
			endDate = tmp_tobedelete8.split(",")[4];

			map.put("cnt", cnt);
			map.put("endDate", endDate);

		} catch (Exception e) {
			return null;
		}

		if (map.get("cnt") == null || "".equals(map.get("cnt")) || map.get("endDate") == null
				|| "".equals(map.get("endDate"))) {
			map = null;
		}

		return map;
	}

	/**
	 * The carrot count of the running event (the "cnt" of getCntAndEndDate); 0 when no event is
	 * set or the field is not a number.
	 */
	public final int getCarrotCount() {
		try {
			// A null map from getCntAndEndDate throws NullPointerException inside the try, so it
			// yields 0 like a non-numeric count.
			return Integer.parseInt("" + getCntAndEndDate().get("cnt"));
		} catch (Exception e) {
			return 0;
		}
	}

	public final String getSegment5() {
		String tmp_tobedelete8 = getTmpToBeDelete8();
		// Fields 5 to 10, 14 and 15 are returned as raw strings, each with its own default. This
		// one uses "9" when field 5 is absent.
		String segment5 = "9";

		try {
			segment5 = tmp_tobedelete8.split(",")[5];

		} catch (Exception e) {

		}

		return segment5;
	}

	public final String getSegment6() {
		String tmp_tobedelete8 = getTmpToBeDelete8();
		String segment5 = "5";

		try {
			segment5 = tmp_tobedelete8.split(",")[6];

		} catch (Exception e) {

		}

		return segment5;
	}

	public final String getSegment7() {
		String tmp_tobedelete8 = getTmpToBeDelete8();
		String segment5 = "6";

		try {
			segment5 = tmp_tobedelete8.split(",")[7];

		} catch (Exception e) {

		}

		return segment5;
	}

	public final String getSegment8() {
		String tmp_tobedelete8 = getTmpToBeDelete8();
		String segment5 = "3";

		try {
			segment5 = tmp_tobedelete8.split(",")[8];

		} catch (Exception e) {

		}

		return segment5;
	}

	public final String getSegment9() {
		String tmp_tobedelete8 = getTmpToBeDelete8();
		String segment5 = "4";

		try {
			segment5 = tmp_tobedelete8.split(",")[9];

		} catch (Exception e) {

		}

		return segment5;
	}

	public final String getSegment10() {
		String tmp_tobedelete8 = getTmpToBeDelete8();
		String segment5 = "2";

		try {
			segment5 = tmp_tobedelete8.split(",")[10];

		} catch (Exception e) {

		}

		return segment5;
	}

	public final boolean isSegment11Yes() {
		String tmp_tobedelete8 = getTmpToBeDelete8();
		boolean flagA = false;

		try {
			// Fields 11 to 13 are flags that count as true only for an exact "Y". A missing field
			// leaves false.
			flagA = "Y".equals(tmp_tobedelete8.split(",")[11]);

		} catch (Exception e) {

		}

		return flagA;
	}

	public final boolean isSegment12Yes() {
		String tmp_tobedelete8 = getTmpToBeDelete8();
		boolean flagA = false;

		try {
			flagA = "Y".equals(tmp_tobedelete8.split(",")[12]);

		} catch (Exception e) {

		}

		return flagA;
	}

	public final boolean isSegment13Yes() {
		String tmp_tobedelete8 = getTmpToBeDelete8();
		boolean flagA = false;

		try {
			flagA = "Y".equals(tmp_tobedelete8.split(",")[13]);

		} catch (Exception e) {

		}

		return flagA;
	}

	public final String getSegment14() {
		String tmp_tobedelete8 = getTmpToBeDelete8();
		String segment5 = "2";

		try {
			segment5 = tmp_tobedelete8.split(",")[14];

		} catch (Exception e) {

		}

		return segment5;
	}

	public final String getSegment15() {
		String tmp_tobedelete8 = getTmpToBeDelete8();
		String segment5 = "2";

		try {
			segment5 = tmp_tobedelete8.split(",")[15];

		} catch (Exception e) {

		}

		return segment5;
	}

	public final boolean isAdCheckDue(Context context) {
		long lastMilliCheck = prefs.getLong("ad_type_check_time", 0);
		// When ad_type_check_time was never written, lastMilliCheck is 0 and the check is due at
		// once.
		if (GalleryLockHelper.isKorea(context)) {

			// In Korea the interval is getLimitCount() minutes. With the default of 20, that is 60
			// * 1000 * 20 = 1,200,000 ms; elsewhere it is a fixed hour.
			return lastMilliCheck + 60 * 1000 * getLimitCount() <= System.currentTimeMillis();
		} else {
			return lastMilliCheck + 60 * 60 * 1000 <= System.currentTimeMillis();
		}
	}

	public final boolean isDeviceIdMatch(Context context) {
		String val9 = "";

		try {
			// An empty stored value is not decoded, and a decode failure is only printed. In both
			// cases val9 stays "" and is compared as is.
			String stored = prefs.getString("tmp_tobedelete9", "");
			InputChangeClickListener cipher = new InputChangeClickListener();

			if (!"".equals(stored)) {
				val9 = cipher.decode(stored);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		String lastDeviceId = val9;

		String curDeviceId = GalleryLockHelper.getDeviceIdentifier(context);

		// lastDeviceId is never null, so equals cannot throw. If the identifier is null, the
		// result is false.
		return lastDeviceId.equals(curDeviceId);
	}

	public final void saveDeviceId(Context context) {
		String curDeviceId = "";

		try {
			InputChangeClickListener cipher = new InputChangeClickListener();
			// If encoding throws, curDeviceId stays "". That "" is stored, and isDeviceIdMatch
			// then compares "" against the identifier.
			curDeviceId = cipher.encode(GalleryLockHelper.getDeviceIdentifier(context));

		} catch (Exception e) {
			e.printStackTrace();
		}

		Editor edit = prefs.edit();
		edit.putString("tmp_tobedelete9", curDeviceId);

		edit.commit();
	}

	public final void enableDefaultLock() {
		Editor edit = prefs.edit();
		edit.putBoolean("enable", true);

		// All changes go into one editor and one commit. auto_login and pwd are put only when they
		// differ from their target values.
		if (!isAutoLogin())
			edit.putBoolean("auto_login", true);

		if (!"7777".equals(getPwd()))
			edit.putString("pwd", "7777");

		edit.commit();
	}

	public final boolean isVersionChangedNonEmpty(String curVersionName) {
		// Returns false when no version has been stored, so a first install does not count as a
		// change. isVersionChanged below returns true in that case.
		return !"".equals(getVersion()) && !getVersion().equals(curVersionName);
	}

	public final boolean isVersionChanged(String curVersionName) {
		return !getVersion().equals(curVersionName);
	}

	// first field is "minVersionCode:Y|N"
	public final boolean isVersionUpdateNeeded(Context context) {
		String tmp_tobedelete8 = getTmpToBeDelete8();
		String[] split = tmp_tobedelete8.split(",");

		int currentAppVersion;
		try {
			// getPackageInfo throws NameNotFoundException for an unknown package. That exception
			// is caught below and gives false.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			currentAppVersion = packageInfo.versionCode;

			// The version is compared only when the flag is "Y". With "30:Y" and versionCode 25
			// the result is true; with "30:N" it is false whatever the version.
			if (!"Y".equals(split[0].split(":")[1])) {
				return false;
			}

			if (currentAppVersion < Integer.parseInt(split[0].split(":")[0])) {
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {

			// Any failure returns false. This covers an empty setting, a missing ":" part or a
			// non-numeric minimum version.
			return false;
		}

	}

}
