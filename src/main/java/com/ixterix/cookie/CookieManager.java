/*
 * Wraps a cookie implementation that is loaded at runtime by class name through KafManager's dex
 * class loaders and cast to ICookieManager. The constructor chooses the loader by SDK level and
 * absorbs any load failure, which leaves the cookie field null. Each public method first checks
 * that the KAF library reports itself initialised, then that the implementation exists. It throws
 * GeneralException with code F00000001 or F00000004 when a check fails, and otherwise forwards its
 * arguments and result unchanged.
 */
package com.ixterix.cookie;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Build;

import com.ixterix.GeneralException;
import com.ixterix.KafManager;

public class CookieManager {
	/**
	 * Stays null when loading in the constructor fails, which is why every forwarding method
	 * checks it before the call.
	 */
	public ICookieManager cookie = null;

	public CookieManager() {
		
	try{
		// API 11 loads the implementation through the KAF class loader, other versions through the original one
		if (Build.VERSION.SDK_INT == 11) {
			// The loaded class needs a no-argument constructor and must extend ICookieManager, or
			// instantiation or the cast throws and is caught below.
			cookie = (ICookieManager) KafManager.getInstance().getDexClassLoader_kaf().loadClass("com.kt.ikaf.cookie.CookieManager").getDeclaredConstructor().newInstance();
		} else {
			cookie = (ICookieManager) KafManager.getInstance().getDexClassLoader_ori().loadClass("com.kt.ikaf.cookie.CookieManager").getDeclaredConstructor().newInstance();
		}
	}catch(Exception e){
		e.printStackTrace();
	}
	}
	
	public Cursor getHdsCookie() throws GeneralException {
		// The library check comes before the null check, so an uninitialised library reports
		// F00000001 even when cookie is also null.
		if (!KafManager.getInstance().isKafLibraryInit()) {
			throw new GeneralException("F00000001",
					"KAF Library is not loaded.");
		}
		if(cookie == null){
			throw new GeneralException("F00000004", "Object is null.");
		}
		return cookie.getHdsCookie();
	}

	/**
	 * Uses the same two guards as the no-argument overload, and domain is passed on without any
	 * validation here.
	 */
	public Cursor getHdsCookie(String domain) throws GeneralException {
		if (!KafManager.getInstance().isKafLibraryInit()) {
			throw new GeneralException("F00000001",
					"KAF Library is not loaded.");
		}
		if(cookie == null){
			throw new GeneralException("F00000004", "Object is null.");
		}
		return cookie.getHdsCookie(domain);
	}

	public int releaseHdsCookie(String domain) throws GeneralException {
		if (!KafManager.getInstance().isKafLibraryInit()) {
			throw new GeneralException("F00000001",
					"KAF Library is not loaded.");
		}
		if(cookie == null){
			throw new GeneralException("F00000004", "Object is null.");
		}
		return cookie.releaseHdsCookie(domain);
	}

	public boolean setHdsCookie(ContentValues values) throws GeneralException {
		if (!KafManager.getInstance().isKafLibraryInit()) {
			throw new GeneralException("F00000001",
					"KAF Library is not loaded.");
		}
		if(cookie == null){
			throw new GeneralException("F00000004", "Object is null.");
		}
		return cookie.setHdsCookie(values);
	}

	public boolean setHdsCookie(ContentValues values, String domain)
			throws GeneralException {
		if (!KafManager.getInstance().isKafLibraryInit()) {
			throw new GeneralException("F00000001",
					"KAF Library is not loaded.");
		}
		if(cookie == null){
			throw new GeneralException("F00000004", "Object is null.");
		}
		return cookie.setHdsCookie(values, domain);
	}

	public Cursor updateHdsCookie(String reqheader) throws GeneralException {
		if (!KafManager.getInstance().isKafLibraryInit()) {
			throw new GeneralException("F00000001",
					"KAF Library is not loaded.");
		}
		if(cookie == null){
			throw new GeneralException("F00000004", "Object is null.");
		}
		return cookie.updateHdsCookie(reqheader);
	}

	public Cursor updateHdsCookie(String resheader, String reqsub)
			throws GeneralException {
		if (!KafManager.getInstance().isKafLibraryInit()) {
			throw new GeneralException("F00000001",
					"KAF Library is not loaded.");
		}
		if(cookie == null){
			throw new GeneralException("F00000004", "Object is null.");
		}
		return cookie.updateHdsCookie(resheader, reqsub);
	}
 
}
