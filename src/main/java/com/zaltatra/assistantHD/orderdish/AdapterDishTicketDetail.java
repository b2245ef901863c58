/*
 * Cursor adapter for an order's detail rows. Each row shows the dish name with any comment in
 * full-width parentheses, the price and the quantity. When editable, plus and minus buttons write
 * the new quantity straight to the TicketDetail provider and requery the cursor so the list
 * redraws; the saved rows are what the ticket submission later reads.
 */
package com.zaltatra.assistantHD.orderdish;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.model.TicketDetail;
import com.zaltatra.core.utils.StringUtils;

/**
 * 订单的菜品明细; 可编辑时加减份数写回本地明细, 保存订单时一起提交
 */
public class AdapterDishTicketDetail extends CursorAdapter {

	final ActDishTicket ticket;
	final long orderId;
	final boolean editable;

	public AdapterDishTicketDetail(ActDishTicket ticket, Cursor c, long orderId, boolean editable) {
		super(ticket, c, 0);
		this.ticket = ticket;
		this.orderId = orderId;
		this.editable = editable;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.item_dish_ticket_dish, parent, false);
	}

	@Override
	public void bindView(View view, final Context context, Cursor c) {
		// itemId and qty are captured per bind, so the listener writes against the row it was
		// bound to, using the quantity shown at bind time.
		final long itemId = c.getLong(c.getColumnIndex("_id"));
		final int qty = c.getInt(c.getColumnIndex("qty"));
		String comment = c.getString(c.getColumnIndex("comment"));
		((TextView) view.findViewById(R.id.tv_dish_name)).setText(c.getString(c.getColumnIndex("dishName"))
				+ (StringUtils.isEmpty(comment) ? "" : "（" + comment + "）"));
		((TextView) view.findViewById(R.id.tv_dish_price)).setText("￥" + StringUtils.formatPrice(c.getInt(c.getColumnIndex("price"))));
		((TextView) view.findViewById(R.id.tv_dish_quantity)).setText(String.valueOf(qty));
		View plus = view.findViewById(R.id.btn_dish_plus);
		View sub = view.findViewById(R.id.btn_dish_sub);
		plus.setVisibility(editable ? View.VISIBLE : View.GONE);
		sub.setVisibility(editable ? View.VISIBLE : View.GONE);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContentValues values = new ContentValues();
				// The quantity never goes below zero: minus at 0 writes 0 again, plus at 3 writes
				// 4.
				values.put("qty", Math.max(0, qty + (v.getId() == R.id.btn_dish_plus ? 1 : -1)));
				context.getContentResolver().update(TicketDetail.CONTENT_URI, values, "_id=?",
						new String[] {String.valueOf(itemId)});
				// requery reruns the adapter's query so the changed quantity is redrawn.
				getCursor().requery();
			}
		};
		plus.setOnClickListener(click);
		sub.setOnClickListener(click);
	}
}
