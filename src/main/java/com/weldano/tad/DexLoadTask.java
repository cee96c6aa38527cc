/*
 * Builds a DexClassLoader for an apk on a worker thread and stores it on whichever owner made the
 * task: the popup activity if one is set, otherwise the controller, which reads the field after
 * joining this thread.
 */
package com.weldano.tad;

import com.weldano.tad.sdk.AdPopupActivity;
import com.weldano.tad.sdk.Logger;

import dalvik.system.DexClassLoader;

/**
 * Apk 파일 Dex 로딩 WorkerThread.
 * AdController.dexClassLoader 또는 AdPopupActivity.apkClassLoader 에 로딩한다.
 */
public final class DexLoadTask implements Runnable {

	private final String apkPath;
	private final String optimizedDirectory;
	final AdController owner;
	private AdPopupActivity popupOwner;
	DexLoadTask(final AdController adController,final String apkPath, final String optimizedDirectory) {
		owner = adController;
		this.apkPath = apkPath;
		this.optimizedDirectory = optimizedDirectory;
	}
	public DexLoadTask(final AdPopupActivity popupActivity, final String apkPath, final String optimizedDirectory) {
		this((AdController) null, apkPath, optimizedDirectory);
		popupOwner = popupActivity;
	}

	@Override
	public final void run() {
		Logger.debug("* start DexClassLoading ");
		// The system loader as parent lacks the app's classes, so names such as AdRenderManager
		// resolve from the apk; no native library path is given.
		final ClassLoader loader = new DexClassLoader(apkPath,
				optimizedDirectory,
				null,
				ClassLoader.getSystemClassLoader());
		if (popupOwner != null) {
			popupOwner.apkClassLoader = loader;
		} else {
			owner.dexClassLoader = loader;
		}
		Logger.debug("* success DexClassLoading ");
	}
}
