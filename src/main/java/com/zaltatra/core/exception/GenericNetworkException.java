/*
 * Checked exception whose message is a localized string resource read through
 * MsptApplication.getInstance() at construction, so the application instance must already exist.
 */
package com.zaltatra.core.exception;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.MsptApplication;

/**
 * 当其他原因导致网络无法正常访问时抛出
 */
public final class GenericNetworkException extends Exception {

	public GenericNetworkException() {
		super(MsptApplication.getInstance().getString(R.string.exception_generic_network));
	}
}
