/*
 * Gives apps one shared entry point to a separate payment app by two routes. queryOrder,
 * synchronize and queryBillInfo bind its AIDL service through bindPayService, which blocks the
 * caller until onServiceConnected stores the proxy in mService and notifies syncObj; they then
 * call the service synchronously and return its NLResult. The other public methods start the
 * payment app's splash activity, and each result comes back to the caller's onActivityResult under
 * its own request code. All callers of the singleton share mService, which is set to null on
 * disconnect or on a dead binder, so the next query binds again.
 */
package com.newland.jsums.paylib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.newland.jsums.paylib.model.BalanceRequest;
import com.newland.jsums.paylib.model.CancelRequest;
import com.newland.jsums.paylib.model.ConsumeRequest;
import com.newland.jsums.paylib.model.NLResult;
import com.newland.jsums.paylib.model.OrderQueryRequest;
import com.newland.jsums.paylib.model.PrintRequest;
import com.newland.jsums.paylib.model.QueryBillInfoRequest;
import com.newland.jsums.paylib.model.ReadTrackRequest;
import com.newland.jsums.paylib.model.RefundRequest;
import com.newland.jsums.paylib.model.SyncRequest;
import com.newland.mpos.jsums.aidl.AidlService;

public class NLPay {
	static final String TAG = NLPay.class.getSimpleName();
	private static NLPay instance;
	/**
	 * Null until onServiceConnected sets it; set back to null on disconnect and by the
	 * DeadObjectException handlers, so the next bindPayService binds again.
	 */
	AidlService mService;
	/**
	 * Monitor for the handshake in which bindPayService waits and onServiceConnected notifies.
	 */
	Object syncObj = new Object();

	private NLPay() {

	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards, so every caller
	 * shares one service connection.
	 */
	public static NLPay getInstance() {
		if (instance == null) {
			instance = new NLPay();
		}
		return instance;
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Stored before notify so the thread woken in bindPayService finds mService set.
			mService = AidlService.Stub.asInterface(service);
			synchronized (syncObj) {
				syncObj.notify();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mService = null;
		}
	};

	// Binds the payment service and blocks until it is connected
	private void bindPayService(Activity mActivity) {
		// When already connected, returns at once without binding again.
		if (mService == null) {
			// The connection is delivered on the main thread, which this wait would block for good.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				throw new IllegalStateException("bindPayService waits for the connection: call it off the main thread");
			}
			// Binding inside the lock matters: onServiceConnected must take syncObj to notify,
			// which it can only do once wait() releases it, so the notify cannot come before the
			// wait.
			synchronized (syncObj) {
				try {
					mActivity.bindService(new Intent("com.newland.mypayservice"), mConnection,
							Context.BIND_AUTO_CREATE);
					// Waits with no timeout, so if the service never connects the calling thread
					// blocks forever.
					syncObj.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public NLResult queryOrder(Activity mActivity, OrderQueryRequest mRequest) throws RemoteException {
		NLResult result = null;
		bindPayService(mActivity);
		try {
			// The request's fields are passed positionally in the order queryOrders takes them;
			// RemoteExceptions other than DeadObjectException reach the caller.
			result = mService.queryOrders(mRequest.getAppAccessKeyId(), mRequest.getMrchNo(), mRequest.getExtOrderNo(),
					mRequest.getStartIndex(), mRequest.getPageSize(), mRequest.getExt01(), mRequest.getExt02(),
					mRequest.getExt03(), mRequest.getOrderStatus(), mRequest.getSignature());
		} catch (DeadObjectException e) {
			e.printStackTrace();
			// Clearing mService makes the recursive call's bindPayService bind afresh before it
			// retries with the same request.
			mService = null;
			result = queryOrder(mActivity, mRequest);
		}
		result.toString();
		return result;
	}

	public NLResult synchronize(Activity mActivity, SyncRequest mRequest) throws RemoteException {
		NLResult result = null;
		bindPayService(mActivity);
		try {
			result = mService.synchronize(mRequest.getAppAccessKeyId(), mRequest.getMrchNo(), mRequest.getExtOrderNo(),
					mRequest.getSignature());
		} catch (DeadObjectException e) {
			e.printStackTrace();
			// Same recovery as queryOrder: drop the dead proxy, rebind and retry.
			mService = null;
			result = synchronize(mActivity, mRequest);
		}
		result.toString();
		return result;
	}

	public NLResult queryBillInfo(Activity mActivity, QueryBillInfoRequest mRequest) throws RemoteException {
		NLResult result = null;
		bindPayService(mActivity);
		try {
			result = mService.queryBillInfo(mRequest.getAppAccessKeyId(), mRequest.getMrchNo(),
					mRequest.getExtOrderNo(), mRequest.getOrderNo(), mRequest.getSignature());
		} catch (DeadObjectException e) {
			e.printStackTrace();
			// Same rebind-and-retry as the other two query methods.
			mService = null;
			result = queryBillInfo(mActivity, mRequest);
		}
		result.toString();
		return result;
	}

	public void consume(final Activity mActivity, final ConsumeRequest mRequest) {
		Intent intent = new Intent();
		// Does not use the bound service; the request goes to the payment app's splash activity
		// under the "data" extra.
		intent.setClassName("com.newland.mpos.jsums", "com.newland.mpos.jsums.ui.activities.SplashActivity");
		intent.putExtra("data", mRequest);
		// All activity-based methods share this target and extra key, so only the request code
		// tells their results apart in onActivityResult: 2 consume, 3 cancel, 4 print, 5 track
		// read, 6 refund, 7 balance.
		mActivity.startActivityForResult(intent, 2);
	}

	public void print(final Activity mActivity, final PrintRequest mRequest) {
		Intent intent = new Intent();
		intent.setClassName("com.newland.mpos.jsums", "com.newland.mpos.jsums.ui.activities.SplashActivity");
		intent.putExtra("data", mRequest);
		mActivity.startActivityForResult(intent, 4);
	}

	public void cancel(final Activity mActivity, final CancelRequest mRequest) {
		Intent intent = new Intent();
		intent.setClassName("com.newland.mpos.jsums", "com.newland.mpos.jsums.ui.activities.SplashActivity");
		intent.putExtra("data", mRequest);
		mActivity.startActivityForResult(intent, 3);
	}

	public void queryBalance(final Activity mActivity, final BalanceRequest mRequest) {
		Intent intent = new Intent();
		intent.setClassName("com.newland.mpos.jsums", "com.newland.mpos.jsums.ui.activities.SplashActivity");
		intent.putExtra("data", mRequest);
		mActivity.startActivityForResult(intent, 7);
	}

	public void readPlainTrack(final Activity mActivity, final ReadTrackRequest mRequest) {
		Intent intent = new Intent();
		intent.setClassName("com.newland.mpos.jsums", "com.newland.mpos.jsums.ui.activities.SplashActivity");
		intent.putExtra("data", mRequest);
		mActivity.startActivityForResult(intent, 5);
	}

	public void refund(final Activity mActivity, final RefundRequest mRequest) {
		Intent intent = new Intent();
		intent.setClassName("com.newland.mpos.jsums", "com.newland.mpos.jsums.ui.activities.SplashActivity");
		intent.putExtra("data", mRequest);
		mActivity.startActivityForResult(intent, 6);
	}

}
