/*
 * Caches the TextView of one recycled city row; CityCursorAdapter keeps it in that row's tag.
 */
package com.zaltatra.core.ui;

import android.widget.TextView;

public final class CityViewHolder {
	final CityCursorAdapter adapter;

	TextView nameView;

	public CityViewHolder(CityCursorAdapter adapter) {
		this.adapter = adapter;
	}
}
