/*
 * Request model for a balance query, carrying key ID, merchant number and signature into
 * NLPay.queryBalance.
 */
package com.newland.jsums.paylib.model;

/**
 * 余额查询请求
 */
public class BalanceRequest extends NLRequest {

	private static final long serialVersionUID = 6906465248561701273L;

	public BalanceRequest() {
		super();
		// Only the no-argument constructor clears the inherited orderWay; the three-argument one
		// keeps whatever NLRequest's constructor left there.
		super.orderWay = null;
	}

	public BalanceRequest(String appAccessKeyId, String mrchNo, String signData) {
		super();
		this.appAccessKeyId = appAccessKeyId;
		this.mrchNo = mrchNo;
		this.signData = signData;
	}

	@Override
	public String getSignature() {
		return signData;
	}

	@Override
	public void setSignature(String signData) {
		this.signData = signData;
	}

	@Override
	public String toString() {
		return "SyncRequest [appAccessKeyId=" + appAccessKeyId + ", extOrderNo=" + extOrderNo + ", mrchNo=" + mrchNo
				+ ", signData=" + signData + "]";
	}

}
