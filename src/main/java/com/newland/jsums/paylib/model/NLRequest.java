/*
 * Base of outgoing requests, holding the shared merchant, order and extension fields plus a
 * signature string. It is Serializable so a whole request can be passed in serialized form.
 * getSignData turns this object into UTF-8 bytes through Utils, while getSignature and
 * setSignature only read and store the signData field.
 */
package com.newland.jsums.paylib.model;

import android.util.Log;

import com.newland.jsums.paylib.utils.Utils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public abstract class NLRequest implements Serializable {

	private static final String TAG = NLRequest.class.getSimpleName();

	/**
	 * Pins the serialized form so that stored requests keep deserializing after compatible field
	 * changes. Subclasses declare their own value.
	 */
	private static final long serialVersionUID = -8433623692168308862L;

	public String appAccessKeyId;

	/** 扩展字段，商户自定义 */
	public String ext01;

	/** 扩展字段，商户自定义 */
	public String ext02;

	/** 扩展字段，商户自定义 */
	public String ext03;

	public String extOrderNo;

	public String mrchNo;

	/** 签名数据 */
	public String signData;

	/**
	 * Every new request starts with "1". No setter exists for this field, so only direct field
	 * access changes it.
	 */
	public String orderWay = "1";

	public String getAppAccessKeyId() {
		return appAccessKeyId;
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

	public String getMrchNo() {
		return mrchNo;
	}

	public String getOrderWay() {
		return orderWay;
	}

	/**
	 * Encodes the string Utils builds from this instance as UTF-8. If the charset is rejected, the
	 * exception is logged and the initial zero-length array is returned instead of null, so on
	 * that failure callers get an empty byte array.
	 */
	public byte[] getSignData() {
		byte signData[] = new byte[0];
		try {
			signData = Utils.getSignData(this).getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Log.e(TAG, "charset is error");
		}

		return signData;
	}

	public String getSignature() {
		return signData;
	}

	public void setAppAccessKeyId(String appAccessKeyId) {
		this.appAccessKeyId = appAccessKeyId;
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

	public void setMrchNo(String mrchNo) {
		this.mrchNo = mrchNo;
	}

	public void setSignature(String signData) {
		this.signData = signData;
	}

}
