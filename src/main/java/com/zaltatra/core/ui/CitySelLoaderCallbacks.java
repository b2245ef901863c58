/*
 * Feeds the picker's city adapter from a CursorLoader over every HotCity row, with no projection,
 * filter or sort order. Each finished load swaps in the new cursor. A reset swaps in null so the
 * adapter lets go of the old cursor, which the loader owns.
 */
package com.zaltatra.core.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.zaltatra.core.model.HotCity;

final class CitySelLoaderCallbacks
		implements android.support.v4.app.LoaderManager.LoaderCallbacks
{
	final ActCitySel citySel;

	CitySelLoaderCallbacks(ActCitySel activity)
	{
		citySel = activity;
	}

	@Override
	public final Loader onCreateLoader(int id, Bundle args)
	{
		return new CursorLoader(citySel, HotCity.CONTENT_URI, null, null, null,
				null);
	}

	@Override
	public final void onLoadFinished(Loader loader, Object data)
	{
		Cursor cursor = (Cursor) data;
		citySel.cityAdapter.swapCursor(cursor);
	}

	@Override
	public final void onLoaderReset(Loader loader)
	{
		citySel.cityAdapter.swapCursor(null);
	}
}
