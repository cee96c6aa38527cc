/*
 * Hosts the video player screen by passing lifecycle, key, touch and user-interaction callbacks to
 * a single target. That target is a VodVideoActivity when the launching intent carries the
 * VODPlayerMain.REQUEST extra. Otherwise it is a built-in AdVideoPlayerActivity, or the same-named
 * class loaded from an external apk with a DexClassLoader and called by reflection.
 * resolveActivity makes the choice in onCreate, and apkUsed then steers every later callback; the
 * class takes no ticket and holds no static state.
 */
package com.weldano.tad.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.weldano.tad.sdk.activity.AdVideoPlayerActivity;
import com.weldano.tad.sdk.activity.PopupDelegate;
import com.weldano.tad.sdk.common.SdkConfigKey;
import com.weldano.tad.sdk.common.SdkManager;
import com.weldano.tad.vodplayer.VODPlayerMain;
import com.weldano.tad.vodplayer.activity.vod_video.VodVideoActivity;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class IntroVideoActivity extends Activity {
	// call Activity: VideoPlayer
	@SuppressWarnings("rawtypes")
	Class apkClass;
	Object apkInstance;
	
	/**
	 * Non-null whenever apkUsed is false, because every path that leaves apkUsed false constructs
	 * a delegate; this is why the callbacks below call it without a null check.
	 */
	private PopupDelegate activity = null;
	private boolean apkUsed;
	
	// Resolve Activity: if using apk, loading the apk or loading and using the builtin class
	private PopupDelegate resolveActivity() {
		// The REQUEST extra bypasses the SDK config and apk entirely, so apkUsed stays false.
		if (getIntent().hasExtra(VODPlayerMain.REQUEST)) return new VodVideoActivity(this); // VODPlayerMain's player
		Hashtable<String, String> sdkConf = SdkManager.getInstance().getSdkConfig(this);
		// No config means the built-in player; otherwise SdkManager decides from the configured
		// SdkVersion.
		boolean useBuiltin = (sdkConf == null);
		String currentVersion = null;
		if (!useBuiltin) {
			currentVersion = sdkConf.get(SdkConfigKey.SdkVersion.toString());
			useBuiltin = SdkManager.getInstance().shouldUseBuiltin(this, currentVersion);
		}

		if (useBuiltin) {
			return createBuiltinActivity();
		} else {
			return createApkActivity(sdkConf);
		}
	}

	private PopupDelegate createApkActivity(Hashtable<String, String> sdkConf) {
		final String apkPath = sdkConf.get(SdkConfigKey.SdkApkPath.toString());
		// Dex output goes under the cache dir in a folder named after the SdkVersion, e.g.
		// <cacheDir>/<SdkVersion>.
		final String optimizedDirectory = getCacheDir().getAbsolutePath() + "/" + sdkConf.get(SdkConfigKey.SdkVersion.toString());
		/* the dex output directory must exist before loading */
		File tmpDir = new File(optimizedDirectory);
		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
			Logger.debug("tmpApkPathNew:"+optimizedDirectory);
		}
		File apkFile = new File(apkPath);
		Logger.debug("*check live update:"+AdInfoManager.liveUpdateEnabled);
		// The apk is tried only when its file exists and live update is on; any other outcome
		// falls back to the built-in player.
		if (apkFile.exists() && AdInfoManager.liveUpdateEnabled) {
			final boolean isInitialized = initApkReference(apkPath, optimizedDirectory,
					new Class[] { Activity.class }, new Object[] { this });
			if (isInitialized) {
				apkUsed = true;
			}
		}
		
		if (!apkUsed) {
			/* if it is failed to load external activity, 
			 * call builtIn activity */
			return createBuiltinActivity();
		}
		
		// Null here pairs with apkUsed true; onCreate then drives the apk object and never touches
		// the delegate.
		return null;
	}
	
	/**
	 * Only the listed reflection exceptions are caught, each logged with null returned. An
	 * exception thrown inside the target method arrives wrapped as InvocationTargetException and
	 * is caught too, while an Error or another RuntimeException reaches the lifecycle caller.
	 */
	private Object invokeApkMethod(String sMethodName, Class[] classes, Object[] objs) {
		Object retVal = null;
		Method method = null;
		
		try {
			method = apkClass.getDeclaredMethod(sMethodName, classes);
			if(method != null) {
				retVal = method.invoke(apkInstance, objs);
			}
		} catch (SecurityException e) {
			Logger.error(e.getMessage(), e);
		} catch (NoSuchMethodException e) {
			Logger.error(e.getMessage(), e);
		} catch (IllegalArgumentException e) {
			Logger.error(e.getMessage(), e);
		} catch (IllegalAccessException e) {
			Logger.error(e.getMessage(), e);
		} catch (InvocationTargetException e) {
			Logger.error(e.getMessage(), e);
		}
		
		return retVal;
	}
	
	
	@SuppressWarnings("unchecked")
	private boolean initApkReference(String apkPath, String optimizedDirectory, Class[] param, Object[] values) {
		// load class
		final ClassLoader parentLoader = ClassLoader.getSystemClassLoader();
		// Parent is the system class loader, so the player class name is looked up there first and
		// then in the apk.
		final DexClassLoader dcLoader = new DexClassLoader(apkPath, optimizedDirectory, null, parentLoader);

		// Stays true; the only failure path returns false from the catch.
		final boolean isInitialized = true;
		Constructor constructor = null;
		try {
			Logger.debug("*load set of classes");
			// The loaded class must have a public constructor taking one Activity, matched through
			// param.
			apkClass = dcLoader.loadClass("com.weldano.tad.sdk.activity.AdVideoPlayerActivity");
			constructor = apkClass.getConstructor(param);
			apkInstance = constructor.newInstance(values);
			
		} catch (Throwable e) {
			Logger.error("!E0121: failed to load classes: " + e.getMessage(), e);
			return false;
		}
		
		return isInitialized;
	}

	private PopupDelegate createBuiltinActivity() {
		return new AdVideoPlayerActivity(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (apkUsed) {
			invokeApkMethod("onConfigurationChanged", new Class[] { Configuration.class }, new Object[] { newConfig });
		} else {
			activity.onConfigurationChanged(newConfig);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = resolveActivity();
		
		if (apkUsed) {
			invokeApkMethod("onCreate", new Class[] { Bundle.class }, new Object[] { savedInstanceState });
		} else {
			activity.onCreate(savedInstanceState);
		}
	}

	@Override
	protected void onDestroy() {
		if (apkUsed) {
			invokeApkMethod("onDestroy", new Class[] {}, new Object[] {});
		} else {
			activity.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (apkUsed) {
			// The result is stringified and parsed, so TRUE becomes true and a null from a failed
			// call becomes "null" and therefore false.
			ret = Boolean.valueOf(String.valueOf(invokeApkMethod("onKeyDown", new Class[] { int.class, KeyEvent.class }, new Object[] { Integer.valueOf(keyCode), event }))).booleanValue();
		} else {
			ret = activity.onKeyDown(keyCode, event);
		}
		
		return ret;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (apkUsed) {
			ret = Boolean.valueOf(String.valueOf(invokeApkMethod("onKeyUp", new Class[] { int.class, KeyEvent.class }, new Object[] { Integer.valueOf(keyCode), event }))).booleanValue();
		} else {
			ret = activity.onKeyUp(keyCode,  event);
		}
		
		return ret;
	}

	@Override
	protected void onPause() {
		if (apkUsed) {
			invokeApkMethod("onPause", new Class[] {}, new Object[] {});
		} else {
			activity.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The platform resume runs before the target's, the reverse of the order used in pause,
		// stop and destroy.
		super.onResume();
		if (apkUsed) {
			invokeApkMethod("onResume", new Class[] {}, new Object[] {});
		} else {
			activity.onResume();
		}
	}

	@Override
	protected void onStop() {
		if (apkUsed) {
			invokeApkMethod("onStop", new Class[] {}, new Object[] {});
		} else {
			activity.onStop();
		}
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		if (apkUsed) {
			ret = Boolean.valueOf(String.valueOf(invokeApkMethod("onTouchEvent", new Class[] { MotionEvent.class }, new Object[] { event }))).booleanValue();
		} else {
			ret = activity.onTouchEvent(event);
		}

		return ret;
	}

	@Override
	public void onUserInteraction() {
		// Forwarded like the other callbacks; the reflective path expects a no-argument
		// onUserInteraction declared on the apk class, and the platform call runs afterwards.
		if(apkUsed) {
			invokeApkMethod("onUserInteraction", new Class[] {}, new Object[] {});
		} else {
			activity.onUserInteraction();
		}
		super.onUserInteraction();
	}

}
