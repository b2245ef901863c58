/*
 * Request model for cancelling an order, sent by NLPay.cancel to the payment activity; adds
 * orderNo to the fields inherited from NLRequest.
 */
package com.newland.jsums.paylib.model;

/**
 * 撤销请求
 */
public class CancelRequest extends NLRequest {
	private static final long serialVersionUID = 509295413267915729L;
	public String orderNo;// 要撤销的origOrderNo

	/**
	 * Sets nothing here, so orderNo stays null until setOrderNo or direct assignment.
	 */
	public CancelRequest() {
	}

	/**
	 * orderNo comes second and extOrderNo third; both are Strings, so swapping them still
	 * compiles.
	 */
	public CancelRequest(String appAccessKeyId, String orderNo, String extOrderNo, String mrchNo, String signData,
			String ext01, String ext02, String ext03) {
		this.appAccessKeyId = appAccessKeyId;
		this.orderNo = orderNo;
		this.extOrderNo = extOrderNo;
		this.mrchNo = mrchNo;
		this.signData = signData;
		this.ext01 = ext01;
		this.ext02 = ext02;
		this.ext03 = ext03;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@Override
	public String toString() {
		return "CancelRequest [appAccessKeyId=" + appAccessKeyId + ", extOrderNo=" + extOrderNo + ", mrchNo=" + mrchNo
				+ ", ext01=" + ext01 + ", ext02=" + ext02 + ", ext03=" + ext03 + ", orderNo=" + orderNo + ", signData="
				+ signData + "]";
	}

}
