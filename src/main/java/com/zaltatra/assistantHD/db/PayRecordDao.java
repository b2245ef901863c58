/*
 * Writes and removes rows of the pay_record table through a database the caller passes in, so the
 * caller owns the connection and any transaction around it. insert copies each PayRecord field
 * into its column and lets SQLite assign pid. delete removes a row by that pid.
 */
package com.zaltatra.assistantHD.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zaltatra.assistantHD.model.PayRecord;

/**
 * The pay_record table: payments whose confirmation is still to be sent.
 */
public final class PayRecordDao {
	private static PayRecordDao instance = new PayRecordDao();

	public static PayRecordDao getInstance() {
		return instance;
	}

	/** Stores the record under a new pid. */
	public static long insert(SQLiteDatabase db, PayRecord record) {
		ContentValues values = new ContentValues();
		values.put("orderDishId", record.getOrderDishId());
		values.put("payType", record.getPayType());
		values.put("totalFee", record.getTotalFee());
		values.put("mobile", record.getMobile());
		values.put("couponSn", record.getCouponSn());
		values.put("cardId", record.getCardId());
		values.put("transId", record.getTransId());
		values.put("subject", record.getSubject());
		values.put("body", record.getBody());
		values.put("createTime", record.getCreateTime());
		// Returns the new row's pid, or -1 when SQLite rejects the insert.
		return db.insert("pay_record", null, values);
	}

	public static int delete(SQLiteDatabase db, int pid) {
		// Returns how many rows went: 1 for an existing pid, otherwise 0.
		return db.delete("pay_record", "pid=?", new String[] { Integer.toString(pid) });
	}
}
