/*
 * Client-side binder proxy that calls a remote advertising-ID service through hand-built
 * transactions on a wrapped IBinder. Each call writes a request parcel, sends it, and reads the
 * result from a reply parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy implements IInterface {

	public final IBinder binder;

	public AdvertisingIdServiceProxy(IBinder iBinder) {
		binder = iBinder;
	}

	@Override
	public final IBinder asBinder() {
		return binder;
	}

	/**
	 * Sends transaction code 2 with the interface token and an extra int 1, then maps the reply
	 * int to a boolean, where non-zero means true.
	 */
	public final boolean isLimitAdTrackingEnabled() throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel obtain2 = Parcel.obtain();
		try {
			obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
			obtain.writeInt(1);
			binder.transact(2, obtain, obtain2, 0);
			// readException rethrows any exception the remote side reported, so the reply is
			// parsed only on success.
			obtain2.readException();
			return obtain2.readInt() != 0;
		} finally {
			// Both parcels go back to the pool on every outcome, including a thrown
			// RemoteException.
			obtain2.recycle();
			obtain.recycle();
		}
	}

	/**
	 * Transaction code 1 carries only the interface token, and the reply holds the identifier
	 * string.
	 */
	public final String getAdvertisingId() throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel obtain2 = Parcel.obtain();
		try {
			obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
			binder.transact(1, obtain, obtain2, 0);
			obtain2.readException();
			return obtain2.readString();
		} finally {
			obtain2.recycle();
			obtain.recycle();
		}
	}
}
