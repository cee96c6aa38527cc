/*
 * Android Activity subclass with an empty public constructor and no overridden behaviour.
 */
package com.velrivik.license;

import android.app.Activity;

final class LicenseActivity extends Activity {

	public LicenseActivity() {

	}

}
