package com.zaltatra.assistantHD.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of a member's coupons, as the member query lists them. Times are in seconds; the minimum
 * amount is in yuan.
 */
public class Coupon implements Serializable {

	private long id;
	private String title;
	private String dateText;
	private long startTime;
	private long endTime;
	private int minAmount;
	private String rule;

	/**
	 * couponId, couponName, startTime and endTime are required.
	 */
	public Coupon(JSONObject jo) throws JSONException {
		// getLong and getString throw JSONException on a missing required key, so one bad coupon
		// fails the constructor.
		this.id = jo.getLong("couponId");
		this.title = jo.getString("couponName");
		this.dateText = jo.optString("shopName");
		this.startTime = jo.getLong("startTime");
		this.endTime = jo.getLong("endTime");
		// 0 when minPrice is missing or not numeric.
		this.minAmount = jo.optInt("minPrice");
		// optString gives "" for a missing rule, never null.
		this.rule = jo.optString("rule");
	}

	public final long getId() {
		return id;
	}

	public final String getTitle() {
		return title;
	}

	/** The text under the title: the shop the coupon is for. */
	public final String getDateText() {
		return dateText;
	}

	public final long getStartTime() {
		return startTime;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final int getMinAmount() {
		return minAmount;
	}

	public final String getRule() {
		return rule;
	}
}
