/*
 * Holds one trade record returned by an order query and carries it between Android processes as a
 * Parcelable ResultData. All 25 fields are strings. The Parcel constructor reads them and
 * writeToParcel writes them in one fixed sequence, so the two methods must always change together.
 * The public fields can be read and set directly or through the matching accessor pairs.
 * getSignData hands this object to Utils, and toString prints every field for logging.
 */
package com.newland.jsums.paylib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.newland.jsums.paylib.utils.Utils;

/**
 * This class provide a lot of information about trade, and the result of OrderQueryRequest's process is encapsulated in it
 */
public class NLBillInfo extends ResultData {

	/**
	 * Android looks up this field by the exact name CREATOR through reflection when it unparcels
	 * an NLBillInfo, for example when NLResult reads its payload with readParcelable, so it must
	 * stay public and static. The creator delegates to the Parcel constructor below.
	 */
	public static final Parcelable.Creator CREATOR = new NLBillInfoCreator();
	/** 交易渠道 */
	public String transferChannel;

	/** 商戶名稱 */
	public String mrchName;

	/** 商戶編號 */
	public String mrchNo;

	/** 終端編號 */
	public String trmnlNo;

	/** 訂單號 */
	public String orderNo;

	/** 店铺名称 */
	public String storeName;

	/** 操作员编号 */
	public String operatorNo;

	/** 操作员名称 */
	public String operatorName;

	/** 发卡行名称 */
	public String issuingBank;

	/** 收单行名称 */
	public String acquiringBank;

	/** 银行卡卡号 */
	public String cardNo;

	/** 卡有效期 */
	public String expireDate;

	/** 批次号 */
	public String batchNo;

	/** 流水号 */
	public String flowNo;

	/** 授权码 */
	public String authNo;

	/** 参考号 */
	public String refNo;

	/** 交易时间 */
	public String timestamp;

	/** 交易金额 */
	public String amount;

	/** 交易类型 */
	public String transType;

	/** 支付类型 */
	public String entryMode;

	/** 受理订单号 */
	public String transRefNo;

	/**
	 * transToken, elecSignData, isFirstPrint and icScript have no field comments. In the parcel
	 * layout they come after transRefNo, and their accessors sit near the end of the class.
	 */
	public String transToken;

	public String elecSignData;

	public String isFirstPrint;

	public String icScript;

	/**
	 * Reads the 25 strings by position only, with no tags, in exactly the order writeToParcel
	 * writes them. If a field were added after storeName in writeToParcel alone, operatorNo would
	 * receive the new value, each later field would take its predecessor's value, icScript would
	 * end up holding isFirstPrint, and the real icScript would be left unread. A null written by
	 * writeString is read back as null.
	 */
	public NLBillInfo(Parcel p) {
		transferChannel = p.readString();
		mrchName = p.readString();
		mrchNo = p.readString();
		trmnlNo = p.readString();
		orderNo = p.readString();
		storeName = p.readString();
		operatorNo = p.readString();
		operatorName = p.readString();
		issuingBank = p.readString();
		acquiringBank = p.readString();
		cardNo = p.readString();
		expireDate = p.readString();
		batchNo = p.readString();
		flowNo = p.readString();
		authNo = p.readString();
		refNo = p.readString();
		timestamp = p.readString();
		amount = p.readString();
		transType = p.readString();
		entryMode = p.readString();
		transRefNo = p.readString();
		transToken = p.readString();
		elecSignData = p.readString();
		isFirstPrint = p.readString();
		icScript = p.readString();
	}

	@Override
	public String getSignData() {
		// Returns whatever Utils builds from this instance. The result is not cached, so it always
		// reflects the field values at the moment of the call.
		return Utils.getSignData(this);
	}

	@Override
	public int describeContents() {
		// Zero tells Android that the parcelled content holds no file descriptors, since every
		// field is a plain string.
		return 0;
	}

	/**
	 * Each getter returns the public field itself, so direct field reads and getter calls always
	 * agree.
	 */
	public String getAcquiringBank() {
		return acquiringBank;
	}

	public String getAmount() {
		return amount;
	}

