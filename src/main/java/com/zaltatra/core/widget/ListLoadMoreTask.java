/*
 * A Runnable that makes its LoadableListView trigger loading more each time it runs.
 */
package com.zaltatra.core.widget;

final class ListLoadMoreTask implements Runnable {
	final LoadableListView listView;

	ListLoadMoreTask(LoadableListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		listView.triggerLoadMore();
	}
}
