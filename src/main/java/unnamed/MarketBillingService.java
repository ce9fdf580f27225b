package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * The Market's in-app billing service (billing API version 1), which APBillingService binds to
 * with the action com.android.vending.billing.MarketBillingService.BIND. It has one call: it takes
 * a request Bundle (BILLING_REQUEST, API_VERSION, PACKAGE_NAME and the method's own keys, see
 * {@link BillingConstants}) and returns the response Bundle.
 * <p>
 * Written in the form the AIDL tool generates: a service implements {@link Stub}, and a client
 * gets the interface with {@link Stub#asInterface(IBinder)}, which returns the Stub itself within
 * one process and a {@link Stub.Proxy} that transacts across processes otherwise. The descriptor
 * is the interface name the Market's service declares.
 */
public interface MarketBillingService extends IInterface {

	Bundle sendBillingRequest(Bundle request) throws RemoteException;

	public static abstract class Stub extends Binder implements MarketBillingService {

		private static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";

		static final int TRANSACTION_sendBillingRequest = IBinder.FIRST_CALL_TRANSACTION + 0;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns the interface of a Market billing binder, or null for a null binder.
		 */
		public static MarketBillingService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof MarketBillingService) {
				return (MarketBillingService) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_sendBillingRequest:
				data.enforceInterface(DESCRIPTOR);
				Bundle request = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
				Bundle response = sendBillingRequest(request);
				reply.writeNoException();
				if (response != null) {
					reply.writeInt(1);
					response.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		/**
		 * The caller's side of a Market billing binder in another process.
		 */
		private static class Proxy implements MarketBillingService {

			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public Bundle sendBillingRequest(Bundle request) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (request != null) {
						data.writeInt(1);
						request.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					remote.transact(TRANSACTION_sendBillingRequest, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
