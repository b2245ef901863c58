/*
 * Carries sixteen chip-card transaction values as nullable Strings and moves them across process
 * boundaries as a Parcelable. The Parcel constructor and writeToParcel read and write the fields
 * in one fixed sequence, so the two lists must stay in step: adding, removing or reordering a
 * field in one without the other shifts every later value into the wrong field. CREATOR is how
 * Android rebuilds instances, and the public fields plus getters and setters give two routes to
 * the same values.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ICScript implements Parcelable {

	/**
	 * Android calls createFromParcel when unparcelling, and newArray when a typed array of
	 * ICScript is read; newArray returns slots that are all null.
	 */
	public static final Creator<ICScript> CREATOR = new Creator<ICScript>() {

		@Override
		public ICScript createFromParcel(Parcel source) {
			return new ICScript(source);
		}

		@Override
		public ICScript[] newArray(int size) {
			return new ICScript[size];
		}
	};
	/**
	 * Fields are public, so direct assignment and the setters change the same value; any may be
	 * null, which writeString and readString carry through.
	 */
	public String aid;// 应用标识
	public String appCryptogram;// 交易密文
	public String appInterchangeProfile;// 应用交互特征
	public String appLabel;// 应用标签
	public String appTransactionCounter;// 交易计数器
	public String cardSequenceNumber;// 卡序列号
	public String cvmResult;// 持卡人验证结果
	public String issuerAppData;// 发卡行应用数据
	public String issuerAuthData;// 发卡行认证数据
	public String ScriptExecuteRslt;// 脚本执行结果
	public String secondAuthRlst;// 二次授权结果
	public String transacStatusInfo;// 交易状态
	public String transRefNo;// 交易参考号
	public String trmlCapabilities;// 终端性能
	public String trmlVerificationResult;// 终端验证结果
	public String unpredictableNumber;// 不可预知数

	/**
	 * The only constructor takes a Parcel, so every instance is built from one; each readString
	 * consumes the next value written, sixteen in all.
	 */
	public ICScript(Parcel src) {
		// Must mirror writeToParcel: aid is the first value written, so it is the first read.
		aid = src.readString();
		appCryptogram = src.readString();
		appInterchangeProfile = src.readString();
		appLabel = src.readString();
		appTransactionCounter = src.readString();
		cardSequenceNumber = src.readString();
		cvmResult = src.readString();
		issuerAppData = src.readString();
		issuerAuthData = src.readString();
		// Nine values precede this one in both methods; a change in either sequence upsets every
		// value from that point on.
		ScriptExecuteRslt = src.readString();
		secondAuthRlst = src.readString();
		transacStatusInfo = src.readString();
		transRefNo = src.readString();
		trmlCapabilities = src.readString();
		trmlVerificationResult = src.readString();
		// Sixteenth and last read, matching the last writeString.
		unpredictableNumber = src.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because all content is Strings, with no file descriptors to flag.
		return 0;
	}

	/**
	 * Getters and setters only read and assign the public fields; none of them trims or validates.
	 */
	public String getAid() {
		return aid;
	}

	/**
	 * @return the appCryptogram
	 */
	public String getAppCryptogram() {
		return appCryptogram;
	}

	/**
	 * @return the appInterchangeProfile
	 */
	public String getAppInterchangeProfile() {
		return appInterchangeProfile;
	}

	/**
	 * @return the appLabel
	 */
	public String getAppLabel() {
		return appLabel;
	}

	/**
	 * @return the appTransactionCounter
	 */
	public String getAppTransactionCounter() {
		return appTransactionCounter;
	}

	/**
	 * @return the cardSequenceNumber
	 */
	public String getCardSequenceNumber() {
		return cardSequenceNumber;
	}

	/**
	 * @return the cvmResult
	 */
	public String getCvmResult() {
		return cvmResult;
	}

	/**
	 * @return the issuerAppData
	 */
	public String getIssuerAppData() {
		return issuerAppData;
	}

	/**
	 * @return the issuerAuthData
	 */
	public String getIssuerAuthData() {
		return issuerAuthData;
	}

	public String getScriptExecuteRslt() {
		return ScriptExecuteRslt;
	}

	public String getSecondAuthRlst() {
		return secondAuthRlst;
	}

	public String getTransRefNo() {
		return transRefNo;
	}

	/**
	 * @return the transacStatusInfo
	 */
	public String getTransacStatusInfo() {
		return transacStatusInfo;
	}

	/**
	 * @return the trmlCapabilities
	 */
	public String getTrmlCapabilities() {
		return trmlCapabilities;
	}

	/**
	 * @return the trmlVerificationResult
	 */
	public String getTrmlVerificationResult() {
		return trmlVerificationResult;
	}

	/**
	 * @return the unpredictableNumber
	 */
	public String getUnpredictableNumber() {
		return unpredictableNumber;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	/**
	 * @param appCryptogram
	 *            the appCryptogram to set
	 */
	public void setAppCryptogram(String appCryptogram) {
		this.appCryptogram = appCryptogram;
	}

	/**
	 * @param appInterchangeProfile
	 *            the appInterchangeProfile to set
	 */
	public void setAppInterchangeProfile(String appInterchangeProfile) {
		this.appInterchangeProfile = appInterchangeProfile;
	}

	/**
	 * @param appLabel
	 *            the appLabel to set
	 */
	public void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}

	/**
	 * @param appTransactionCounter
	 *            the appTransactionCounter to set
	 */
	public void setAppTransactionCounter(String appTransactionCounter) {
		this.appTransactionCounter = appTransactionCounter;
	}

	/**
	 * @param cardSequenceNumber
	 *            the cardSequenceNumber to set
	 */
	public void setCardSequenceNumber(String cardSequenceNumber) {
		this.cardSequenceNumber = cardSequenceNumber;
	}

	/**
	 * @param cvmResult
	 *            the cvmResult to set
	 */
	public void setCvmResult(String cvmResult) {
		this.cvmResult = cvmResult;
	}

	/**
	 * @param issuerAppData
	 *            the issuerAppData to set
	 */
	public void setIssuerAppData(String issuerAppData) {
		this.issuerAppData = issuerAppData;
	}

	/**
	 * @param issuerAuthData
	 *            the issuerAuthData to set
	 */
	public void setIssuerAuthData(String issuerAuthData) {
		this.issuerAuthData = issuerAuthData;
	}

	public void setScriptExecuteRslt(String scriptExecuteRslt) {
		// No this. is needed: the parameter's lower-case s keeps it distinct from the capitalised
		// field.
		ScriptExecuteRslt = scriptExecuteRslt;
	}

	public void setSecondAuthRlst(String secondAuthRlst) {
		this.secondAuthRlst = secondAuthRlst;
	}

	public void setTransRefNo(String transRefNo) {
		this.transRefNo = transRefNo;
	}

	/**
	 * @param transacStatusInfo
	 *            the transacStatusInfo to set
	 */
	public void setTransacStatusInfo(String transacStatusInfo) {
		this.transacStatusInfo = transacStatusInfo;
	}

	/**
	 * @param trmlCapabilities
	 *            the trmlCapabilities to set
	 */
	public void setTrmlCapabilities(String trmlCapabilities) {
		this.trmlCapabilities = trmlCapabilities;
	}

	/**
	 * @param trmlVerificationResult
	 *            the trmlVerificationResult to set
	 */
	public void setTrmlVerificationResult(String trmlVerificationResult) {
		this.trmlVerificationResult = trmlVerificationResult;
	}

	/**
	 * @param unpredictableNumber
	 *            the unpredictableNumber to set
	 */
	public void setUnpredictableNumber(String unpredictableNumber) {
		this.unpredictableNumber = unpredictableNumber;
	}

	@Override
	public String toString() {
		// Prints fields in an order unrelated to the parcel layout, so it is no guide to that
		// layout; secondAuthRlst and transRefNo are not included.
		return "TranScript [aid=" + aid + ", trmlVerificationResult=" + trmlVerificationResult + ", appCryptogram="
				+ appCryptogram + ", appTransactionCounter=" + appTransactionCounter + ", appInterchangeProfile="
				+ appInterchangeProfile + ", appLabel=" + appLabel + ", cardSequenceNumber=" + cardSequenceNumber
				+ ", transacStatusInfo=" + transacStatusInfo + ", unpredictableNumber=" + unpredictableNumber
				+ ", cvmResult=" + cvmResult + ", issuerAuthData=" + issuerAuthData + ", trmlCapabilities="
				+ trmlCapabilities + ", issuerAppData=" + issuerAppData + ", ScriptExecuteRslt=" + ScriptExecuteRslt
				+ "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(aid);
		dest.writeString(appCryptogram);
		dest.writeString(appInterchangeProfile);
		dest.writeString(appLabel);
		dest.writeString(appTransactionCounter);
		dest.writeString(cardSequenceNumber);
		dest.writeString(cvmResult);
		dest.writeString(issuerAppData);
		dest.writeString(issuerAuthData);
		dest.writeString(ScriptExecuteRslt);
		dest.writeString(secondAuthRlst);
		dest.writeString(transacStatusInfo);
		// transRefNo sits between transacStatusInfo and trmlCapabilities in both methods, not in
		// getter order.
		dest.writeString(transRefNo);
		dest.writeString(trmlCapabilities);
		dest.writeString(trmlVerificationResult);
		dest.writeString(unpredictableNumber);
	}
}
