/*
 * Builds the cursor loader over the local payment table, newest createTime first, with a payType
 * IN clause for the chosen filter. Each finished cursor goes into the screen's adapter and the
 * list mode is refreshed; a reset empties the adapter.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.zaltatra.assistantHD.model.Payment;

/**
 * 从本地支付表加载支付记录, 新的在前; filter: 0全部, 1支付宝, 2微信, 3刷卡
 */
final class PaymentLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
	/** The pay types of each filter (see the pay-type table in the payment screen). */
	private static final String[][] PAY_TYPES = { {}, { "1", "6", "7", "8" }, { "2", "9", "12" },
			{ "3", "5", "10", "11" } };

	final ActPayment payment;

	PaymentLoaderCallbacks(ActPayment payment) {
		this.payment = payment;
	}

	@Override
	public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
		int filter = args == null ? 0 : args.getInt("filter");
		// A missing bundle, filter 0 or a filter out of range selects every payment with no where
		// clause.
		String[] types = filter > 0 && filter < PAY_TYPES.length ? PAY_TYPES[filter] : PAY_TYPES[0];
		String selection = null;
		if (types.length > 0) {
			// One placeholder per type. Filter 2 has three types, which gives "payType IN (?,?,?)"
			// with the arguments 2, 9 and 12.
			StringBuilder sb = new StringBuilder("payType IN (?");
			for (int i = 1; i < types.length; i++) {
				sb.append(",?");
			}
			selection = sb.append(")").toString();
		}
		return new CursorLoader(payment.activity, Payment.CONTENT_URI, null, selection,
				types.length > 0 ? types : null, "createTime DESC");
	}

	@Override
	public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		payment.adapter.swapCursor(cursor);
		payment.refreshListMode();
	}

	@Override
	public final void onLoaderReset(Loader<Cursor> loader) {
		payment.adapter.swapCursor(null);
	}
}
