/*
 * Applies a table picked from the popup list: it reads the row's id and name from the cursor,
 * shows the name, closes the popup, and loads table details when no people count is set yet.
 */
package com.zaltatra.assistantHD.orderdish;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

final class TableSelectListener implements android.widget.AdapterView.OnItemClickListener {

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Cursor cursor = (Cursor) parent.getAdapter().getItem(position);
		activity.tableId = cursor.getLong(cursor.getColumnIndex("_id"));
		activity.tableName = cursor.getString(cursor.getColumnIndex("tableName"));
		activity.tableNameView.setText(activity.tableName);
		activity.tablePopup.dismiss();
		if (activity.peopleNum <= 0) {
			activity.loadTableDetail();
		}
	}

	final ActOrderdish activity;

	TableSelectListener(ActOrderdish orderdish) {
		activity = orderdish;
	}
}
