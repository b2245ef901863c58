/*
 * Turns a server result code into a localized message. Four known negative codes each get their
 * own string, and any other code gets a generic string formatted with that code. getMessage
 * returns this mapped text, and toString gives only the numeric code.
 */
package com.zaltatra.core.exception;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.MsptApplication;

/**
 * 用于在json返回结果存在异常的时候抛出
 */
public final class ResultCodeException extends Exception {

	private int errorCode = Integer.MIN_VALUE;
	
	private String errorMessage = "";
	
	public ResultCodeException(int errorCode) {
		// Example: -13 selects the password-check message. -5 matches no case, so it falls to
		// default and is inserted into the unknown-result string.
		switch (errorCode) {
		case -10 : 
			this.errorMessage = MsptApplication.getInstance().getString(R.string.exception_result_tuan_over_max_count);
			break;
		case -13 :
			this.errorMessage = MsptApplication.getInstance().getString(R.string.exception_result_passwd_check_fail);
			break;
		case -14 :
			this.errorMessage = MsptApplication.getInstance().getString(R.string.exception_result_phone_register);
			break;
		case -19 :
			this.errorMessage = MsptApplication.getInstance().getString(R.string.exception_result_tuan_someone_is_buy);
			break;
		default :
			this.errorMessage = MsptApplication.getInstance().getString(R.string.exception_result_unknown, errorCode);
			break;
		}
		
		this.errorCode = errorCode;
	}

	@Override
	public String getMessage() {
		return this.errorMessage;
	}

	@Override
	public String toString() {
		return "resultErrorCode = " + this.errorCode;
	}
}
