package com.zaltatra.core.widget;

import android.view.View;

final class LoadMoreStickyClickListener implements View.OnClickListener {
	
	final LoadMoreStickyListView stickyListView;

	LoadMoreStickyClickListener(LoadMoreStickyListView stickyListView) {
		this.stickyListView = stickyListView;
	}

	@Override
	public final void onClick(View view) {
		// Any click on the attached view calls loadMore on the sticky list.
		stickyListView.loadMore();
	}
}
