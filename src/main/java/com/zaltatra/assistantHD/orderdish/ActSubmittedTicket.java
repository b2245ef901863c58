/*
 * Lists submitted tickets of one order type from the local SubmittedTicket provider through a
 * CursorLoader, newest first. The loaded cursor is swapped into a SimpleCursorAdapter, and this
 * fragment acts as its ViewBinder to turn time and status into text. Taps open the ticket through
 * MainActivity.loadTicket, while load-more and retry select the sync tab for this type; onSynced,
 * when called after syncing, ends the refresh and sets the footer state.
 */
package com.zaltatra.assistantHD.orderdish;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.cache.OrderSync;
import com.zaltatra.assistantHD.model.SubmittedTicket;
import com.zaltatra.assistantHD.ui.MainActivity;
import com.zaltatra.core.utils.DateFormatter;
import com.zaltatra.core.widget.LoadableListView;
import com.zaltatra.core.widget.OnLoadMoreListener;
import com.zaltatra.core.widget.OnRefreshListener;

/**
 * 已提交订单列表(标签页4堂食 orderType 1, 5外卖 orderType 2): 本地submittedticket表, 新的在前,
 * 同步写入后随表的通知刷新; 点击打开订单详情; 加载更多再同步当天的订单; 扫一扫核对顾客的订单二维码
 */
public class ActSubmittedTicket extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
		SimpleCursorAdapter.ViewBinder, AdapterView.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {

	SimpleCursorAdapter adapter;
	LoadableListView listView;

	/**
	 * orderType is read back from the arguments by the loader, the click handler and onSynced, so
	 * it must be set here.
	 */
	public static ActSubmittedTicket newInstance(int orderType) {
		ActSubmittedTicket frag = new ActSubmittedTicket();
		Bundle args = new Bundle();
		args.putInt("orderType", orderType);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.submitted_ticket, container, false);
		listView = (LoadableListView) rootView.findViewById(R.id.llv_orderdish);
		listView.setOnItemClickListener(this);
		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		rootView.findViewById(R.id.btn_qr).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ActCaptureTicket.class));
			}
		});
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The four columns map in order to the four views; the cursor stays null until the loader
		// delivers one.
		adapter = new SimpleCursorAdapter(getActivity(), R.layout.item_submitted_ticket, null, new String[] {
				"talbeName", "userName", "createTime", "status" }, new int[] { R.id.tv_table, R.id.tv_user_name,
				R.id.tv_time, R.id.tv_status }, 0);
		adapter.setViewBinder(this);
		listView.setAdapter(adapter);
		// Loader id 0; the CursorLoader reloads when the provider reports a change on its URI, so
		// synced rows appear without manual refresh.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(getActivity(), SubmittedTicket.CONTENT_URI, null, "type=?",
				new String[] { String.valueOf(getArguments().getInt("orderType")) }, "createTime DESC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// swapCursor leaves the old cursor open; the loader manages closing it.
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}

	/** 下单时间和状态显示为文字, 其余列原样 */
	@Override
	public boolean setViewValue(View view, Cursor cursor, int column) {
		// createTime is read as a long and shown as month-day hour:minute.
		if (view.getId() == R.id.tv_time) {
			((TextView) view).setText(DateFormatter.format(cursor.getLong(column), "MM-dd HH:mm"));
		} else if (view.getId() == R.id.tv_status) {
			int status = cursor.getInt(column);
			((TextView) view).setText(status >= 0 && status < ActDishTicket.STATUS.length ? ActDishTicket.STATUS[status] : "");
		} else {
			// false lets the adapter set table and user name text itself.
			return false;
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position, long id) {
		Cursor c = (Cursor) list.getItemAtPosition(position);
		if (c == null) { // 下拉刷新的表头
			return;
		}
		// Passes this list's type, the row's status and the row id to MainActivity.
		MainActivity.instance.loadTicket(getArguments().getInt("orderType"), c.getInt(c.getColumnIndex("status")), id);
	}

	/** 再同步本页的订单(标签页4或5) */
	@Override
	public void onLoadMore() {
		// orderType 1 selects tab 4 and orderType 2 selects tab 5.
		MainActivity.instance.selectTab(getArguments().getInt("orderType") + 3);
	}

	@Override
	public void onRetry() {
		onLoadMore();
	}

	/** 同步结束: 当天的订单都已同步时不再显示加载更多 */
	public void onSynced() {
		listView.refreshComplete();
		// The footer state is 2 when isTicketSubscribed returns true for this type with argument
		// 1, otherwise 0.
		listView.updateFooterState(OrderSync.isTicketSubscribed(getActivity(), getArguments().getInt("orderType"), 1) ? 2 : 0);
	}
}
