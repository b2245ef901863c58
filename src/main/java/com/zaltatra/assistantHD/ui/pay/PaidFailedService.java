package com.zaltatra.assistantHD.ui.pay;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import com.zaltatra.assistantHD.model.PayRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Sends again the payments whose confirmation the server did not take (the pay_record table), one
 * per tick, and stops once none are left.
 */
public class PaidFailedService extends Service {

	/** Time between two sends. */
	static final long RETRY_PERIOD = 30000L;

	/**
	 * Replaced on every start, ordered by pid.
	 */
	List<PayRecord> failedRecords;
	private int index;
	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** Reads the waiting records again (a new one may have come) and starts resending. */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		failedRecords = loadRecords();
		// Only one timer: a repeated start reloads the records but adds no second schedule.
		if (timer == null) {
			timer = new Timer();
			// First send after one period, then one every RETRY_PERIOD (30 s).
			timer.schedule(new RetryPaidTask(this), RETRY_PERIOD, RETRY_PERIOD);
		}
		// START_STICKY: the system restarts the service after killing it.
		return START_STICKY;
	}

	private List<PayRecord> loadRecords() {
		List<PayRecord> records = new ArrayList<PayRecord>();
		Cursor cursor = getContentResolver().query(PayRecord.CONTENT_URI, null, null, null, "pid");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				records.add(new PayRecord(cursor));
			}
			cursor.close();
		}
		return records;
	}

	/** The record to send on this tick; the records take turns, so one that keeps failing does not hold up the others. */
	int nextIndex() {
		// Moves on one and wraps: with 3 records, index 2 goes to 0; the first call gives 1, as
		// index starts at 0.
		index = (index + 1) % failedRecords.size();
		return index;
	}

	/** Nothing is left to send. */
	void stopRetry() {
		if (timer != null) {
			timer.cancel();
			// Nulled so a later start schedules a new timer.
			timer = null;
		}
		stopSelf();
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
