/*
 * Holds the outcome of one SignClient exchange: a success flag, a status message and the reply
 * payload. Data stays null unless the exchange succeeds.
 */
package com.net;

import java.io.Serializable;

public final class SignResult implements Serializable {
	private boolean success = false; // 是否成功
	private String message = ""; // 响应消息
	private byte[] data = null; // 接收数据
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	public void setData(byte[] data) {
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public byte[] getData() {
		return data;
	}
}
