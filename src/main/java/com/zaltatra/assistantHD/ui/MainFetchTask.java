/*
 * Runs OrderSync's order-list sync for MainActivity from runInBackground; onResult ignores both
 * the returned value and any exception, so the screen does not react to success or failure.
 */
package com.zaltatra.assistantHD.ui;

import android.app.Activity;

import com.zaltatra.assistantHD.cache.OrderSync;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;

final class MainFetchTask extends ActivityAsyncTask {
	final MainActivity owner;

	MainFetchTask(MainActivity mainactivity, Activity activity) {
		super(activity);
		owner = mainactivity;
	}

	@Override
	protected Object runInBackground() throws ResultCodeException,
			JSONException {
		return OrderSync.getInstance().syncOrderList(owner);
	}

	@Override
	protected void onResult(Exception exception, Object result) {
	}
}
