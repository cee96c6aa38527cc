package com.lorrero.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Host;

/** The info screen, which the folders open on their first start and from the help button. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void infoShowsTheVersionAndNoPurchaseOrEventInThePaidBuild() {
		Host.prepare();
		Robolectric.buildActivity(MainActivity.class).setup();
		FolderActivity folders = Robolectric.buildActivity(FolderActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		shadowOf(app).clearNextStartedActivities(); // the first start's: FolderStartChecksTest.promptsAtStartComeAsScheduled
		folders.findViewById(R.id.btn_help).performClick();
		Intent help = shadowOf(app).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), help.getComponent().getClassName());

		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, help).setup().get();
		assertEquals(app.getString(R.string.dialog_first_start_title), info.getTitle());
		assertEquals("Gallery Lock v1.0", ((TextView) info.findViewById(R.id.app_name)).getText().toString());
		for (int id : new int[] { R.id.buy_app, R.id.appia_reg_info, R.id.event_reg_info, R.id.btn_event,
				R.id.btn_approval }) {
			assertEquals(View.GONE, info.findViewById(id).getVisibility());
		}
	}
}
