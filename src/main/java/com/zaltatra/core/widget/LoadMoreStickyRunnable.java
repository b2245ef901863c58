package com.zaltatra.core.widget;

final class LoadMoreStickyRunnable implements Runnable {

	final LoadMoreStickyListView stickyListView;

	LoadMoreStickyRunnable(LoadMoreStickyListView stickyListView) {
		this.stickyListView = stickyListView;
	}

	@Override
	public final void run() {
	}
}
