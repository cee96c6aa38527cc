package net.daum.adam.publisher.impl.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentCommandTest {

	private final List<String> events = new ArrayList<>();
	private AdCommandTask task;
	private LocationManager locationManager;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		task = new AdCommandTask(new View(activity), () -> events.add("finished"),
				(latitude, longitude) -> events.add(latitude + "," + longitude));
	}

	/** Asks the user as the SDK does, presses one of the dialog's buttons and lets the command run. */
	private void answer(int button) throws InterruptedException {
		new RequestCommandRunnable(new CommandRequest(task)).run();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		task.agreeThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void approvingFollowsTheGpsAndSendsEachFix() throws Exception {
		answer(DialogInterface.BUTTON_POSITIVE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(37.5);
		fix.setLongitude(127.0);
		shadowOf(locationManager).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("finished", "37.5,127.0"), events);
	}

	@Test
	public void rejectingLeavesTheGpsAlone() throws Exception {
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("finished"), events);
		assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
	}
}
