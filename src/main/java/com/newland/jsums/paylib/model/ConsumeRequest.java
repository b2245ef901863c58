/*
 * Request model for a purchase, sent by NLPay.consume to the payment activity; adds an amount and
 * a currency, both kept as Strings, to NLRequest's fields.
 */
package com.newland.jsums.paylib.model;

/**
 * 消费请求
 */
public class ConsumeRequest extends NLRequest {
	private static final long serialVersionUID = -6703851448786959865L;
	/**
	 * Held as text with no parsing or range check here, so its format is whatever the caller
	 * supplies.
	 */
	public String amount;
	public String currency;

	public ConsumeRequest() {

	}

	/**
	 * Parameter order differs from CancelRequest: extOrderNo precedes mrchNo, and signData follows
	 * amount and currency.
	 */
	public ConsumeRequest(String appAccessKeyId, String extOrderNo, String mrchNo, String amount, String currency,
			String signData, String ext01, String ext02, String ext03) {
		this.appAccessKeyId = appAccessKeyId;
		this.extOrderNo = extOrderNo;
		this.mrchNo = mrchNo;
		this.amount = amount;
		this.currency = currency;
		this.signData = signData;
		this.ext01 = ext01;
		this.ext02 = ext02;
		this.ext03 = ext03;
	}

	public String getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	@Override
	public String toString() {
		return "ConsumeRequest [amount=" + amount + ", currency=" + currency + ", orderWay=" + orderWay
				+ ", appAccessKeyId=" + appAccessKeyId + ", extOrderNo=" + extOrderNo + ", mrchNo=" + mrchNo + ", ext01="
				+ ext01 + ", ext02=" + ext02 + ", ext03=" + ext03 + ", signData=" + signData + "]";
	}

}
