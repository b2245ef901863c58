/*
 * Background task for the city picker. It inserts the six built-in cities, then replaces the table
 * with the downloaded list and returns that count. onResult ignores both the result and any
 * exception.
 */
package com.zaltatra.core.ui;

import android.app.Activity;

import com.zaltatra.core.db2.CityRepository;
import com.zaltatra.core.exception.ResultCodeException;
import com.zaltatra.core.task.ActivityAsyncTask;

import org.json.JSONException;

final class CityLoadTask extends ActivityAsyncTask
{
	final ActCitySel citySel;

	CityLoadTask(ActCitySel citySel, Activity activity)
	{
		super(activity);
		this.citySel = citySel;
	}

	@Override
	protected final void onResult(Exception exception, Object obj)
	{
	}

	@Override
	protected final Object runInBackground() throws ResultCodeException, JSONException
	{
		// If syncCities throws, the built-in cities inserted here stay, since they were committed
		// in their own transaction.
		CityRepository.getInstance().insertDefaultCities(citySel);
		return Integer.valueOf(CityRepository.getInstance().syncCities(citySel));
	}
}
