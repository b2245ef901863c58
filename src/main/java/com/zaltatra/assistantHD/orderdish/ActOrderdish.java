/*
 * Ordering fragment: reads order id, table, people count and mode from its arguments, falls back
 * to the tablet's bound table, and lists the menu from the Dish provider, where each dish row
 * carries the quantity chosen so far. Plus and minus taps in AdapterDishes change that quantity
 * and call reset, which requeries the menu and rebuilds the category index, total count and
 * amount. Saving or submitting goes through showOrder and ConfirmDishDialog, and the static
 * confirmOrder then runs SubmitDishTask on the live instance. For an existing order, prepareOrder
 * merges the chosen quantities into that order's detail rows.
 */
package com.zaltatra.assistantHD.orderdish;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.db.TicketSync;
import com.zaltatra.assistantHD.model.Dish;
import com.zaltatra.assistantHD.model.SubmittedTicket;
import com.zaltatra.assistantHD.model.TableNo;
import com.zaltatra.assistantHD.model.TicketDetail;
import com.zaltatra.assistantHD.ui.MainActivity;
import com.zaltatra.core.utils.StringUtils;
import com.zaltatra.core.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 点菜页: 分类, 菜品, 桌号, 人数, 备注; 暂存或提交. orderId为-1时新下单(或给所选桌的未结订单增菜),
 * 否则修改该订单的菜品
 */
public class ActOrderdish extends Fragment {

	/**
	 * Set in onCreateView and cleared in onDestroyView only while it still points at this
	 * fragment; the static confirmOrder dereferences it.
	 */
	static ActOrderdish instance;

	Context context;
	View rootView;
	long orderId = -1L;
	long tableId;
	/**
	 * Id of the newest open dine-in ticket on the chosen table, or -1 when there is none;
	 * loadTableDetail sets it.
	 */
	long selectedId = -1L;
	long pendingId = -1L;
	String tableName;
	String remark;
	String shopName;
	int peopleNum = -1;
	int orderMode;
	int actionType = 3;
	int selectedPosition;
	int lastSelected;
	TextView tableNameView;
	TextView peopleView;
	TextView totalView;
	EditText remarkInput;
	PopupWindow tablePopup;
	ListView dishList;
	HorizontalListView typeList;
	CategoryAdapter categoryAdapter;
	AdapterDishes dishAdapter;
	/**
	 * Maps a category index to the cursor row of its first dish, rebuilt on every loadDishes; e.g.
	 * rows sorted as cold, cold, hot give 0→0 and 1→2.
	 */
	final HashMap<Integer, Integer> positionMap = new HashMap<Integer, Integer>();
	final OrderdishHandler handler = new OrderdishHandler(this);

	/** The arguments switchToFirstTab gives. */
	public static ActOrderdish newInstance(long orderId, long tableId, int peopleNum, String tableName, int orderMode) {
		ActOrderdish frag = new ActOrderdish();
		Bundle args = new Bundle();
		args.putLong("orderId", orderId);
		args.putLong("tableId", tableId);
		args.putInt("peopleNum", peopleNum);
		args.putString("tableName", tableName);
		args.putInt("orderMode", orderMode);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		instance = this;
		context = getActivity();
		// Missing arguments fall back to an empty bundle, so every field takes its default: new
		// order (-1), no table (0), unknown people count (-1), mode 0.
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		orderId = args.getLong("orderId", -1L);
		tableId = args.getLong("tableId", 0L);
		peopleNum = args.getInt("peopleNum", -1);
		tableName = args.getString("tableName");
		orderMode = args.getInt("orderMode", 0);
		// 未指定桌号时使用本机绑定的桌号
		if (tableId == 0L && AppSession.getBoundTable() != 0L) {
			tableId = AppSession.getBoundTable();
			// The bound table's name comes from the shared preferences, empty when it was never
			// stored.
			tableName = context.getSharedPreferences(MainActivity.PREF_NAME, Context.MODE_PRIVATE).getString("tablename", "");
		}
		rootView = inflater.inflate(R.layout.layout_orderdish, container, false);
		OrderdishClickListener click = new OrderdishClickListener(this);
		for (int id : new int[] {R.id.rl_shop_tel, R.id.rl_shop_addr, R.id.tv_to_showSelect, R.id.ll_table_num,
				R.id.tv_savetemp, R.id.tv_submit, R.id.rl_people_num}) {
			rootView.findViewById(id).setOnClickListener(click);
		}
		tableNameView = (TextView) rootView.findViewById(R.id.tv_table_name);
		peopleView = (TextView) rootView.findViewById(R.id.tv_people_num);
		totalView = (TextView) rootView.findViewById(R.id.tv_num_dishes);
		remarkInput = (EditText) rootView.findViewById(R.id.et_value_note);
		typeList = (HorizontalListView) rootView.findViewById(R.id.hlv_dish_type);
		categoryAdapter = new CategoryAdapter();
		typeList.setAdapter(categoryAdapter);
		typeList.setOnItemClickListener(new DishItemClickListener(this));
		dishList = (ListView) rootView.findViewById(R.id.lv_dishes);
		dishList.setOnScrollListener(new EmptyScrollListener(this));
		shopName = AppSession.getShopName();
		tableNameView.setText(tableName);
		// A table known without a people count takes the count from that table's open ticket, if
		// it has one.
		if (tableId != 0L && peopleNum <= 0) {
			loadTableDetail();
		}
		if (orderId != -1L) {
			// Only an existing order posts message 1001 to OrderdishHandler.
			handler.sendEmptyMessage(1001);
		}
		return rootView;
	}

