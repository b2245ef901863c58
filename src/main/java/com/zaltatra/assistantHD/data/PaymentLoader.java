package com.zaltatra.assistantHD.data;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.zaltatra.assistantHD.cache.PaymentSync;

/**
 * Loads the payment records page by page: the list shows the local payment table, and each page
 * asked for is synced into it from the server.
 */
public final class PaymentLoader {

	/** The payment records cover this many days, for the list and the main screen's sync alike. */
	public static final int DAYS = 1;

	private static PaymentLoader instance = new PaymentLoader();

	public static PaymentLoader getInstance() {
		return instance;
	}

	/**
	 * Starts syncing the next older page; returns true, and starts nothing, when every record has
	 * been synced. The list shows the page when it reaches the table.
	 */
	public static boolean requestNextPage(FragmentActivity activity, int filter) {
		// Checked on the calling thread before any task starts, so no sync runs once every record
		// is in.
		if (PaymentSync.isPaymentSynced(activity, DAYS)) {
			return true;
		}
		// The application context outlives the activity, so the task holds no activity reference.
		new PageTask(activity.getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return false;
	}

	private static final class PageTask extends AsyncTask<Void, Void, Void> {
		private final Context context;

		PageTask(Context context) {
			this.context = context;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PaymentSync.getInstance().syncPaymentsIncremental(context, DAYS);
			} catch (Exception e) {
				// Failures are only logged; the caller already got false, and the list just gets
				// no new page.
				e.printStackTrace();
			}
			return null;
		}
	}
}
