package com.zaltatra.assistantHD.ui.pay;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击一条支付记录: 选中该行并加载它的详情
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ActPayment payment;

	ListItemClickListener(ActPayment payment) {
		this.payment = payment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's header and footer rows carry no record.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof Cursor)) {
			return;
		}
		Cursor cursor = (Cursor) item;
		// The adapter highlights the row whose index plus one equals this list position.
		payment.adapter.setSelectedPosition(position);
		// Redraw so the highlight moves at once.
		payment.adapter.notifyDataSetChanged();
		// The row's _id is the serial number the detail request sends; payType is the fallback
		// type.
		ActPayment.loadPaymentDetail(payment, cursor.getString(cursor.getColumnIndex("_id")),
				cursor.getInt(cursor.getColumnIndex("payType")));
	}
}