	/** 回到点菜页(菜品搜索之后)时显示已点的菜 */
	@Override
	public void onResume() {
		super.onResume();
		// reset also runs on the first display right after onCreateView, so the menu is first
		// loaded here.
		reset();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (instance == this) {
			instance = null;
		}
		if (dishAdapter != null) {
			// Passing null makes the adapter close its current menu cursor.
			dishAdapter.changeCursor(null);
		}
	}

	/** 确认后提交, type为提交后订单的状态 */
	static void confirmOrder(long orderId, int type) {
		// type is passed on to SubmitDishTask together with the fragment held in instance.
		new SubmitDishTask(instance, instance.getActivity(), type).execute();
	}

	/** 重新读取菜单和已点的菜 */
	void reset() {
		// Mode 0 with an empty keyword lists the whole menu, unfiltered.
		loadDishes(0, "");
		peopleView.setText(peopleNum > 0 ? peopleNum + "人" : "");
	}

	/**
	 * 显示菜品: mode 0 全部菜单, 1 只显示已点的菜; keyword非空时按菜名过滤
	 */
	void loadDishes(int mode, String keyword) {
		// 1=1 is an always-true filter so the keyword clause can be appended with AND in either
		// mode.
		String selection = mode == 1 ? "qty>0" : "1=1";
		String[] args = null;
		if (!StringUtils.isEmpty(keyword)) {
			selection += " AND dishName LIKE ?";
			// The keyword is a bound argument wrapped in % wildcards, so it matches anywhere in
			// the dish name.
			args = new String[] {"%" + keyword + "%"};
		}
		// Sorting by typeOrder keeps each category's dishes contiguous; the grouping loop below
		// and the header logic in AdapterDishes both rely on that.
		Cursor c = context.getContentResolver().query(Dish.CONTENT_URI, null, selection, args, "typeOrder, _id");
		// 每个分类第一道菜所在的行
		ArrayList<String> types = new ArrayList<String>();
		positionMap.clear();
		int total = 0;
		int amount = 0;
		while (c.moveToNext()) {
			String type = c.getString(c.getColumnIndex("typeName"));
			// A new category starts whenever the type name differs from the last one recorded;
			// e.g. rows A, A, B give types [A, B] with first rows 0 and 2.
			if (types.isEmpty() || !types.get(types.size() - 1).equals(type)) {
				positionMap.put(types.size(), c.getPosition());
				types.add(type);
			}
			int qty = c.getInt(c.getColumnIndex("qty"));
			total += qty;
			// The amount is quantity times price summed in the stored price unit, e.g. 2 × 1500
			// plus 1 × 800 gives 3800, which formatPrice renders for the label.
			amount += qty * c.getInt(c.getColumnIndex("price"));
		}
		categoryAdapter.types = types;
		categoryAdapter.notifyDataSetChanged();
		// The cursor left at its end by the loop is handed over as is; the adapter moves it to
		// each row it binds.
		if (dishAdapter == null) {
			dishAdapter = new AdapterDishes(context, c, this);
			dishList.setAdapter(dishAdapter);
		} else {
			// changeCursor closes the previous cursor.
			dishAdapter.changeCursor(c);
		}
		totalView.setText("已点" + total + "份 ￥" + StringUtils.formatPrice(amount));
	}

