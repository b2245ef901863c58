/*
 * An NLRequest that declares no fields of its own and asks for a sale to be refunded.
 */
package com.newland.jsums.paylib.model;

/**
 * 退货请求
 */
public class RefundRequest extends NLRequest {
	private static final long serialVersionUID = 6615095834202431559L;
}
