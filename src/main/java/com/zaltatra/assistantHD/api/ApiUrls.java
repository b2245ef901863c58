/*
 * Builds the member and payment endpoint URLs by appending a fixed path to the base that
 * PathUtils.getDataDir() returns, calling it anew on each call.
 */
package com.zaltatra.assistantHD.api;

import com.zaltatra.core.utils.PathUtils;

/**
 * 会员和支付接口的地址
 */
public final class ApiUrls {

	/**
	 * 按手机号查询会员及其优惠券
	 */
	public static String getMemberUrl() {
		return PathUtils.getDataDir() + "/merchant/member/query";
	}
	
	/**
	 * 按手机号查询会员及其红包
	 */
	public static String getMemberRedPacketUrl() {
		return PathUtils.getDataDir() + "/merchant/member/redpacket";
	}
	
	/**
	 * 确认支付
	 */
	public static String getConfirmPayUrl() {
		// PayRecordSender.send posts resent payment confirmations to this URL.
		return PathUtils.getDataDir() + "/merchant/pay/confirm";
	}
	
	/**
	 * 打印订单
	 */
	public static String getPrintOrderUrl() {
		return PathUtils.getDataDir() + "/merchant/pay/printorder";
	}
	
	/**
	 * 查询支付结果
	 */
	public static String getQueryPayUrl() {
		return PathUtils.getDataDir() + "/merchant/pay/query";
	}
}
