/*
 * Callback that a LoadableListView footer click calls to request further items.
 */
package com.zaltatra.core.widget;

public interface OnLoadMoreListener {
	
	public abstract void onLoadMore();

}
