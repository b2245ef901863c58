/*
 * Declares no fields of its own, so the request's type alone says what is asked.
 */
package com.newland.jsums.paylib.model;

/**
 * 同步请求: 让支付服务同步一笔外部订单的状态
 */
public class SyncRequest extends NLRequest {
	private static final long serialVersionUID = 3027584436191836571L;
}
