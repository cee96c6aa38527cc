/*
 * Hosts the web popup and full-page banner screens, passing lifecycle, key and touch callbacks to
 * one of two targets: a built-in PopupDelegate, or, by reflection, an instance of the same-named
 * class loaded from an external apk with a DexClassLoader. onCreate takes a ticket from the
 * class-wide counter. Then resolveActivity reads the SDK config; if the config points to an apk,
 * createApkActivity tries to load it and falls back to the built-in delegate when the file is
 * missing, live update is off or loading fails. apkUsed records which target won and each callback
 * branches on it; finish returns the ticket only if one was taken.
 */
package com.weldano.tad.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.weldano.tad.sdk.activity.FullPageActivity;
import com.weldano.tad.sdk.activity.PopupDelegate;
import com.weldano.tad.sdk.activity.PopupType;
import com.weldano.tad.sdk.activity.PopupWebviewActivity;
import com.weldano.tad.sdk.common.SdkConfigKey;
import com.weldano.tad.sdk.common.SdkManager;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class AdPopupView extends Activity {
	// call activity: activity popup - webPopup & fullbanner
	@SuppressWarnings("rawtypes")
	Class apkClass;
	/**
	 * Instance of apkClass constructed with this activity; invokeApkMethod calls its methods
	 * reflectively.
	 */
	Object apkInstance;
	
	/**
	 * Null when the apk object is in use, or when the popup type has no built-in delegate.
	 */
	private PopupDelegate activity = null;
	private boolean apkUsed;
	private PopupType popupType;
	/**
	 * Set only after acquire succeeds, so an early finish in onCreate does not release a ticket it
	 * never got.
	 */
	private boolean ticketAcquired;
	/**
	 * Static, so every instance of this activity shares one counter.
	 */
	private static final TicketCounter ticketCounter = new TicketCounter();
	
	// Resolve Activity: if using apk, loading the apk or loading and using the builtin class
	private PopupDelegate resolveActivity(final PopupType popupType) {
		// Without a config the built-in delegate is used directly; with one, SdkManager judges the
		// configured SdkVersion.
		Hashtable<String, String> sdkConf = SdkManager.getInstance().getSdkConfig(this);
		boolean useBuiltin = (sdkConf == null);
		String currentVersion = null;
		if (!useBuiltin) {
			currentVersion = sdkConf.get(SdkConfigKey.SdkVersion.toString());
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
		// Per-version dex output folder under the cache dir, e.g. <cacheDir>/<SdkVersion>.
		final String optimizedDirectory = getCacheDir().getAbsolutePath() + "/" + sdkConf.get(SdkConfigKey.SdkVersion.toString());
		
		/* the dex output directory must exist before loading */
		File tmpDir = new File(optimizedDirectory);
		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
			Logger.debug("tmpApkPathNew:"+optimizedDirectory);
		}
		File apkFile = new File(apkPath);
		Logger.debug("*check live update:"+AdInfoManager.liveUpdateEnabled);
		// Loading is attempted only when the apk file exists and live update is on; otherwise the
		// built-in fallback below runs.
		if (apkFile.exists() && AdInfoManager.liveUpdateEnabled) {
			final boolean isInitialized = initApkReference(popupType, apkPath, optimizedDirectory, 
					new Class[] { Activity.class }, new Object[] { this });
			if (isInitialized) {
				apkUsed = true;
			}
		}
		
		if (!apkUsed) {
			/* if it is failed to load external activity, 
			 * call builtIn activity */
			return createBuiltinActivity(popupType);
		}
		// Returning null with apkUsed true tells onCreate to drive the apk object rather than a
		// delegate.
		return null;
	}
	
	/**
	 * Looks up a method declared directly on apkClass with exactly these parameter types and
	 * invokes it on apkInstance. Any Throwable is logged and yields null.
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
			Logger.error("!E0022: failed to invoke methods in AdPopupView", e);
		}
		return retVal;
	}
	
	// load class for designated Popup Type
	@SuppressWarnings("unchecked")
	private boolean initApkReference(PopupType popupType, String apkPath, String optimizedDirectory, Class[] param, Object[] values) {
		// The system class loader is the parent instead of this activity's loader, so a class name
		// goes to it first and then to the apk file.
		final ClassLoader parentLoader = ClassLoader.getSystemClassLoader();
		// The loader is built synchronously on the calling thread, with no native library path.
		final DexClassLoader dcLoader = new DexClassLoader(apkPath, optimizedDirectory, null, parentLoader);

		// Stays true; each failure path returns false directly instead.
		final boolean isInitialized = true;
		Constructor constructor = null;
		
		String sLoadClass = "";
		// WebPopup and FullPageBanner each map to one apk class name; any other type logs and
		// returns false before anything is loaded.
		switch (popupType) {
		case WebPopup:
			sLoadClass = "com.weldano.tad.sdk.activity.PopupWebviewActivity";
			break;
		case FullPageBanner:
			sLoadClass = "com.weldano.tad.sdk.activity.FullPageActivity";
			break;
		default:
			Logger.error("!E0182: not supported", new IllegalStateException("initApkReference"));
			return false;
		}
		
		try {
			Logger.debug("*new type=\"AdPopupView\" sLoadClass=\""+sLoadClass+"\"-->");
			Logger.debug("*load classes type=AdPopupView");
			apkClass = dcLoader.loadClass(sLoadClass);
			// Needs a public constructor taking exactly the param types, here a single Activity.
			constructor = apkClass.getConstructor(param);
			apkInstance = constructor.newInstance(values);
		} catch (Throwable e) {
			Logger.error("!E0021: failed to load apk with AdPopupView", e);
			return false;
		}
		
		return isInitialized;
	}

	// activity creation by popup type
	private PopupDelegate createBuiltinActivity(PopupType popupType) {
		PopupDelegate ret = null;
		
		// Unsupported types are logged and yield null, so onCreate finishes the activity instead
		// of throwing.
		switch (popupType) {
		case WebPopup: ret = new PopupWebviewActivity(this); break;
		case FullPageBanner: ret = new FullPageActivity(this); break;
		default: Logger.error("!E0179: call activity not supported ", new IllegalStateException("AdPopupView")); break;
		}
		
		return ret;
	}

	@Override
	public void finish() {
		// Releases only a ticket this instance actually acquired.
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
		// The type comes from an int extra named PopupType, mapped to the enum by fromValue.
		final int typeNumber = bundle.getInt("PopupType");
		popupType = PopupType.fromValue(typeNumber);
		Logger.debug("$Popup Type.View:"+popupType);
		// A refused ticket finishes the activity at once, before any delegate or apk class is
		// created.
		final boolean hasTicket = ticketCounter.acquire(popupType);
		Logger.debug("*TicketCounter:"+hasTicket);
		if (!hasTicket) {
			finish();
			return;
		}
		ticketAcquired = hasTicket;
		
		// resolve call activity (builtIn/apk + load class)
		activity = resolveActivity(popupType);


		// Null with apkUsed false occurs for an unsupported type, because createBuiltinActivity
		// then returns null; the activity finishes rather than forwarding onCreate.
		if (activity == null && !apkUsed) {
			Logger.debug("!E0186: mActivity == null && mIsApkUsed == false");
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
			// The reflective result goes through its text form, so TRUE parses to true and a
			// failed call's null ("null") to false, then unboxes.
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
		// The platform resume runs first here; in pause, stop and destroy the target runs before
		// the platform call.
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
