/*
 * List adapter for the city picker that shows each cursor row's cityName in a single TextView. It
 * bypasses SimpleCursorAdapter's column mapping by passing empty from/to arrays and a layout of
 * -1. getView inflates item_cityname itself and recycles rows through a CityViewHolder stored as
 * the view tag.
 */
package com.zaltatra.core.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;

final class CityCursorAdapter extends SimpleCursorAdapter {
	final ActCitySel citySel;

	private LayoutInflater inflater;

	private Context context;

	public CityCursorAdapter(ActCitySel citySel, Activity activity) {
		super(activity, -1, null, new String[0], new int[0]);
		this.citySel = citySel;
		this.inflater = LayoutInflater.from(activity);
		this.context = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder = null;
		// A recycled view without a holder tag is rebuilt, so the cast in the else branch only
		// sees views this adapter tagged.
		if ((convertView == null) || (convertView.getTag() == null)) {
			holder = new CityViewHolder(this);
			convertView = this.inflater.inflate(
					R.layout.item_cityname, null);
			holder.nameView = ((TextView) convertView);
			convertView.setTag(holder);
		} else {
			holder = ((CityViewHolder) convertView.getTag());
		}

		// getItem returns the adapter's cursor moved to this position, so cityName is read from
		// the matching row.
		Cursor cursor = (Cursor) this.getItem(position);
		String areaName = cursor.getString(cursor
				.getColumnIndex("cityName"));
		holder.nameView.setText(areaName);
		return convertView;
	}
}
