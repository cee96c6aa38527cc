package net.daum.adam.publisher.impl.command;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.view.View;

import net.daum.adam.publisher.impl.Logger;

/**
 * The location command of one ad view: once the user has agreed, it follows the GPS and hands
 * each fix to the view's location sender. Its handler takes the steps (CommandHandler).
 */
public final class AdCommandTask {

	/** Told when a command has run to its end. */
	public interface Listener {
		void onCommandFinished();
	}

	/** Takes each location fix to the ad server. */
	public interface LocationSender {
		void sendLocation(double latitude, double longitude);
	}

	/** When the user last turned the command down; 0 when not since the last cancel. */
	static long cancelTime;

	/** When the user was last asked to agree; 0 lets the next request ask at once. */
	static long lastRequestTime;

	final Handler handler;
	final View view;
	final Listener dialog;
	final LocationSender locationSender;
	Thread agreeThread;
	Location location;
	private GpsLocationListener gpsListener;

	public AdCommandTask(View view, Listener dialog, LocationSender locationSender) {
		this.view = view;
		this.dialog = dialog;
		this.locationSender = locationSender;
		this.handler = new CommandHandler(this);
	}

	boolean checkLocationPermission() {
		return view.getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED;
	}

	void initializeGps() {
		if (gpsListener == null) {
			gpsListener = new GpsLocationListener(this);
			LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, gpsListener);
		}
	}

	/** The user's answer: agreed starts the GPS, refused is remembered. */
	void onAdamInfoRead(boolean agreed) {
		if (agreed) {
			handler.sendEmptyMessage(10);
		} else {
			cancelTime = System.currentTimeMillis();
		}
	}

	/** The last fix no longer holds while the GPS is out of service. */
	static void onLocationUnavailable(AdCommandTask task) {
		Logger.log("AdCommandTask", "GPS unavailable");
		task.location = null;
	}
}
