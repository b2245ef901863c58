package com.zaltatra.assistantHD.orderdish;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.model.SubmittedTicket;
import com.zaltatra.assistantHD.ui.MainActivity;
import com.zaltatra.core.utils.DateFormatter;

/**
 * 已提交订单列表(标签页4堂食 orderType 1, 5外卖 orderType 2): 本地submittedticket表, 新的在前,
 * 同步写入后随表的通知刷新; 点击打开订单详情
 */
public class ActSubmittedTicket extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>,
		SimpleCursorAdapter.ViewBinder {

	SimpleCursorAdapter adapter;

	public static ActSubmittedTicket newInstance(int orderType) {
		ActSubmittedTicket frag = new ActSubmittedTicket();
		Bundle args = new Bundle();
		args.putInt("orderType", orderType);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new SimpleCursorAdapter(getActivity(), R.layout.item_submitted_ticket, null, new String[] {
				"talbeName", "userName", "createTime", "status" }, new int[] { R.id.tv_table, R.id.tv_user_name,
				R.id.tv_time, R.id.tv_status }, 0);
		adapter.setViewBinder(this);
		setListAdapter(adapter);
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(getActivity(), SubmittedTicket.CONTENT_URI, null, "type=?",
				new String[] { String.valueOf(getArguments().getInt("orderType")) }, "createTime DESC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}

	/** 下单时间和状态显示为文字, 其余列原样 */
	@Override
	public boolean setViewValue(View view, Cursor cursor, int column) {
		if (view.getId() == R.id.tv_time) {
			((TextView) view).setText(DateFormatter.format(cursor.getLong(column), "MM-dd HH:mm"));
		} else if (view.getId() == R.id.tv_status) {
			int status = cursor.getInt(column);
			((TextView) view).setText(status >= 0 && status < ActDishTicket.STATUS.length ? ActDishTicket.STATUS[status] : "");
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		Cursor c = (Cursor) adapter.getItem(position);
		MainActivity.instance.loadTicket(getArguments().getInt("orderType"), c.getInt(c.getColumnIndex("status")), id);
	}
}
