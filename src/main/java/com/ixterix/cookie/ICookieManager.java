/*
 * Base type for the runtime-loaded cookie implementation, whose default bodies return null from
 * the cursor getters and updaters, true from both setters, and 10 from releaseHdsCookie.
 */
package com.ixterix.cookie;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class ICookieManager {
    public Cursor getHdsCookie(){
    	return null;
    }
    public Cursor getHdsCookie(String domain){
    	return null;
    }
    public int releaseHdsCookie(String domain){
    	return 10 ;
    }
    public boolean setHdsCookie(ContentValues values){
    	return true;
    }
    public boolean setHdsCookie(ContentValues values, String domain){
    	return true;
    }
    public Cursor updateHdsCookie(String reqheader){
    	return null;
    }
    public Cursor updateHdsCookie(String resheader, String reqsub){
    	return null;
    }
}
