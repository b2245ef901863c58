/*
 * Wraps each service reply: an integer result code, a message, a signature string and an optional
 * ResultData payload, all sent across processes as a Parcelable. The payload is written with
 * writeParcelable, which records its concrete class, so the reader can rebuild the right subclass,
 * such as NLBillInfo or Orders.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All of function under JSUMs service, will return this class of instance.
 */
public class NLResult implements Parcelable {

	public static final Parcelable.Creator CREATOR = new NLResultCreator();

	/** 返回码 */
	private int resultCode;

	/** 返回码描述 */
	private String resultMsg;

	/** 下行数据结果签名 */
	private String signData;

	/** 下行数据 */
	private ResultData data;

	/**
	 * Used on the sending side to build a reply before the setters fill it.
	 */
	public NLResult() {

	}

	public NLResult(Parcel p) {
		resultCode = p.readInt();
		resultMsg = p.readString();
		signData = p.readString();
		// readParcelable uses the class name stored in the parcel, together with this class
		// loader, to find the subclass's CREATOR. A null payload comes back as null. The cast
		// fails if the parcel holds a type that is not a ResultData.
		data = (ResultData) p.readParcelable(ResultData.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ResultData getData() {
		return data;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public String getSignData() {
		return signData;
	}

	public void setData(ResultData data) {
		this.data = data;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public void setSignData(String signData) {
		this.signData = signData;
	}

	@Override
	public String toString() {
		return "NLResult [resultCode=" + resultCode + ", resultMsg=" + resultMsg + ", signData=" + signData + ", data="
				+ data + "]";
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(resultCode);
		p.writeString(resultMsg);
		p.writeString(signData);
		// Must stay last to match the read order in the Parcel constructor. The flags are passed
		// on to the payload's own writeToParcel.
		p.writeParcelable(data, flags);
	}
}
