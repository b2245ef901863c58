/*
 * Saves the tapped table from ActSelectTable's cursor list to MainActivity's preferences, closes
 * the picker and reloads MainActivity's data.
 */
package com.zaltatra.assistantHD.ui;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatra.assistantHD.app.MsptApplication;
import com.zaltatra.assistantHD.orderdish.ActSelectTable;

final class TableSelectListener implements AdapterView.OnItemClickListener {

	final MainActivity owner;
	final ActSelectTable table;

	TableSelectListener(MainActivity mainactivity, ActSelectTable acttable) {
		owner = mainactivity;
		table = acttable;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// A cursor-backed adapter returns its cursor moved to the tapped row, so the reads below
		// come from that row.
		Cursor cursor = (Cursor) parent.getAdapter().getItem(position);

		long tableId = cursor.getLong(cursor.getColumnIndex("_id"));
		String tableName = cursor.getString(cursor.getColumnIndex("tableName"));
		SharedPreferences sp = MsptApplication.getInstance().getSharedPreferences(
				MainActivity.PREF_NAME, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("tablename", tableName);
		editor.putLong("tableid", tableId);
		editor.putBoolean("settable", true);
		// commit writes synchronously, so reloadData below already sees the chosen table and the
		// settable flag.
		editor.commit();

		table.dismiss();

		owner.reloadData();
	}
}
