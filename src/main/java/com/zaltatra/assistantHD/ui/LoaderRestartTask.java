package com.zaltatra.assistantHD.ui;

import android.app.Activity;

import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.db2.AreaRepository;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;

/**
 * Syncs areas for requestId and, on success, reloads the city list.
 */
final class LoaderRestartTask extends ActivityAsyncTask {
	final MainActivity owner;
	final int requestId;

	LoaderRestartTask(MainActivity mainactivity, Activity activity, int cityId) {
		super(activity);
		owner = mainactivity;
		requestId = cityId;
	}

	@Override
	protected Object runInBackground() throws ResultCodeException,
			JSONException {
		return AreaRepository.getInstance().syncAreas(owner, requestId);
	}

	@Override
	protected void onResult(Exception exception, Object result) {
		Integer resultcode = (Integer) result;
		// The result is the number of recommendations stored; any count is a success. A null result
		// with no exception would throw here when it is unboxed.
		if (exception == null && resultcode.intValue() >= 0) {
			// The loader id is the city id, and onCreateLoader turns that id into its query
			// filter.
			owner.getSupportLoaderManager().restartLoader(
					AppSession.getCityId(), null, owner.cityLoaderCallbacks);
		}
	}
}
