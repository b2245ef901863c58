/*
 * Checked exception for a non-200 HTTP status. Its message is a string resource formatted with the
 * code, while toString reports only the raw code.
 */
package com.zaltatra.core.exception;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.MsptApplication;

/**
 * 用于在http访问异常的时候抛出的异常
 */
public final class HttpStatusException extends Exception {
	
	private int statusCode = -1;
	
	public HttpStatusException(int statusCode) {
		super(MsptApplication.getInstance().getString(R.string.exception_http_status, statusCode));
		this.statusCode = statusCode;
	}

	@Override
	public String toString() {
		return "httpStatusCode = " + this.statusCode;
	}
}
