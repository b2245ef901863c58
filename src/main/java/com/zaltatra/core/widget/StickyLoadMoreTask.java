/*
 * A Runnable that calls loadMore on its LoadableStickyListView each time it runs, on whatever
 * thread runs it.
 */
package com.zaltatra.core.widget;

final class StickyLoadMoreTask implements Runnable {

	final LoadableStickyListView stickyListView;

	StickyLoadMoreTask(LoadableStickyListView stickyListView) {
		this.stickyListView = stickyListView;
	}

	@Override
	public final void run() {
		stickyListView.loadMore();
	}
}
