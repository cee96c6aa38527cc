package com.weldano.tad;

import com.weldano.tad.sdk.Logger;

import dalvik.system.DexClassLoader;

/**
 * Apk 파일 Dex 로딩 WorkerThread
 *
 */
final class DexLoadTask implements Runnable {

	private final String apkPath;
	private final String optimizedDirectory;
	final AdController owner;
	DexLoadTask(final AdController adController,final String apkPath, final String optimizedDirectory) {
		owner = adController;
		this.apkPath = apkPath;
		this.optimizedDirectory = optimizedDirectory;
	}

	@Override
	public final void run() {
		Logger.debug("* start DexClassLoading ");
		owner.dexClassLoader = new DexClassLoader(apkPath,
				optimizedDirectory,
				null,
				ClassLoader.getSystemClassLoader());
		Logger.debug("* success DexClassLoading ");
	}
}
