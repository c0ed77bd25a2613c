package com.telephony.internal.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the app's AIDL copy of Android's internal telephony binder interface
 * (com.android.internal.telephony.ITelephony): the calls PhoneUtils makes, sent to the system
 * "phone" binder as numbered transactions. A binder that refuses them throws, as on devices where
 * the system no longer offers these calls.
 */
public interface TelephonyInterface extends IInterface {

	String DESCRIPTOR = "com.android.internal.telephony.ITelephony";

	boolean endCall() throws RemoteException;

	boolean isIdle() throws RemoteException;

	boolean isOffhook() throws RemoteException;

	boolean isRinging() throws RemoteException;

	abstract class Stub extends android.os.Binder implements TelephonyInterface {

		static final int TRANSACTION_endCall = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_isIdle = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_isOffhook = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_isRinging = IBinder.FIRST_CALL_TRANSACTION + 3;

		public static TelephonyInterface asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof TelephonyInterface) {
				return (TelephonyInterface) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class Proxy implements TelephonyInterface {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			private boolean call(int code) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (!remote.transact(code, data, reply, 0)) {
						throw new RemoteException("transaction " + code + " refused");
					}
					reply.readException();
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean endCall() throws RemoteException {
				return call(TRANSACTION_endCall);
			}

			public boolean isIdle() throws RemoteException {
				return call(TRANSACTION_isIdle);
			}

			public boolean isOffhook() throws RemoteException {
				return call(TRANSACTION_isOffhook);
			}

			public boolean isRinging() throws RemoteException {
				return call(TRANSACTION_isRinging);
			}
		}
	}
}
