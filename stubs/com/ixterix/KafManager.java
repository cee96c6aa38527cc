package com.ixterix;

import android.content.Context;

/**
 * Stand-in for the KT "KAF" licence library (com.ixterix.KafManager), which no registry serves.
 * It refuses: Initialize answers -1 (initialisation failed), the library never counts as loaded
 * and it has no class loaders to give.
 */
public final class KafManager {

	private static final KafManager instance = new KafManager();

	public static KafManager getInstance() {
		return instance;
	}

	public int Initialize(Context context, int sdkNumber) throws IllegalAccessException, GeneralException {
		return -1;
	}

	public boolean isKafLibraryInit() {
		return false;
	}

	public ClassLoader getDexClassLoader_kaf() {
		return null;
	}

	public ClassLoader getDexClassLoader_ori() {
		return null;
	}
}
