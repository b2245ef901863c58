/*
 * Describes one order in a query result: order numbers, merchant, time, amount, currency, status
 * and three extension strings. It travels between processes as a Parcelable ResultData. Orders
 * keeps a list of these and rebuilds them with OrderInfo's class loader. getSignData hands this
 * object to Utils.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.newland.jsums.paylib.utils.Utils;

public class OrderInfo extends ResultData {

	private static final String TAG = OrderInfo.class.getSimpleName();

	/**
	 * Found by name through reflection when a parcelled OrderInfo, such as an element of the
	 * Orders list, is read back, so it must stay public and static.
	 */
	public static final Parcelable.Creator CREATOR = new OrderInfoCreator();

	/** JSUMS订单号 */
	public String orderNo;

	/** 外部订单号 */
	public String extOrderNo;

	/** 商户编号 */
	public String mrchNo;

	/**
	 * 商戶名稱
	 */
	public String mrchName;

	/** 交易时间 */
	public String orderTime;

	/** 交易金额 */
	public String amount;

	/** 币种 */
	public String currency;

	/** 交易状态 */
	public String orderStatus;

	/** 扩展字段1，商户自定义 */
	public String ext01;

	/** 扩展字段2，商户自定义 */
	public String ext02;

	/** 扩展字段3，商户自定义 */
	public String ext03;

	public OrderInfo() {

	}

	/**
	 * Reads the eleven strings by position, in the same order writeToParcel writes them. A field
	 * added to only one of the two methods shifts every later field by one.
	 */
	public OrderInfo(Parcel p) {
		orderNo = p.readString();
		extOrderNo = p.readString();
		mrchNo = p.readString();
		mrchName = p.readString();
		orderTime = p.readString();
		amount = p.readString();
		currency = p.readString();
		orderStatus = p.readString();
		ext01 = p.readString();
		ext02 = p.readString();
		ext03 = p.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}

	public String getExt01() {
		return ext01;
	}

	public String getExt02() {
		return ext02;
	}

	public String getExt03() {
		return ext03;
	}

	public String getExtOrderNo() {
		return extOrderNo;
	}

	public String getMrchName() {
		return mrchName;
	}

	public String getMrchNo() {
		return mrchNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getOrderTime() {
		return orderTime;
	}

	@Override
	public String getSignData() {
		// Builds the signature text from this instance through Utils on each call, so it tracks
		// the current field values.
		return Utils.getSignData(this);
	}

	/**
	 * Setters store values as given, null included. Amount and orderTime stay text and are neither
	 * parsed nor validated here.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setExt01(String ext01) {
		this.ext01 = ext01;
	}

	public void setExt02(String ext02) {
		this.ext02 = ext02;
	}

	public void setExt03(String ext03) {
		this.ext03 = ext03;
	}

	public void setExtOrderNo(String extOrderNo) {
		this.extOrderNo = extOrderNo;
	}

	public void setMrchName(String mrchName) {
		this.mrchName = mrchName;
	}

	public void setMrchNo(String mrchNo) {
		this.mrchNo = mrchNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	@Override
	public String toString() {
		return "OrderInfo [orderNo=" + orderNo + ", extOrderNo=" + extOrderNo + ", mrchNo=" + mrchNo + ", mrchName="
				+ mrchName + ", orderTime=" + orderTime + ", amount=" + amount + ", currency=" + currency
				+ ", orderStatus=" + orderStatus + ", ext01=" + ext01 + ", ext02=" + ext02 + ", ext03=" + ext03 + "]";
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		// This sequence is the parcel format shared with the Parcel constructor. Flags is unused
		// because only strings are written.
		p.writeString(orderNo);
		p.writeString(extOrderNo);
		p.writeString(mrchNo);
		p.writeString(mrchName);
		p.writeString(orderTime);
		p.writeString(amount);
		p.writeString(currency);
		p.writeString(orderStatus);
		p.writeString(ext01);
		p.writeString(ext02);
		p.writeString(ext03);
	}
}