	public String getAuthNo() {
		return authNo;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getEntryMode() {
		return entryMode;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public String getFlowNo() {
		return flowNo;
	}

	public String getIssuingBank() {
		return issuingBank;
	}

	public String getMrchName() {
		return mrchName;
	}

	public String getMrchNo() {
		return mrchNo;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public String getOperatorNo() {
		return operatorNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getRefNo() {
		return refNo;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getTransType() {
		return transType;
	}

	public String getTrmnlNo() {
		return trmnlNo;
	}

	/**
	 * Setters store the argument as given, null included, with no trimming or format check.
	 * Amount, timestamp and expireDate stay text here, so any numeric or date parsing falls to the
	 * caller.
	 */
	public void setAcquiringBank(String acquiringBank) {
		this.acquiringBank = acquiringBank;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAuthNo(String authNo) {
		this.authNo = authNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setEntryMode(String entryMode) {
		this.entryMode = entryMode;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public void setFlowNo(String flowNo) {
		this.flowNo = flowNo;
	}

	public void setIssuingBank(String issuingBank) {
		this.issuingBank = issuingBank;
	}

	public void setMrchName(String mrchName) {
		this.mrchName = mrchName;
	}

	public void setMrchNo(String mrchNo) {
		this.mrchNo = mrchNo;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setOperatorNo(String operatorNo) {
		this.operatorNo = operatorNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setRefNo(String refNo) {
		this.refNo = refNo;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public void setTrmnlNo(String trmnlNo) {
		this.trmnlNo = trmnlNo;
	}

	public String getTransRefNo() {
		return transRefNo;
	}

	public void setTransRefNo(String transRefNo) {
		this.transRefNo = transRefNo;
	}

	public String getTransToken() {
		return transToken;
	}

	public void setTransToken(String transToken) {
		this.transToken = transToken;
	}

	public String getElecSignData() {
		return elecSignData;
	}

	public void setElecSignData(String elecSignData) {
		this.elecSignData = elecSignData;
	}

	public String getIsFirstPrint() {
		return isFirstPrint;
	}

	public void setIsFirstPrint(String isFirstPrint) {
		this.isFirstPrint = isFirstPrint;
	}

	public String getIcScript() {
		return icScript;
	}

	public void setIcScript(String icScript) {
		this.icScript = icScript;
	}

	@Override
	public String toString() {
		// Lists all 25 fields in declaration order. A null field prints as the word null through
		// string concatenation.
		return "NLBillInfo [transferChannel=" + transferChannel + ", mrchName=" + mrchName + ", mrchNo=" + mrchNo
				+ ", trmnlNo=" + trmnlNo + ", orderNo=" + orderNo + ", storeName=" + storeName + ", operatorNo="
				+ operatorNo + ", operatorName=" + operatorName + ", issuingBank=" + issuingBank + ", acquiringBank="
				+ acquiringBank + ", cardNo=" + cardNo + ", expireDate=" + expireDate + ", batchNo=" + batchNo
				+ ", flowNo=" + flowNo + ", authNo=" + authNo + ", refNo=" + refNo + ", timestamp=" + timestamp
				+ ", amount=" + amount + ", transType=" + transType + ", entryMode=" + entryMode + ", transRefNo="
				+ transRefNo + ", transToken=" + transToken + ", elecSignData=" + elecSignData + ", isFirstPrint="
				+ isFirstPrint + ", icScript=" + icScript + "]";
	}

	public String getTransferChannel() {
		return transferChannel;
	}

	public void setTransferChannel(String transferChannel) {
		this.transferChannel = transferChannel;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		// This write order is the wire format shared with the Parcel constructor. The flags
		// argument is unused because only strings are written.
		p.writeString(transferChannel);
		p.writeString(mrchName);
		p.writeString(mrchNo);
		p.writeString(trmnlNo);
		p.writeString(orderNo);
		p.writeString(storeName);
		p.writeString(operatorNo);
		p.writeString(operatorName);
		p.writeString(issuingBank);
		p.writeString(acquiringBank);
		p.writeString(cardNo);
		p.writeString(expireDate);
		p.writeString(batchNo);
		p.writeString(flowNo);
		p.writeString(authNo);
		p.writeString(refNo);
		p.writeString(timestamp);
		p.writeString(amount);
		p.writeString(transType);
		p.writeString(entryMode);
		p.writeString(transRefNo);
		p.writeString(transToken);
		p.writeString(elecSignData);
		p.writeString(isFirstPrint);
		p.writeString(icScript);
	}
}
