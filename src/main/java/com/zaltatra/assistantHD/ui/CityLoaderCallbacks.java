/*
 * Feeds MainActivity's top-recommendation adapter from a CursorLoader. The loader id is read as a
 * city id and becomes the query filter. A finished load hands its cursor to the adapter, and a
 * reset clears it.
 */
package com.zaltatra.assistantHD.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.zaltatra.core.model.TopRecommend;

final class CityLoaderCallbacks implements
		android.support.v4.app.LoaderManager.LoaderCallbacks {

	final MainActivity owner;

	CityLoaderCallbacks(MainActivity mainactivity) {
		owner = mainactivity;
	}

	@Override
	public Loader onCreateLoader(int cityId, Bundle bundle) {
		// For example, restartLoader(5, null, callbacks), as LoaderRestartTask does with the
		// session's city id, queries TopRecommend rows whose cityId is 5.
		String[] selectionArgs = { String.valueOf(cityId) };
		return new CursorLoader(owner, TopRecommend.CONTENT_URI, null,
				"cityId=?", selectionArgs, null);
	}

	@Override
	public void onLoadFinished(Loader loader, Object result) {
		Cursor cursor = (Cursor) result;
		owner.topRecmndAdapter.setCursor(cursor);
		owner.topRecmndAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoaderReset(Loader loader) {
		owner.topRecmndAdapter.setCursor(null);
		owner.topRecmndAdapter.notifyDataSetChanged();
	}
}
