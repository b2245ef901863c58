/*
 * A Runnable that requests a new layout of its HorizontalListView each time it runs.
 */
package com.zaltatra.core.widget;

final class HorizontalListViewLayoutTask implements Runnable {

	final HorizontalListView listView;

	HorizontalListViewLayoutTask(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		listView.requestLayout();
	}
}
