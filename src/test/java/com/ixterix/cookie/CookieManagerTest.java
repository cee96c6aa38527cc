package com.ixterix.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentValues;

import com.ixterix.GeneralException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CookieManagerTest {

	@Test
	public void answersWithoutTheKtLibraryThatItIsNotLoaded() {
		try {
			new CookieManager().setHdsCookie(new ContentValues(), "example.org");
			fail();
		} catch (GeneralException e) {
			assertEquals("F00000001: KAF Library is not loaded.", e.getMessage());
		}
	}
}
