package com.lorrero.gallerylock.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.skt.arm.aidl.IArmService;

/**
 * Asks the connected T-store ARM service whether this app is licensed and records the verdict as
 * the other checkers do; a failed call counts as a refusal. The service is let go afterwards.
 */
final class ArmConnection implements ServiceConnection {
	final ArmServiceConnector connector;

	ArmConnection(ArmServiceConnector connector) {
		this.connector = connector;
	}

	public final void onServiceConnected(ComponentName name, IBinder service) {
		connector.armService = IArmService.Stub.asInterface(service);
		int result = IArmService.NOT_LICENSED;
		try {
			result = connector.armService.checkLicense(connector.clientId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (result == IArmService.LICENSED) {
			connector.manager.setNotiIconOne();
			connector.manager.recordTmpToBeDelete2();
		} else {
			connector.message = "ARM " + result;
			new ToastErrorTask(connector.context, connector.message).run();
			connector.manager.setNotiIconTwo();
		}
		connector.unbind();
	}

	public final void onServiceDisconnected(ComponentName name) {
		connector.armService = null;
	}
}
