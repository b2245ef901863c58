/*
 * Applies a tapped hot-city row. It stores the row's _id and cityName in AppSession, then opens
 * MainActivity if the picker asks for it, and closes the picker.
 */
package com.zaltatra.core.ui;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.ui.MainActivity;

final class CitySelItemClickListener implements AdapterView.OnItemClickListener
{
	final ActCitySel citySel;

	CitySelItemClickListener(ActCitySel parent)
	{
		citySel = parent;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		Cursor cursor = (Cursor)parent.getAdapter().getItem(position);
		AppSession.setCityId((int)cursor.getLong(cursor.getColumnIndex("_id")));
		AppSession.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
		// The row's lat and lon fill the session location only when either stored coordinate is
		// exactly 0. For example, latitude 31.2 with longitude 0 is replaced by the row's pair,
		// while any location with both coordinates non-zero is kept.
		if(AppSession.getLatitude() == 0.0F || AppSession.getLongitude() == 0.0F)
		{
			AppSession.setLocation((float)cursor.getDouble(cursor.getColumnIndex("lat")), (float)cursor.getDouble(cursor.getColumnIndex("lon")));
		}
		if(citySel.openMainOnSelect)
		{
			Intent intent = new Intent();
			intent.setClass(citySel, MainActivity.class);
			citySel.startActivity(intent);
			citySel.overridePendingTransition(R.anim.zoom_silent_push_down_in, R.anim.zoom_silent_push_down_out);
		}
		citySel.close();
	}
}
