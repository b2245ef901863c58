/*
 * Handles a click on a LoadableListView footer by first switching the footer to its LOADING state,
 * then calling the list's load-more listener when one is set.
 */
package com.zaltatra.core.widget;

import android.view.View;

final class ListFooterClickListener implements View.OnClickListener {
	
	final LoadableListView listView;

	ListFooterClickListener(LoadableListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View view) {
		listView.updateFooterState(LoadableListView.LOADING);
		if (listView.loadMoreListener != null) {
			listView.loadMoreListener.onLoadMore();
		}
	}
}
