/*
 * Callback interface with a single retry notification that takes no arguments.
 */
package com.zaltatra.core.widget;

public interface OnRefreshListener {
	
	public abstract void onRetry();
}
