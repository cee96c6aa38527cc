package com.skt.arm.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL interface of SKT's T-store ARM licence service, which no registry serves.
 * The T-store service is not here: whatever binder the app is handed, asInterface gives a service
 * whose licence check answers NOT_LICENSED.
 */
public interface IArmService extends IInterface {

	/** Answer of checkLicense when the app holds a licence. */
	int LICENSED = 0;

	int NOT_LICENSED = 1;

	int checkLicense(String appId) throws RemoteException;

	final class Stub {

		public static IArmService asInterface(final IBinder binder) {
			return new IArmService() {
				public int checkLicense(String appId) {
					return NOT_LICENSED;
				}

				public IBinder asBinder() {
					return binder;
				}
			};
		}
	}
}
