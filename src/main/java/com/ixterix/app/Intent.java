/*
 * String constants used as intent action names: one platform MMS view action, one action in the
 * app's own package namespace, and five connection-state names.
 */
package com.ixterix.app;

public class Intent {

	public static final String ACTION_MMS_VIEW = "android.intent.action.MMS_VIEW";
	
	public static final String ACTION_CM_CHANGED = "com.ixterix.action.cm.changed";
	
	/**
	 * Each of these five values equals its own field name, so receivers must compare against this
	 * exact text.
	 */
	public static final String KT_IWLAN_STATE_CONNECTED = "KT_IWLAN_STATE_CONNECTED";
	public static final String KT_IWLAN_STATE_DISCONNECTED = "KT_IWLAN_STATE_DISCONNECTED";
	public static final String KT_IWLAN_CONNECT_SUCCESS = "KT_IWLAN_CONNECT_SUCCESS";
	public static final String KT_IWLAN_CONNECT_FAILURE = "KT_IWLAN_CONNECT_FAILURE";
	public static final String KT_IWLAN_CONNECT_REQUEST = "KT_IWLAN_CONNECT_REQUEST";
	
	
}
