/*
 * Hosts the privacy-policy popup screen by passing every lifecycle, key and touch callback to one
 * of two targets: a built-in PopupDelegate, or an instance of the same-named class loaded from an
 * external apk through apkClassLoader and called by reflection. onCreate first takes a ticket from
 * the class-wide counter. Then resolveActivity checks the SDK config to choose the built-in path
 * or createApkActivity, which falls back to the built-in delegate when the apk file is missing,
 * live update is off or loading fails. apkUsed records the outcome and every later callback
 * branches on it; finish gives the ticket back only if one was taken.
 */
package com.weldano.tad.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.weldano.tad.DexLoadTask;
import com.weldano.tad.sdk.activity.PopupDelegate;
import com.weldano.tad.sdk.activity.PopupType;
import com.weldano.tad.sdk.activity.PrivacyDialogActivity;
import com.weldano.tad.sdk.common.SdkConfigKey;
import com.weldano.tad.sdk.common.SdkManager;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class AdPopupActivity extends Activity {
	// call activity: activity popup - privacy setting
	@SuppressWarnings("rawtypes")
	Class apkClass;
	/**
	 * Instance of apkClass, built with this activity as its only constructor argument; every
	 * reflective call in invokeApkMethod targets it.
	 */
	Object apkInstance;
	/**
	 * Read after the load thread is joined in initApkReference; if it is still null then, no class
	 * is loaded and the built-in delegate is used instead. An interrupted join sets it back to
	 * null.
	 */
	public ClassLoader apkClassLoader;
	
	/**
	 * Built-in delegate; stays null when the apk object is in use, because createApkActivity
	 * returns null in that case.
	 */
	private PopupDelegate activity = null;
	/**
	 * Set only when the apk class was loaded and instantiated; each callback picks the reflective
	 * path on it.
	 */
	private boolean apkUsed;
	private PopupType popupType;
	/**
	 * Becomes true only after acquire succeeded, so finish releases a ticket only for an instance
	 * that holds one.
	 */
	private boolean ticketAcquired;
	/**
	 * Static, so all instances of this activity share one counter.
	 */
	private static final TicketCounter ticketCounter = new TicketCounter();
	
	// Resolve Activity: if using apk, loading the apk or loading and using the builtin class
	private PopupDelegate resolveActivity(final PopupType popupType) {
		// A null config means no external apk is configured, so the built-in delegate is chosen
		// directly.
		Hashtable<String, String> sdkConf = SdkManager.getInstance().getSdkConfig(this);
		boolean useBuiltin = (sdkConf == null);
		String currentVersion = null;
		if (!useBuiltin) {
			currentVersion = sdkConf.get(SdkConfigKey.SdkVersion.toString());
			// With a config present, SdkManager decides from its SdkVersion entry whether the
			// built-in class is still used.
			useBuiltin = SdkManager.getInstance().shouldUseBuiltin(this, currentVersion);
		}

		if (useBuiltin) {
			return createBuiltinActivity(popupType);
		} else {
			return createApkActivity(popupType, sdkConf);
		}
	}

	private PopupDelegate createApkActivity(PopupType popupType, Hashtable<String, String> sdkConf) {
		final String apkPath = sdkConf.get(SdkConfigKey.SdkApkPath.toString());
		// Dex output goes to a per-version folder under the cache dir, for example
		// <cacheDir>/<SdkVersion>, so output for one version stays apart from another's.
		final String optimizedDirectory = getCacheDir().getAbsolutePath() + "/" + sdkConf.get(SdkConfigKey.SdkVersion.toString());
		
		/* the dex output directory must exist before loading */
		File tmpDir = new File(optimizedDirectory);
		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
			Logger.debug("tmpApkPathNew:"+optimizedDirectory);
		}
		File apkFile = new File(apkPath);
		Logger.debug("*check live update:"+AdInfoManager.liveUpdateEnabled);
		// The apk is tried only when its file exists and live update is enabled; otherwise apkUsed
		// stays false and the fallback below applies.
		if (apkFile.exists() && AdInfoManager.liveUpdateEnabled) {
			final boolean isInitialized = initApkReference(popupType, apkPath, optimizedDirectory, 
					new Class[] { Activity.class }, new Object[] { this });
			if (isInitialized) {
				apkUsed = true;
			}
		}
		
		if (!apkUsed) {
			/* if it is failed to load external activity, 
			 * call builtIn activity for privacy setting dialog */
			return createBuiltinActivity(popupType);
		}
		
		// Null here means the apk object is in use; onCreate tells this apart from a failure by
		// also checking apkUsed.
		return null;
	}
	
	/**
	 * Calls the named method on apkInstance by reflection; getDeclaredMethod only finds methods
	 * declared on apkClass itself, not inherited ones. Any Throwable, including a missing method
	 * or an exception thrown inside it, is logged and null is returned.
	 */
	private Object invokeApkMethod(String sMethodName, Class[] classes, Object[] objs) {
		Object retVal = null;
		Method method = null;
		try {
			Logger.debug("*invoke the method:"+sMethodName);
			method = apkClass.getDeclaredMethod(sMethodName, classes);
			if(method != null) {
				retVal = method.invoke(apkInstance, objs);
			}
		} catch (Throwable e) {
			Logger.error("!E0187: failed to invoke methods in AdPopupActivity", e);
		}
		return retVal;
	}
	
	// load class for designated Popup Type
	@SuppressWarnings("unchecked")
	private boolean initApkReference(PopupType popupType, String apkPath, String optimizedDirectory, Class[] param, Object[] values) {
		Logger.info("initApkReference");
		// the class loader is created on a separate thread, waiting at most 2 seconds for it
		final Thread loadDexThread = new Thread(new DexLoadTask(this, apkPath, optimizedDirectory));
		loadDexThread.start();
		try {
			// Waits at most 2000 ms; if the thread is still running after that, execution goes on
			// with whatever apkClassLoader holds at this point.
			loadDexThread.join(2000);
		} catch (InterruptedException e) {
			// After an interrupt the loader is discarded, so the switch below skips loading and
			// the method returns false.
			if(apkClassLoader != null) {
				apkClassLoader.clearAssertionStatus();
				apkClassLoader = null;
			}
			e.printStackTrace();
		}

		boolean isInitialized = false;
		Constructor constructor = null;
		
		String sLoadClass = "";
		// Only PrivacyPolicyDialog has an apk class here; any other type logs an error and returns
		// false.
		switch (popupType) {
		case PrivacyPolicyDialog: 
			sLoadClass = "com.weldano.tad.sdk.activity.PrivacyDialogActivity";
			try {
				if(apkClassLoader != null) {
					Logger.debug("*new type=\"AdPopupActivity\" sLoadClass=\""+sLoadClass+"\"-->");
					Logger.debug("*load classes type=AdPopupActivity");
					apkClass = apkClassLoader.loadClass(sLoadClass);
					constructor = apkClass.getConstructor(param);
					// The constructor is matched against param, here a single Activity, and is
					// called with this activity.
					apkInstance = constructor.newInstance(values);
					isInitialized = true;
				}
			} catch (Throwable e) {
				Logger.error("!E0184: failed to load apk with AdPopupActivity", e);
			}
			break;
		default:
			Logger.error("!E0183: not supported", new IllegalStateException("initApkReference"));
			return isInitialized;
		}
		
		return isInitialized;
	}

	// activity creation by popup type
	private PopupDelegate createBuiltinActivity(PopupType popupType) {
		switch (popupType) {
		// Any other type throws, so an unsupported type sent to this activity ends onCreate with a
		// RuntimeException, even after the apk path declined it.
		case PrivacyPolicyDialog: return new PrivacyDialogActivity(this);
		default: throw new RuntimeException("!E0181:call activity not supported");
		}
	}

	@Override
	public void finish() {
		// Prevents releasing a ticket that acquire refused, as happens when onCreate finishes
		// early.
		if (ticketAcquired) {
			ticketCounter.release(popupType);
		}
		super.finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if(apkUsed) {
			invokeApkMethod("onConfigurationChanged", new Class[] { Configuration.class }, new Object[] { newConfig });
		} else if (activity != null) {
			activity.onConfigurationChanged(newConfig);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// The popup type arrives as an int extra named PopupType and is mapped to the enum by
		// fromValue.
		final int typeNumber = bundle.getInt("PopupType");
		popupType = PopupType.fromValue(typeNumber);
		Logger.debug("$Popup Type.Activity:"+popupType);
		// When no ticket is granted the activity finishes at once; ticketAcquired is still false
		// at that point, so finish releases nothing.
		final boolean hasTicket = ticketCounter.acquire(popupType);
		Logger.debug("*TicketCounter:"+hasTicket);
		if (!hasTicket) {
			finish();
			return;
		}
		ticketAcquired = hasTicket;
		
		// resolve call activity (builtIn/apk + load class)
		activity = resolveActivity(popupType);

		// Finishes when no delegate was created and the apk object is not in use; otherwise the
		// chosen target receives onCreate.
		if (activity == null && !apkUsed) {
			Logger.debug("!E0185: mActivity == null && mIsApkUsed == false");
			finish();
		} else {
			if (apkUsed) {
				invokeApkMethod("onCreate", new Class[] { Bundle.class }, new Object[] { savedInstanceState });
			} else {
				activity.onCreate(savedInstanceState);
			}
		}
	}

	@Override
	public void onDestroy() {
		if (apkUsed) {
			invokeApkMethod("onDestroy", new Class[] {}, new Object[] {});
		} else if (activity != null) {
			activity.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (apkUsed) {
			// The result is turned into text and parsed back: Boolean TRUE gives "true" and so
			// true, while a null from a failed call gives "null" and so false.
			ret = Boolean.valueOf(String.valueOf(invokeApkMethod("onKeyDown", new Class[] { int.class, KeyEvent.class }, new Object[] { Integer.valueOf(keyCode), event })));
		} else if (activity != null) {
			ret = activity.onKeyDown(keyCode, event);
		}
		
		return ret;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (apkUsed) {
			ret = Boolean.valueOf(String.valueOf(invokeApkMethod("onKeyUp", new Class[] { int.class, KeyEvent.class }, new Object[] { Integer.valueOf(keyCode), event })));
		} else if (activity != null) {
			ret = activity.onKeyUp(keyCode,  event);
		}
		
		return ret;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		if (apkUsed) {
			invokeApkMethod("onPause", new Class[] {}, new Object[] {});
		} else if (activity != null){
			activity.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Here the platform resume runs before the target's onResume, whereas pause, stop and
		// destroy reach the target before the platform.
		super.onResume();
		if (apkUsed) {
			invokeApkMethod("onResume", new Class[] {}, new Object[] {});
		} else if (activity != null) {
			activity.onResume();
		}
	}

	@Override
	public void onStop() {
		if (apkUsed) {
			invokeApkMethod("onStop", new Class[] {}, new Object[] {});
		} else if (activity != null) {
			activity.onStop();
		}
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		if (apkUsed) {
			ret = Boolean.valueOf(String.valueOf(invokeApkMethod("onTouchEvent", new Class[] { MotionEvent.class }, new Object[] { event }))).booleanValue();
		} else if (activity != null) {
			ret = activity.onTouchEvent(event);
		}

		return ret;
	}

}
