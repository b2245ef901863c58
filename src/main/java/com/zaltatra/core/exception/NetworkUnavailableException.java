/*
 * Checked exception with a fixed localized message. JsonHttpClient raises it when there is no
 * active network and when connecting, resolving a host or socket I/O fails.
 */
package com.zaltatra.core.exception;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.MsptApplication;

/**
 * 网络不可用的情况<br>
 * <ul>
 * <li>手机没有网络连接</li>
 * <li>服务器无法连接</li>
 * </ul>
 */
public final class NetworkUnavailableException extends Exception {

	public NetworkUnavailableException() {
		super(MsptApplication.getInstance().getString(R.string.exception_network_unavailable));
	}
}
