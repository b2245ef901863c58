/*
 * Holds one unconfirmed payment as a serializable value. The first constructor captures a new
 * confirm-pay request and stamps it with the current time. The Cursor constructor rebuilds the
 * same values from a stored row through that constructor, then restores the row's own pid and
 * time. All fields are read-only after construction.
 */
package com.zaltatra.assistantHD.model;

import android.database.Cursor;
import android.net.Uri;

import java.io.Serializable;

/**
 * A payment whose confirmation the server did not take: the confirm-pay request's values, kept in
 * the pay_record table until PaidFailedService has sent them again.
 */
public class PayRecord implements Serializable {

	/**
	 * Provider address of the pay_record table, whose rows carry the column names the Cursor
	 * constructor reads.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.zaltatra.assistantHD/pay_record");

	/**
	 * Row id, which stays 0 for a record built by the first constructor, since only the Cursor
	 * constructor assigns it.
	 */
	private int pid;
	private long orderDishId;
	private int payType;
	private int totalFee;
	private String mobile;
	private String couponSn;
	private String cardId;
	private String transId;
	private String subject;
	private String body;
	private long createTime;

	public PayRecord(long orderDishId, int payType, int totalFee, String mobile, String couponSn, String cardId,
			String transId, String subject, String body) {
		this.orderDishId = orderDishId;
		this.payType = payType;
		this.totalFee = totalFee;
		this.mobile = mobile;
		this.couponSn = couponSn;
		this.cardId = cardId;
		this.transId = transId;
		this.subject = subject;
		this.body = body;
		this.createTime = System.currentTimeMillis();
	}

	/** A row of the pay_record table. */
	public PayRecord(Cursor c) {
		this(c.getLong(c.getColumnIndex("orderDishId")), c.getInt(c.getColumnIndex("payType")),
				c.getInt(c.getColumnIndex("totalFee")), c.getString(c.getColumnIndex("mobile")),
				c.getString(c.getColumnIndex("couponSn")), c.getString(c.getColumnIndex("cardId")),
				c.getString(c.getColumnIndex("transId")), c.getString(c.getColumnIndex("subject")),
				c.getString(c.getColumnIndex("body")));
		this.pid = c.getInt(c.getColumnIndex("pid"));
		// This must follow the this() call, which stamped the current time; without it a reloaded
		// record would look newly created.
		this.createTime = c.getLong(c.getColumnIndex("createTime"));
	}

	public final int getPid() {
		return pid;
	}

	public final long getOrderDishId() {
		return orderDishId;
	}

	public final int getPayType() {
		return payType;
	}

	public final int getTotalFee() {
		return totalFee;
	}

	public final String getMobile() {
		return mobile;
	}

	public final String getCouponSn() {
		return couponSn;
	}

	public final String getCardId() {
		return cardId;
	}

	public final String getTransId() {
		return transId;
	}

	public final String getSubject() {
		return subject;
	}

	public final String getBody() {
		return body;
	}

	public final long getCreateTime() {
		return createTime;
	}
}
