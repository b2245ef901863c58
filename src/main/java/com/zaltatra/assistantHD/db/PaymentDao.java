/*
 * Writes a list of payments into the local payment table through raw SQLite statements, one INSERT
 * OR REPLACE per payment, with the caller supplying the open database.
 */
package com.zaltatra.assistantHD.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zaltatra.assistantHD.model.Payment;

import java.util.ArrayList;

public final class PaymentDao {
	private static PaymentDao instance = new PaymentDao();
	
	public static PaymentDao getInstance() {
		return instance;
	}
	
	/**
	 * Each payment compiles and runs its own statement in list order; a row that conflicts with an
	 * existing key is replaced rather than rejected, and an empty list writes nothing.
	 */
	public static void insertAll(SQLiteDatabase db, ArrayList<Payment> payments) {
		for (Payment payment: payments) {
		SQLiteStatement stat = db
		.compileStatement("INSERT OR REPLACE INTO payment"
				+ " (_id  , userId  , userTel  , userName  , tradeNo  , subject"
				+ " , payType  , priceTotal ,status ,createTime ,updateTime ,outTradeNo "
		        + ")Values (?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?);");
			stat.bindLong(1, payment.getId());
			stat.bindLong(2, payment.getUserId());
			// bindString does not accept null, so missing text fields are stored as empty strings.
			stat.bindString(3, payment.getUserTel()==null?"":payment.getUserTel());
			stat.bindString(4, payment.getUserName()==null?"":payment.getUserName());
			stat.bindString(5, payment.getTradeNo()==null?"":payment.getTradeNo());
			stat.bindString(6, payment.getSubject()==null?"":payment.getSubject());
			stat.bindLong(7, payment.getPayType());
			stat.bindString(8, payment.getPriceTotal());
			stat.bindLong(9, payment.getStatus());
			stat.bindLong(10, payment.getCreateTime());
			stat.bindLong(11, payment.getUpdateTime());
			stat.bindString(12, payment.getOutTradeNo()==null?"":payment.getOutTradeNo());
			stat.execute();
		}
	}
}
