/*
 * Full-screen table picker over the TableNo provider, working in two modes depending on whether a
 * caller waits for a result. With a caller, tapping a table returns its _id and name in an OK
 * result and finishes; otherwise the listener built by MainActivity receives the taps. The cursor
 * opened in onCreate stays owned by this activity and is closed in onDestroy.
 */
package com.zaltatra.assistantHD.orderdish;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.model.TableNo;
import com.zaltatra.assistantHD.ui.MainActivity;

/**
 * 桌号列表. 为结果打开时(订单换桌, 请求码21)把所选桌的tableId和tableName交回; 否则是本机绑定桌号,
 * 所选的桌由MainActivity的TableSelectListener保存
 */
public class ActSelectTable extends Activity {

	Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_table);
		cursor = getContentResolver().query(TableNo.CONTENT_URI, null, null, null, "_id");
		GridView grid = (GridView) findViewById(R.id.gv_tables);
		grid.setAdapter(new SimpleCursorAdapter(this, R.layout.item_table_name, cursor, new String[] {"tableName"},
				new int[] {R.id.tv_table_name}, 0));
		// getCallingActivity is non-null only when this was started for a result.
		if (getCallingActivity() != null) {
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// SimpleCursorAdapter returns its cursor moved to the tapped row.
					Cursor c = (Cursor) parent.getAdapter().getItem(position);
					Intent data = new Intent();
					data.putExtra("tableId", c.getLong(c.getColumnIndex("_id")));
					data.putExtra("tableName", c.getString(c.getColumnIndex("tableName")));
					setResult(RESULT_OK, data);
					finish();
				}
			});
		} else {
			// This activity is passed in so the listener can reach it, for instance through
			// dismiss.
			grid.setOnItemClickListener(MainActivity.instance.tableBindListener(this));
		}
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** The picker closes once a table is chosen. */
	public void dismiss() {
		finish();
	}

	@Override
	protected void onDestroy() {
		cursor.close();
		super.onDestroy();
	}
}
