// Stand-in for the UnionPay payment service's AIDL interface (com.newland.mpos.jsums.aidl.AidlService),
// which the payment app on the device ships and no registry serves. It has the calls NLPay makes,
// marshalled over a Binder the way AIDL-generated code does. Not part of the app.
package com.newland.mpos.jsums.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.jsums.paylib.model.NLResult;

public interface AidlService extends IInterface {

	NLResult queryOrders(String appAccessKeyId, String mrchNo, String extOrderNo, int startIndex, int pageSize,
			String ext01, String ext02, String ext03, String orderStatus, String signature) throws RemoteException;

	NLResult synchronize(String appAccessKeyId, String mrchNo, String extOrderNo, String signature)
			throws RemoteException;

	NLResult queryBillInfo(String appAccessKeyId, String mrchNo, String extOrderNo, String orderNo, String signature)
			throws RemoteException;

	/** The service side; asInterface gives the caller's side of a binder. */
	abstract class Stub extends Binder implements AidlService {
		static final String DESCRIPTOR = "com.newland.mpos.jsums.aidl.AidlService";
		static final int QUERY_ORDERS = IBinder.FIRST_CALL_TRANSACTION;
		static final int SYNCHRONIZE = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int QUERY_BILL_INFO = IBinder.FIRST_CALL_TRANSACTION + 2;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The service itself when it runs in this process, else a proxy that calls it through the binder. */
		public static AidlService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof AidlService) {
				return (AidlService) local;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code < QUERY_ORDERS || code > QUERY_BILL_INFO) {
				return super.onTransact(code, data, reply, flags);
			}
			data.enforceInterface(DESCRIPTOR);
			NLResult result;
			if (code == QUERY_ORDERS) {
				result = queryOrders(data.readString(), data.readString(), data.readString(), data.readInt(),
						data.readInt(), data.readString(), data.readString(), data.readString(), data.readString(),
						data.readString());
			} else if (code == SYNCHRONIZE) {
				result = synchronize(data.readString(), data.readString(), data.readString(), data.readString());
			} else {
				result = queryBillInfo(data.readString(), data.readString(), data.readString(), data.readString(),
						data.readString());
			}
			reply.writeNoException();
			// The result goes out with writeParcelable, which writes the class name before the
			// fields, and the proxy reads it back with readParcelable. AIDL-generated code instead
			// writes a 1 or 0 presence flag and then calls writeToParcel, and reads it the same
			// way. So this stub's proxy and its service only work with each other, not with the
			// real payment service.
			reply.writeParcelable(result, 0);
			return true;
		}

		private static final class Proxy implements AidlService {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			private NLResult call(int code, Parcel data) throws RemoteException {
				Parcel reply = Parcel.obtain();
				try {
					remote.transact(code, data, reply, 0);
					reply.readException();
					return reply.readParcelable(NLResult.class.getClassLoader());
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			private static Parcel request(String... values) {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				for (String value : values) {
					data.writeString(value);
				}
				return data;
			}

			@Override
			public NLResult queryOrders(String appAccessKeyId, String mrchNo, String extOrderNo, int startIndex,
					int pageSize, String ext01, String ext02, String ext03, String orderStatus, String signature)
					throws RemoteException {
				Parcel data = request(appAccessKeyId, mrchNo, extOrderNo);
				data.writeInt(startIndex);
				data.writeInt(pageSize);
				for (String value : new String[] { ext01, ext02, ext03, orderStatus, signature }) {
					data.writeString(value);
				}
				return call(QUERY_ORDERS, data);
			}

			@Override
			public NLResult synchronize(String appAccessKeyId, String mrchNo, String extOrderNo, String signature)
					throws RemoteException {
				return call(SYNCHRONIZE, request(appAccessKeyId, mrchNo, extOrderNo, signature));
			}

			@Override
			public NLResult queryBillInfo(String appAccessKeyId, String mrchNo, String extOrderNo, String orderNo,
					String signature) throws RemoteException {
				return call(QUERY_BILL_INFO, request(appAccessKeyId, mrchNo, extOrderNo, orderNo, signature));
			}
		}
	}
}
