/*
 * An NLRequest that carries one public field, the number of the order whose bill is asked for.
 */
package com.newland.jsums.paylib.model;

/**
 * 账单信息查询请求
 */
public class QueryBillInfoRequest extends NLRequest {
	private static final long serialVersionUID = -2365201872963712614L;

	/** JSUMS订单号 */
	public String orderNo;

	public String getOrderNo() {
		return orderNo;
	}
}
