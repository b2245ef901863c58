package com.zaltatra.assistantHD.model;

import android.net.Uri;
import android.provider.BaseColumns;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One payment record of the shop, as the payment list sends it and the payment table keeps it.
 * The JSON keys are the table's column names, with "id" for _id; times are in milliseconds.
 */
public class Payment implements BaseColumns, Serializable {

	public static final Uri CONTENT_URI = Uri.parse("content://com.zaltatra.assistantHD/payment");

	private long id;
	private long userId;
	private String userTel;
	private String userName;
	private String tradeNo;
	private String subject;
	private int payType;
	/**
	 * Kept as text, like the priceTotal TEXT column.
	 */
	private String priceTotal;
	private int status;
	private long createTime;
	private long updateTime;
	private String outTradeNo;

	/**
	 * Leaves every field 0 or null.
	 */
	public Payment() {
	}

	/**
	 * id, payType, priceTotal, status and createTime are required; the other keys may be missing.
	 */
	public Payment(JSONObject jo) throws JSONException {
		this.id = jo.getLong("id");
		// optLong and optString give 0 and "" when a key is missing; getLong, getInt and getString
		// throw JSONException.
		this.userId = jo.optLong("userId");
		this.userTel = jo.optString("userTel");
		this.userName = jo.optString("userName");
		this.tradeNo = jo.optString("tradeNo");
		this.subject = jo.optString("subject");
		this.payType = jo.getInt("payType");
		this.priceTotal = jo.getString("priceTotal");
		this.status = jo.getInt("status");
		this.createTime = jo.getLong("createTime");
		// A missing updateTime takes createTime's value, e.g. createTime 1000 with no updateTime
		// gives 1000.
		this.updateTime = jo.optLong("updateTime", this.createTime);
		this.outTradeNo = jo.optString("outTradeNo");
	}

	public final long getId() {
		return id;
	}

	public final long getUserId() {
		return userId;
	}

	public final String getUserTel() {
		return userTel;
	}

	public final String getUserName() {
		return userName;
	}

	public final String getTradeNo() {
		return tradeNo;
	}

	public final String getSubject() {
		return subject;
	}

	public final int getPayType() {
		return payType;
	}

	public final String getPriceTotal() {
		return priceTotal;
	}

	public final int getStatus() {
		return status;
	}

	public final long getCreateTime() {
		return createTime;
	}

	public final long getUpdateTime() {
		return updateTime;
	}

	public final String getOutTradeNo() {
		return outTradeNo;
	}
}