	/** 选择桌号 */
	void bindTable() {
		View view = LayoutInflater.from(context).inflate(R.layout.select_table, null);
		Cursor c = context.getContentResolver().query(TableNo.CONTENT_URI, null, null, null, "_id");
		android.widget.GridView grid = (android.widget.GridView) view.findViewById(R.id.gv_tables);
		grid.setAdapter(new SimpleCursorAdapter(context, R.layout.item_table_name, c, new String[] {"tableName"},
				new int[] {R.id.tv_table_name}, 0));
		grid.setOnItemClickListener(new TableSelectListener(this));
		view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tablePopup.dismiss();
			}
		});
		// The true argument makes the full-screen popup focusable, so it takes input until the
		// back button or TableSelectListener dismisses it.
		tablePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		tablePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}

	/** 所选桌的未结订单(已提交, 已接受, 用餐中): 之后下的菜加到该订单 */
	void loadTableDetail() {
		// Reset first so a table without an open ticket leaves selectedId at -1.
		selectedId = -1L;
		// Only dine-in (type 1) tickets in status 1, 2 or 3 count, and the most recently updated
		// one is taken.
		Cursor c = context.getContentResolver().query(SubmittedTicket.CONTENT_URI, null,
				"tableId=? AND type=? AND status IN (1, 2, 3)", new String[] {String.valueOf(tableId), "1"},
				"updateTime DESC");
		if (c.moveToFirst()) {
			selectedId = c.getLong(c.getColumnIndex("_id"));
			peopleNum = c.getInt(c.getColumnIndex("peopleNum"));
		}
		c.close();
		// peopleView is null when this runs before the views have been looked up.
		if (peopleView != null) {
			peopleView.setText(peopleNum > 0 ? peopleNum + "人" : "");
		}
	}

	/** 修改已有订单: 已点的菜并入该订单的明细, placeOrder发送全部明细 */
	void prepareOrder() {
		// Every menu row with a positive quantity is merged into the detail rows of orderId.
		Cursor c = context.getContentResolver().query(Dish.CONTENT_URI, null, "qty>0", null, null);
		while (c.moveToNext()) {
			long dishId = c.getLong(c.getColumnIndex("_id"));
			int qty = c.getInt(c.getColumnIndex("qty"));
			String comment = c.getString(c.getColumnIndex("comment"));
			String[] args = {String.valueOf(orderId), String.valueOf(dishId)};
			Cursor d = context.getContentResolver().query(TicketDetail.CONTENT_URI, new String[] {"_id", "qty"},
					"ticket_id=? AND dishId=?", args, null);
			ContentValues values = new ContentValues();
			// An existing row for the same dish adds to its quantity (2 stored plus 1 chosen gives
			// 3); otherwise a new row gets the id -(orderId * 1000 + dishId), e.g. order 12 and
			// dish 7 give -12007.
			if (d.moveToFirst()) {
				values.put("qty", d.getInt(1) + qty);
				context.getContentResolver().update(TicketDetail.CONTENT_URI, values, "_id=?",
						new String[] {String.valueOf(d.getLong(0))});
			} else {
				// 新明细行用负的id, 服务器给的itemId都是正的
				values.put("_id", -(orderId * 1000 + dishId));
				values.put("dishId", dishId);
				values.put("dishName", c.getString(c.getColumnIndex("dishName")));
				values.put("price", c.getInt(c.getColumnIndex("price")));
				values.put("ticket_id", orderId);
				values.put("qty", qty);
				// A null comment is stored as an empty string.
				values.put("comment", comment == null ? "" : comment);
				context.getContentResolver().insert(TicketDetail.CONTENT_URI, values);
			}
			d.close();
		}
		c.close();
	}

	/** 提交成功: 堂食订单列表重新同步 */
	void onSuccess(long orderId, long pendingId) {
		// MainActivity may already be gone; tab 4 is the dine-in order list.
		if (MainActivity.instance != null) {
			MainActivity.instance.selectTab(4);
		}
	}

	/** 暂存(2)或提交(3)前确认; 没有桌号时提示 */
	void showOrder(int type) {
		// Without a table nothing can be saved; the confirm dialog shows the table name and the
		// current total line.
		if (tableId == 0L) {
			Toast.makeText(context, "请先选择桌号", Toast.LENGTH_SHORT).show();
			return;
		}
		// type 2 labels the confirm button as save-for-later, any other type as submit.
		new ConfirmDishDialog(this, context, orderId, type).showDialog(context.getString(R.string.notice),
				"桌号：" + tableName + "\n" + totalView.getText(), type == 2 ? "暂存" : "提交", "返回");
	}

	/** 选择人数 */
	void choosePeopleNum() {
		// Fixed choices of 1 to 12 people; the chosen index which becomes which + 1.
		final String[] items = new String[12];
		for (int i = 0; i < items.length; i++) {
			items[i] = (i + 1) + "人";
		}
		new AlertDialog.Builder(context).setTitle("请选择人数").setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				peopleNum = which + 1;
				peopleView.setText(items[which]);
			}
		}).show();
	}

	/** 给已有订单加菜: 显示该订单的桌号和人数 */
	void addTicket() {
		// Reads this order's own ticket; the table name is taken from the column talbeName.
		Cursor c = context.getContentResolver().query(SubmittedTicket.CONTENT_URI, null, "_id=?",
				new String[] {String.valueOf(orderId)}, null);
		if (c.moveToFirst()) {
			tableId = c.getLong(c.getColumnIndex("tableId"));
			tableName = c.getString(c.getColumnIndex("talbeName"));
			peopleNum = c.getInt(c.getColumnIndex("peopleNum"));
			tableNameView.setText(tableName);
			// The views change only when the ticket was found; otherwise the fields keep their
			// values.
			peopleView.setText(peopleNum + "人");
		}
		c.close();
	}

	/** 分类列表, 选中的分类高亮 */
	final class CategoryAdapter extends BaseAdapter {
		ArrayList<String> types = new ArrayList<String>();
		int selected;

		void setSelectedPosition(int position) {
			selected = position;
		}

		@Override
		public int getCount() {
			return types.size();
		}

		@Override
		public Object getItem(int position) {
			return types.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_dishlist_type, parent, false);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.tv_dishtype);
			tv.setText(types.get(position));
			// Views are recycled, so the selected state must be set on every bind, not just on the
			// highlighted one.
			tv.setSelected(position == selected);
			return convertView;
		}
	}
}
